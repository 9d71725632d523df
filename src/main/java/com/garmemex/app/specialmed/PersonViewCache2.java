/*
 * Holds one quiz row's root view and lazily finds its question TextView, its RadioGroup, five
 * RadioButtons and an inner RelativeLayout. Each view is cached in a field after its first
 * findViewById. PersonAdapter2 creates one per inflated row and stores it as the row's tag. It
 * treats the buttons radio1 to radio5 as options 1 to 5, so those ids fix the option numbering.
 */
package com.garmemex.app.specialmed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PersonViewCache2 {
	
    private View baseView;
    private TextView textViewName;
    private RadioButton textViewSurname;
    private RadioButton textViewIndex; 
    private RadioButton textViewName2;
    private RadioButton textViewSurname2;
    private RadioButton textViewIndex2;
    private RadioGroup RadioGroup1;
    private RelativeLayout Layout1;
    public PersonViewCache2(View baseView) {
        this.baseView = baseView;
    }
  
    public TextView getTextViewName() {
    	if (textViewName == null) {
    		textViewName = (TextView) baseView.findViewById(R.id.Domanda);
    	}
    	return textViewName;
    }
    /**
     * PersonAdapter2 calls clearCheck on this group to show an unanswered row, and clearCheck
     * affects only RadioButtons inside the group.
     */
    public RadioGroup getRadioGroup() {
    	if (RadioGroup1 == null) {
    		RadioGroup1 = (RadioGroup) baseView.findViewById(R.id.RadioGroup01);
    	}
    	return RadioGroup1;
    }
    
    public RadioButton getTextViewSurname() {
    	if (textViewSurname == null) {
    		textViewSurname = (RadioButton) baseView.findViewById(R.id.radio1);
    	}
    	return textViewSurname;
    }

    public RadioButton getTextViewIndex() {
    	if (textViewIndex == null) {
    		textViewIndex = (RadioButton) baseView.findViewById(R.id.radio2);
    	}
    	return textViewIndex;
    }
    
    public RadioButton getTextViewName2() {
    	if (textViewName2 == null) {
    		textViewName2 = (RadioButton) baseView.findViewById(R.id.radio3);
    	}
    	return textViewName2;
    }
    
    public RadioButton getTextViewSurname2() {
    	if (textViewSurname2 == null) {
    		textViewSurname2 = (RadioButton) baseView.findViewById(R.id.radio4);
    	}
    	return textViewSurname2;
    }
   
    public RadioButton getTextViewIndex2() {
    	if (textViewIndex2 == null) {
    		textViewIndex2 = (RadioButton) baseView.findViewById(R.id.radio5);
    	}
    	return textViewIndex2;
    }
    /**
     * PersonAdapter2 paints the submitted-row background on this layout. findViewById also matches
     * the root itself if the root carries this id.
     */
    public RelativeLayout getLayout() {
    	if (Layout1 == null) {
    		Layout1 = (RelativeLayout) baseView.findViewById(R.id.RelativeLayoutRow2);
    	}
    	return Layout1;
    }
}
