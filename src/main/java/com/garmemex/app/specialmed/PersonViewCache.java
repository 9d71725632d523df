/*
 * Holds one list row's root view and finds each of its six TextViews by id only on the first
 * request. The result is kept in a field, so later bindings of the same recycled row reuse it.
 * PersonAdapter creates one per inflated row and keeps it as that row's tag.
 */
package com.garmemex.app.specialmed;

import android.view.View;
import android.widget.TextView;

public class PersonViewCache {
	
    private View baseView;
    private TextView textViewName;
    private TextView textViewSurname;
    private TextView textViewIndex; 
    private TextView textViewName2;
    private TextView textViewSurname2;
    private TextView textViewIndex2;

    public PersonViewCache(View baseView) {
        this.baseView = baseView;
    }
  
    public TextView getTextViewName() {
    	if (textViewName == null) {
    		// If the id is not in the inflated layout, findViewById returns null and the field
    		// stays null. The lookup is then repeated on every call.
    		textViewName = (TextView) baseView.findViewById(R.id.personName);
    	}
    	return textViewName;
    }
    
    public TextView getTextViewSurname() {
    	if (textViewSurname == null) {
    		textViewSurname = (TextView) baseView.findViewById(R.id.personSurname);
    	}
    	return textViewSurname;
    }
    
    public TextView getTextViewIndex() {
    	if (textViewIndex == null) {
    		textViewIndex = (TextView) baseView.findViewById(R.id.index);
    	}
    	return textViewIndex;
    }
    
    public TextView getTextViewName2() {
    	if (textViewName2 == null) {
    		textViewName2 = (TextView) baseView.findViewById(R.id.personName2);
    	}
    	return textViewName2;
    }
    
    public TextView getTextViewSurname2() {
    	if (textViewSurname2 == null) {
    		textViewSurname2 = (TextView) baseView.findViewById(R.id.personSurname2);
    	}
    	return textViewSurname2;
    }
   
    public TextView getTextViewIndex2() {
    	if (textViewIndex2 == null) {
    		textViewIndex2 = (TextView) baseView.findViewById(R.id.index2);
    	}
    	return textViewIndex2;
    }

}
