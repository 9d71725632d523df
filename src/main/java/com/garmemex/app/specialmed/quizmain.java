/*
 * Lets the user set up a quiz and then launches quiz2 with the choices stored in public static
 * fields. The first spinner picks the mode. Position 0 is a simulation on one specialty picked
 * from the second spinner. Position 1 is a custom quiz built from topic numbers in Args plus a
 * question count typed by the user. The mode listener only swaps which controls are visible. The
 * Start button resets Scelte, fills it for the chosen mode and sets Simulazione before starting
 * the next activity.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class quizmain extends Activity {
	/**
	 * This class only reads the entries; each non-empty one must parse as an integer and is
	 * copied, in order, into Scelte when a custom quiz starts.
	 */
	public static String Args[] = new String[60];
	/**
	 * Rebuilt on every Start press: all 60 slots are first set to 75, then only the leading slots
	 * receive the chosen values.
	 */
	public static int Scelte[] = new int[60];
	/**
	 * Written only on the custom path, and only with a value from 1 to 100.
	 */
	public static int NumDomandeQuiz = 0;
	/**
	 * Set to true on the simulation path and to false on the custom path just before quiz2 is
	 * started.
	 */
	public static boolean Simulazione = false;
	Spinner Spinner1,Spinner2,Spinner3;
	Button Argomenti;
	TextView Textview1,Textview2;
	EditText Edittext1;
	Button Button1;
	@Override
	public void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	 
	@Override
	public void onStop() {
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}
	   
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.quizmain);
    // Position 0 means simulation and position 1 means custom quiz; both the visibility listener
    // and the Start button branch on this index.
    String SpinnerItems1[] = new String[] {"Simulazione", "Quiz personalizzato"};
    Spinner1 = (Spinner) findViewById(R.id.SpinnerSimulazione);
    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, SpinnerItems1);
    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    Spinner1.setAdapter(adapter1);
    // The order of this list matters: the specialty at spinner position p is passed on as code
    // p+1.
    final String SpinnerItems2[] = new String[] {"Allergologia e Immunologia Clinica","Anatomia Patologica",
    		"Anestesia e Rianimazione e Terapia Intensiva","Audiologia e Foniatria","Biochimica Clinica",
    		"Cardiochirurgia","Chirurgia dell'Apparato Digerente","Chirurgia Generale",
    		"Chirurgia Maxillo-Facciale","Chirurgia Pediatrica","Chirurgia Plastica e Ricostruttiva",
    		"Chirurgia Toracica","Chirurgia Vascolare","Dermatologia e Venereologia",
    		"Ematologia","Endocrinologia e malattie del ricambio","Farmacologia",
    		"Gastroenterologia","Genetica Medica","Geriatria",
    		"Ginecologia e Ostetricia","Igiene e Medicina Preventiva","Malattie dell'Apparato cardiovascolare",
    		"Malattie dell'Apparato Respiratorio","Malattie Infettive","Medicina d'Emergenza-urgenza",
    		"Medicina del Lavoro","Medicina dello Sport","Medicina di Comunita","Medicina Fisica e Riabilitazione",
    		"Medicina Interna","Medicina Legale","Medicina Nucleare","Medicina Tropicale","Microbiologia e Virologia",
    		"Nefrologia","Neurochirurgia","Neurofisiopatologia","Neurologia","Neuropsichiatria Infantile",
    		"Oftalmologia","Oncologia","Ortopedia e Traumatologia","Otorinolaringoiatria",
    		"Patologia Clinica","Pediatria","Psichiatria","Radiodiagnostica","Radioterapia","Reumatologia",
    		"Scienza dell'Alimentazione","Tossicologia Medica","Urologia"};
    
    
    
    Spinner3 = (Spinner) findViewById(R.id.SpinnerSimulazione2);
    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, SpinnerItems2);
    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    Spinner3.setAdapter(adapter2);
    
    
    Argomenti = (Button)findViewById(R.id.ButtonArgomenti);
    Textview1 = (TextView)findViewById(R.id.TextViewNumDomande);
    Textview2 = (TextView)findViewById(R.id.TextViewSpiegazioneQuiz);
    Edittext1 = (EditText)findViewById(R.id.EditTextNumDomande);
    // Tapping the field raises the soft keyboard even when the field already has focus and no
    // focus change fires.
    Edittext1.setOnClickListener(new View.OnClickListener() {
    	
		@Override
		public void onClick(View arg0) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
				      Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(Edittext1, 0); 
		}
    });
    Edittext1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
    	public void onFocusChange(View v, boolean hasFocus) {
    	    if (hasFocus) {
    	      // just popup the keyboard
    				InputMethodManager imm = (InputMethodManager) getSystemService(
    					      Context.INPUT_METHOD_SERVICE);
    					    imm.showSoftInput(Edittext1, 0); 
    	    }
    	}
    	});
    Button1= (Button)findViewById(R.id.ButtonAvviaQuiz);
    // This matches position 0, the spinner's default, so the layout is correct before the first
    // onItemSelected callback arrives.
    Argomenti.setVisibility(Button.INVISIBLE);
	Textview1.setVisibility(Button.INVISIBLE);
	Edittext1.setVisibility(Button.INVISIBLE);
	Textview2.setVisibility(Button.VISIBLE);
	Spinner3.setVisibility(Spinner.VISIBLE);
    Spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Custom mode shows the topic button and the question-count field and hides the
			// specialty picker; any other position does the reverse.
			if (Spinner1.getSelectedItemPosition()==1) {
				Argomenti.setVisibility(Button.VISIBLE);
				Textview1.setVisibility(Button.VISIBLE);
				Edittext1.setVisibility(Button.VISIBLE);
				Textview2.setVisibility(Button.INVISIBLE);
				Spinner3.setVisibility(Spinner.INVISIBLE);
			} else {
				Argomenti.setVisibility(Button.INVISIBLE);
				Textview1.setVisibility(Button.INVISIBLE);
				Edittext1.setVisibility(Button.INVISIBLE);
				Textview2.setVisibility(Button.VISIBLE);
				Spinner3.setVisibility(Spinner.VISIBLE);
			}
			}
		public void onNothingSelected(AdapterView<?> arg0) {
		}
    });
    
    Argomenti.setOnClickListener(new View.OnClickListener() {
    	@Override
    	  public void onClick(View arg0) {
    	    // Opens the topic chooser; a custom quiz can only start once Args holds at least one
    	    // numeric entry.
    	    Intent q = new Intent(quizmain.this,ListViewMultipleChoiceExample.class);
    	    startActivity(q);
    	  }
    	});

    
    Button1.setOnClickListener(new View.OnClickListener() {
    	@Override
    	  public void onClick(View arg0) {
    		int i;
    		// Clearing every slot keeps choices from an earlier press from leaking into this quiz.
    		for (i=0; i < Scelte.length; i++) { Scelte[i]=75; }
    		if (Spinner1.getSelectedItemPosition()==0)  {
	    		Scelte[0]=0;
	    		// Example: picking the third specialty (position 2) gives Scelte = {0, 3, 75, 75,
	    		// …}.
	    		Scelte[1]=Spinner3.getSelectedItemPosition()+1;
	    		Simulazione=true;
	    		 Intent q = new Intent(quizmain.this,quiz2.class);
	      	    startActivity(q);
    		} else if (Spinner1.getSelectedItemPosition()==1) {
    			int j = 0; i = 0;
    			// Empty entries are skipped, so Scelte stays packed from slot 0. Any exception
    			// ends the loop early but keeps what was already copied. For example, a null or
    			// non-numeric entry stops it. With Args = {"3", "", "12", null, …} the result is
    			// Scelte[0]=3, Scelte[1]=12 and j=2.
    			try {
	    			while (i < Args.length) {            
	    				if (Args[i].length()>0) {
	    					Scelte[j] = Integer.valueOf(Args[i]);
	    					j = j +1; 
	    				}
	    				i = i +1;
	    			}
    			} catch (Exception e1) {
    			}
    			try {
	    			// j counts the topics that were parsed; with none, the user is asked to pick
	    			// at least one topic.
	    			if (j>0) {
	    				String numdomande = Edittext1.getText().toString();
	    				int numero = Integer.valueOf(numdomande); 
	    				// The count must be between 1 and 100 inclusive. For example, 0 or 150
	    				// shows the range message and starts nothing.
	    				if (numero >0 && numero <101) {
		    				NumDomandeQuiz =numero;
		    				Simulazione=false;
		    	    	    Intent q = new Intent(quizmain.this,quiz2.class);
		    	    	    startActivity(q);
	    				} else {
	    					Toast toast = Toast.makeText(quizmain.this, "Indicare un numero di domande compreso tra 1 e 100", Toast.LENGTH_LONG);
			    			toast.show();
	    				}
	    	    	       
		    			}
				else {
	    				Toast toast = Toast.makeText(quizmain.this, "Selezionare almeno un argomento", Toast.LENGTH_LONG);
		    			toast.show();
	    			}
    			} catch (Exception e) {
    				// An empty or non-numeric count throws during parsing and lands here, so it
    				// shows the same range message as an out-of-range number.
    				Toast toast = Toast.makeText(quizmain.this, "Indicare un numero di domande compreso tra 1 e 100", Toast.LENGTH_LONG);
	    			toast.show();
    			}
    		}
    	  }
    	});

    
}
}
