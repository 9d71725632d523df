/*
 * Shows a checkable list of medical specialty names and keeps the user's choice in the shared
 * string array quizmain.Args. onCreate binds the names to a multiple-choice ListView and re-checks
 * the row numbers already stored in quizmain.Args. It then installs a click listener that rebuilds
 * quizmain.Args from the list's checked positions after every tap. onStart and onStop open and
 * close a FlurryAgent session around the activity's visible lifetime.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;

public class ListViewMultipleChoiceExample extends Activity { 

private ListView lView;

   /**
    * Order matters here. A row's position, which is also its ArrayAdapter item id, is the number
    * written into quizmain.Args, so inserting or reordering entries changes the meaning of stored
    * selections.
    */
   private String []lv_items = { "Parte generale","Allergologia e Immunologia Clinica" ,"Anatomia Patologica" ,
   "Anestesia e Rianimazione e Terapia Intensiva" ,"Audiologia e Foniatria" ,"Biochimica Clinica" ,
   "Cardiochirurgia" ,"Chirurgia dell'Apparato Digerente" ,"Chirurgia Generale" ,
   "Chirurgia Maxillo-Facciale" ,"Chirurgia Pediatrica" ,"Chirurgia Plastica e Ricostruttiva" ,
   "Chirurgia Toracica" ,"Chirurgia Vascolare" ,"Dermatologia e Venereologia" ,
   "Ematologia" ,"Endocrinologia e malattie del ricambio" ,"Farmacologia" ,
   "Gastroenterologia" ,"Genetica Medica" ,"Geriatria" , 
   "Ginecologia e Ostetricia" ,"Igiene e Medicina Preventiva" ,"Malattie dell'Apparato cardiovascolare" , 
   "Malattie dell'Apparato Respiratorio" ,"Malattie Infettive" ,"Medicina d'Emergenza-urgenza" , 
   "Medicina del Lavoro" ,"Medicina dello Sport" ,"Medicina di Comunita" ,"Medicina Fisica e Riabilitazione" ,
   "Medicina Interna" ,"Medicina Legale","Medicina Nucleare" ,"Medicina Tropicale" ,
    "Microbiologia e Virologia","Nefrologia","Neurochirurgia" ,"Neurofisiopatologia","Neurologia" ,
    "Neuropsichiatria Infantile" ,"Oftalmologia" ,"Oncologia" ,"Ortopedia e Traumatologia" ,
    "Otorinolaringoiatria","Patologia Clinica" ,"Pediatria" ,"Psichiatria" ,"Radiodiagnostica" ,
    "Radioterapia" ,"Reumatologia" ,"Scienza dell'Alimentazione" ,"Tossicologia Medica" ,"Urologia" }; 

@Override
public void onStart() {
super.onStart();

 		// The session started here is ended in onStop, so the two calls must stay paired.
 		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");         
	}

	@Override
public void onStop() {
     		super.onStop();
     
FlurryAgent.onEndSession(this);
	}

@SuppressWarnings("unchecked")
@Override
public void onCreate(Bundle icicle) { 
		super.onCreate(icicle); 
		setContentView(R.layout.sceltamultipla); 

lView = (ListView)findViewById(R.id.ListView01);
// The raw ArrayAdapter type is what the @SuppressWarnings on onCreate covers.
// simple_list_item_multiple_choice gives each row a check mark that the ListView drives once
// CHOICE_MODE_MULTIPLE is set.
lView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, lv_items));
lView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

// restore the previously selected items
for (int i=0; i<quizmain.Args.length; i++)
{
	// Empty slots mean no selection. A non-numeric slot makes Integer.valueOf throw, and the catch
	// skips only that slot; for example, Args {"0","","3"} checks rows 0 and 3.
	try
    {
		if (quizmain.Args[i].length() > 0)
		{
			lView.setItemChecked(Integer.valueOf(quizmain.Args[i]), true);
		}
    }catch(Exception e){}
}

lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView parent, View v, int position, long id) {

// The sparse array keeps an entry for every row that has been tapped, with false for rows since
// unchecked, so its entry count can differ from both the row count and the number checked.
SparseBooleanArray checkedArray = lView.getCheckedItemPositions(); 

for (int k=0; k<quizmain.Args.length; k++)
{
// Every slot is cleared first, so a row unchecked by this tap drops out of the stored selection.
quizmain.Args[k] = "";
	}
// i walks the sparse array's entries, not the list rows, and entry i is written to Args[i]. For
// example, with row 2 tapped then untapped and row 5 checked, the entries are (2,false) and
// (5,true), giving Args[0]="" and Args[1]="5".
for (int i = 0; i < lv_items.length; i++) {
	try
    {
if (checkedArray.valueAt(i)) {
	
	// ArrayAdapter returns the position as the item id, so val is the checked row number.
	Long val = lView.getAdapter().getItemId(checkedArray.keyAt(i));
	quizmain.Args[i] = val.toString();
 } 
	    }catch(Exception e){}
}

}
});

}
}
