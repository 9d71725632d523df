/*
 * Binds quiz questions (Person2) to rows with five radio buttons. Each row's chosen option is kept
 * in quiz2.ArrayRisposteDate, indexed first by the spinner's selected position and then by row
 * position, with 0 meaning unanswered. Each button's listener toggles its option number (1 to 5)
 * in that shared list. It calls quiz2.AggiungiContattore or SottraiContattore when a row moves
 * between unanswered and answered. Once quiz2.Consegnato is set, getView disables the buttons,
 * colours the row by comparing the stored answer with quiz2.ArrayRisposte, and writes the correct
 * option's label in green.
 */
package com.garmemex.app.specialmed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PersonAdapter2 extends ArrayAdapter<Person2> {

    private int resource;
    private LayoutInflater inflater;
	/**
	 * Both of these are written in the submitted branch of getView and read again at its end to
	 * choose the green label. Both uses are guarded by quiz2.Consegnato.
	 */
	private int rispostagiusta = 0;
	private int risposta = 0;
    public PersonAdapter2(Context context, int resourceId, List<Person2> objects) {
        super(context, resourceId, objects);		
		resource = resourceId;
        inflater = LayoutInflater.from(context); 
    }

    @Override 
    public View getView(final int position, View convertView,
			ViewGroup parent) {
        
    	RelativeLayout row;
		
    	Person2 person = getItem(position);
		
		PersonViewCache2 viewCache;
		
		if (convertView == null) {
			row = (RelativeLayout) inflater.inflate(resource, null);
			viewCache = new PersonViewCache2(row);
			row.setTag(viewCache);
		}
		else {
			row = (RelativeLayout) convertView;
			viewCache = (PersonViewCache2) row.getTag();
		}
		
		final RelativeLayout Layout1 = viewCache.getLayout();
		
		// once submitted, colour the row: green if correct, red if wrong, grey if unanswered
		if (quiz2.Consegnato) {
			// The spinner position picks which answer list is shown, and the row position indexes
			// into it. For example, with the spinner on 2 and row 7, the given answer is
			// ArrayRisposteDate.get(2).get(7) and the correct one is ArrayRisposte.get(2)[7].
			int posizione = quiz2.Spinner1.getSelectedItemPosition();
			ArrayList<Integer> copiavect = quiz2.ArrayRisposteDate.get(posizione);
			risposta = copiavect.get(position);
			
			rispostagiusta = quiz2.ArrayRisposte.get(posizione)[position];
			// Only a positive stored answer is compared with the correct option. 0 counts as
			// unanswered and gets the grey background.
			if (risposta > 0 ){
				if (risposta == rispostagiusta){
					Layout1.setBackgroundColor(0xFF99FF99);
				} else {
					Layout1.setBackgroundColor(0xFFFF9999);
				} 
				
			} else {
				Layout1.setBackgroundColor(0xFFEEEEEE);
			}
			
		} 
		
		TextView tvName = viewCache.getTextViewName();
		tvName.setText(person.getName());
		final RadioGroup RadioGroup1 = viewCache.getRadioGroup();		
		
		final RadioButton tvSurname = viewCache.getTextViewSurname();
		
			tvSurname.setText(person.getSurname());	
		
		// clicking the already chosen answer clears it, otherwise it becomes the chosen one
		tvSurname.setOnClickListener(new View.OnClickListener(){
			
			// position is captured from this binding. A recycled row gets a new listener on
			// rebind, so clicks write to the current row's slot. The spinner position is read at
			// click time. Trace: stored 0 → stored 1 and the counter goes up; click again → 0, the
			// counter goes down and the group is cleared; stored 3 → 1 with the counter unchanged.
			public void onClick(View v){
				int posizione = quiz2.Spinner1.getSelectedItemPosition();
				ArrayList<Integer> copiavect = quiz2.ArrayRisposteDate.get(posizione);
				int risposta = copiavect.get(position);
				if (risposta == 1){
					copiavect.set(position,0);
					quiz2.SottraiContattore();	
				} else if (risposta == 0){
					copiavect.set(position,1);
					quiz2.AggiungiContattore();	
				} else {
					copiavect.set(position,1);
				}
						quiz2.ArrayRisposteDate.set(posizione, copiavect);
						int x = quiz2.ArrayRisposteDate.get(posizione).get(position);
						// A radio button cannot uncheck itself when clicked, so clearing the group
						// is what makes a second click on the chosen option show the row as
						// unanswered.
						if (x == 0)
						{
							RadioGroup1.clearCheck();
						}
				
			} 
		});
		
		final RadioButton index = viewCache.getTextViewIndex();
		index.setText(person.getIndex());	
		// Same toggle as the first option, for option 2: 2 → 0 decrements the counter, 0 → 2
		// increments it, and any other value becomes 2 with the count unchanged.
		index.setOnClickListener(new View.OnClickListener(){
				
				public void onClick(View v){
					int posizione = quiz2.Spinner1.getSelectedItemPosition();
					ArrayList<Integer> copiavect = quiz2.ArrayRisposteDate.get(posizione);
					int risposta = copiavect.get(position);
					if (risposta == 2){
						copiavect.set(position,0);
						quiz2.SottraiContattore();
					} else if (risposta == 0){
						copiavect.set(position,2);
						quiz2.AggiungiContattore();	
					} else {
						copiavect.set(position,2);
					}
						quiz2.ArrayRisposteDate.set(posizione, copiavect);
						int x = quiz2.ArrayRisposteDate.get(posizione).get(position);
						if (x == 0)
						{
							RadioGroup1.clearCheck();
						}
					} 
				});
		
		final RadioButton tvName2 = viewCache.getTextViewName2();
		tvName2.setText(person.getName2());		
		// Same toggle, for option 3.
		tvName2.setOnClickListener(new View.OnClickListener(){
							
			public void onClick(View v){
				int posizione = quiz2.Spinner1.getSelectedItemPosition();
				ArrayList<Integer> copiavect = quiz2.ArrayRisposteDate.get(posizione);
				int risposta = copiavect.get(position);
				if (risposta == 3){
					copiavect.set(position,0);
					quiz2.SottraiContattore();
				} else if (risposta == 0){
					copiavect.set(position,3);
					quiz2.AggiungiContattore();	
				} else {
					copiavect.set(position,3);
				}
					quiz2.ArrayRisposteDate.set(posizione, copiavect);
					
					int x = quiz2.ArrayRisposteDate.get(posizione).get(position);
					if (x == 0)
					{
						RadioGroup1.clearCheck();
					}
				} 
			});
		
		final RadioButton tvSurname2 = viewCache.getTextViewSurname2();		
		tvSurname2.setText(person.getSurname2());	
		// Same toggle, for option 4.
		tvSurname2.setOnClickListener(new View.OnClickListener(){
				
				public void onClick(View v){
					int posizione = quiz2.Spinner1.getSelectedItemPosition();
					
					ArrayList<Integer> copiavect = quiz2.ArrayRisposteDate.get(posizione);
					int risposta = copiavect.get(position);
					if (risposta == 4){
						copiavect.set(position,0);
						quiz2.SottraiContattore();
					} else if (risposta == 0){
						copiavect.set(position,4);
						quiz2.AggiungiContattore();	
					} else {
						copiavect.set(position,4);
					}
						quiz2.ArrayRisposteDate.set(posizione, copiavect);
					int x = quiz2.ArrayRisposteDate.get(posizione).get(position);
					if (x == 0)
					{
						RadioGroup1.clearCheck();
					}
					} 
				});
		
		final RadioButton index2 = viewCache.getTextViewIndex2();
			index2.setText(person.getIndex2());		
		
		// Same toggle, for option 5.
		index2.setOnClickListener(new View.OnClickListener(){
				
				public void onClick(View v){
					int posizione = quiz2.Spinner1.getSelectedItemPosition();
					ArrayList<Integer> copiavect = quiz2.ArrayRisposteDate.get(posizione);
					int risposta = copiavect.get(position);
					if (risposta == 5){
						copiavect.set(position,0);
						quiz2.SottraiContattore();
					} else if (risposta == 0){
						copiavect.set(position,5);
						quiz2.AggiungiContattore();	
					} else {
						copiavect.set(position,5);
					}
						quiz2.ArrayRisposteDate.set(posizione, copiavect);
					int x = quiz2.ArrayRisposteDate.get(posizione).get(position);
					if (x == 0)
					{
						RadioGroup1.clearCheck();
					}
					} 
				});
			
			// The checked state comes from quiz2.ArrayRisposteDate, which the clicks above keep
			// current, so a row that is bound again shows the answer given since the list was built.
			switch(quiz2.ArrayRisposteDate.get(quiz2.Spinner1.getSelectedItemPosition()).get(position)){
			case 0:
				RadioGroup1.clearCheck();
				break;
			
			// Every case sets all five buttons explicitly, because a recycled row may still show
			// the previous row's choice.
			case 1: 
				tvSurname.setChecked(true);
				index.setChecked(false);
				tvName2.setChecked(false);
				tvSurname2.setChecked(false);
				index2.setChecked(false);
				break;
			case 2:
				tvSurname.setChecked(false);
				index.setChecked(true);
				tvName2.setChecked(false);
				tvSurname2.setChecked(false);
				index2.setChecked(false);
				break;
			case 3:
				tvSurname.setChecked(false);
				index.setChecked(false);
				tvName2.setChecked(true);
				tvSurname2.setChecked(false);
				index2.setChecked(false);
				break;
			case 4:
				tvSurname.setChecked(false);
				index.setChecked(false);
				tvName2.setChecked(false);
				tvSurname2.setChecked(true);
				index2.setChecked(false);
				break;
			case 5:
				tvSurname.setChecked(false);
				index.setChecked(false);
				tvName2.setChecked(false);
				tvSurname2.setChecked(false);
				index2.setChecked(true);
				break;
			}
			// After submission the buttons are disabled, so their listeners no longer fire and the
			// stored answers stop changing.
			if (quiz2.Consegnato)
			{
				tvSurname.setEnabled(false);
				index.setEnabled(false);
				tvName2.setEnabled(false);
				tvSurname2.setEnabled(false);
				index2.setEnabled(false);				
				
			} else
			{
				tvSurname.setEnabled(true);
				index.setEnabled(true);
				tvName2.setEnabled(true);
				tvSurname2.setEnabled(true);
				index2.setEnabled(true);					
				
			}
			// Text colours are reset on every binding before the green marking, because a recycled
			// row may still carry a green label from another question.
			tvSurname.setTextColor(0xFF515151);
			index.setTextColor(0xFF515151);				
			tvName2.setTextColor(0xFF515151);
			tvSurname2.setTextColor(0xFF515151);
			index2.setTextColor(0xFF515151);
			// highlight the correct answer when the given one was wrong
			if (quiz2.Consegnato && risposta != rispostagiusta){
						// An unanswered row (risposta 0) also enters this branch, so its correct
						// option turns green too. For example, stored 0 with correct 4 marks the
						// fourth button.
						switch(rispostagiusta){
						
						case 1:
							tvSurname.setTextColor(0xFF008800);
							break;
						case 2:
							index.setTextColor(0xFF008800);
							break;
						case 3:
							tvName2.setTextColor(0xFF008800);
							break;
						case 4:
							tvSurname2.setTextColor(0xFF008800);
							break;
						case 5:
							index2.setTextColor(0xFF008800);
							break;
						}
		}

		return row;
		
    } 
}
