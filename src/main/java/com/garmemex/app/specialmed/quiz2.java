/*
 * Runs a timed multiple-choice quiz over the subjects chosen in quizmain. onCreate maps the chosen
 * indices to file names and titles. CreaDomande then draws random questions from each subject's
 * file into three parallel static lists, and a spinner lets the user browse one subject at a time
 * through MostraDomande. Given answers sit in ArrayRisposteDate, where 0 means none and 1 to 5
 * name an option, beside the correct codes in ArrayRisposte. A Handler shows elapsed time once a
 * second; submitting by button, or the trial limit inside the tick, stops the ticks, grades every
 * subject and opens quiz3 with the counts and the time.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class quiz2 extends Activity {
long mStartTime;
TextView mTimeLabel;
ListView listView;
/**
 * Set true on submission and reset to false in onCreate; public and static, so other classes can
 * read it.
 */
public static boolean Consegnato=false;
String[] SpinnerItems1;
String[] SpinnerItems2;
public static Spinner Spinner1;
/**
 * Correct answer code (1 to 5) for each question, as one int array per chosen subject in spinner
 * order; CreaDomande appends to it.
 */
public static ArrayList<int[]> ArrayRisposte = new ArrayList<int[]>();
/**
 * Answers given, with the same shape and order as ArrayRisposte; every slot starts at 0, which
 * means not answered.
 */
public static ArrayList<ArrayList<Integer>> ArrayRisposteDate = new ArrayList<ArrayList<Integer>>();
public static int Giuste=0;
public static int Sbagliate=0;
/**
 * Number of answers shown in the counter; it starts at -1 because onCreate calls
 * AggiungiContattore once, which brings it to 0.
 */
static int Counter = -1;
static TextView TWContatore;
Button Consegna;
/**
 * File names looked up by the indices in quizmain.Scelte; each position must stay parallel with
 * the title at the same index in Scelte2.
 */
String[] Scelte = {"generale.csv", "allergologia.csv","anatomia pat.csv","anestesia.csv","audiologia.csv","biochimica.csv",
		"cardiochir.csv","chidig.csv","chigen.csv","chimax.csv","chiped.csv","chipla.csv","chitor.csv","chivasc.csv","dermato.csv","emato.csv",
		"endocr.csv","farmaco.csv","gastro.csv","genetica.csv","geriatria.csv","gineco.csv","igiene.csv","cardio.csv",
		"pneumo.csv","infettive.csv","emergenze.csv","lavoro.csv","sport.csv","comunita.csv","riabil.csv","interna.csv",
		"legale.csv","nucleare.csv","tropicale.csv","microb.csv","nefro.csv","neuroch.csv","neurofis.csv","neurolog.csv",
		"neuropsic.csv","oftalm.csv","oncol.csv","ortop.csv","otorino.csv","patologia.csv","pediatria.csv","psichiatria.csv",
		"radiodiagn.csv","radioterap.csv","reumato.csv","aliment.csv","tossicol.csv","urologia.csv" };
String[] Scelte2 = {"Parte generale","Allergologia e Immunologia Clinica","Anatomia Patologica","Anestesia e Rianimazione e Terapia Intensiva","Audiologia e Foniatria","Biochimica Clinica",
		"Cardiochirurgia","Chirurgia dell'Apparato Digerente","Chirurgia Generale","Chirurgia Maxillo-Facciale",
		"Chirurgia Pediatrica","Chirurgia Plastica e Ricostruttiva","Chirurgia Toracica","Chirurgia Vascolare",
		"Dermatologia e Venereologia","Ematologia","Endocrinologia e malattie del ricambio","Farmacologia",
		"Gastroenterologia","Genetica Medica","Geriatria","Ginecologia e Ostetricia",
		"Igiene e Medicina Preventiva","Malattie dell'Apparato cardiovascolare","Malattie dell'Apparato Respiratorio","Malattie Infettive",
		"Medicina d'Emergenza-urgenza","Medicina del Lavoro","Medicina dello Sport","Medicina di Comunita",
		"Medicina Fisica e Riabilitazione","Medicina Interna","Medicina Legale","Medicina Nucleare",
		"Medicina Tropicale","Microbiologia e Virologia","Nefrologia","Neurochirurgia",
		"Neurofisiopatologia","Neurologia","Neuropsichiatria Infantile","Oftalmologia",
		"Oncologia","Ortopedia e Traumatologia","Otorinolaringoiatria","Patologia Clinica",
		"Pediatria","Psichiatria","Radiodiagnostica","Radioterapia",
		"Reumatologia","Scienza dell'Alimentazione","Tossicologia Medica","Urologia"};
/**
 * Both values are copied from quizmain when the activity instance is built, so later changes there
 * don't affect a quiz already running.
 */
int NumDomande = quizmain.NumDomandeQuiz;
boolean Simulazione = quizmain.Simulazione;
/**
 * One String[] per subject; each entry holds the question and its five options joined by "|".
 */
ArrayList ArrayDomande = new ArrayList();

private Handler mHandler = new Handler();
/**
 * Elapsed-time tick: it posts itself again one second ahead until removeCallbacks runs, so it
 * stops only on submission, on the trial timeout or in onDestroy.
 */
private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long start = mStartTime;
            int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
            // Ticks are about a second apart, so this window of 3599 to 3601 seconds catches the
            // one-hour mark once or twice; the red colour is never reset afterwards.
            if(seconds<3602 && seconds>3598){
				mTimeLabel.setTextColor(Color.RED);
				if(quiz2.this.Simulazione==true){
					Toast.makeText(quiz2.this,"Il tempo è scaduto e dovresti consegnare!", Toast.LENGTH_SHORT).show();
				}
			}
            // an out-of-range Registrato index marks the trial version
            try{
            String MyArray[] = {"prova","prova"};
            String x=MyArray [main.Registrato];
            }
            catch(Exception e){
				// After more than 300 seconds the trial grades and submits as the button does,
				// then returns before re-posting, so the timer stops here.
				if(seconds>(60*5)){
					Toast.makeText(quiz2.this,"Nella versione di prova, il Quiz può durare al massimo 5 minuti", Toast.LENGTH_SHORT).show();
					Consegnato=true;
					mHandler.removeCallbacks(mUpdateTimeTask);
					MostraDomande();
					listView.setSelection(0);  
					Consegna.setEnabled(false);
					int rispgiuste=0;
					int rispsbagliate=0;
					// Grading walks every subject and question; a 0 answer is skipped. For
					// example, given {1,0,3} against correct {1,2,4}, this counts 1 right and 1
					// wrong, and 1 stays unanswered.
					for(int posizione=0;posizione<SpinnerItems2.length;posizione++){
					ArrayList<Integer> risposteattuali = ArrayRisposteDate.get(posizione);
					int[] rispostegiuste = ArrayRisposte.get(posizione);
					for(int position=0;position<rispostegiuste.length;position++){
						int risposta = risposteattuali.get(position);
						int rispostagiusta = rispostegiuste[position];
						if(risposta>0){
						if(risposta==rispostagiusta){
							rispgiuste = rispgiuste+1;
						}
						if(risposta!=rispostagiusta){
							rispsbagliate = rispsbagliate+1;
						}
					}
					}
					}
					// The total counts every question slot, answered or not; quiz3 derives the
					// unanswered count from it.
					int domandetotali=0;
					for(int i =0;i<ArrayRisposteDate.size();i++){
						ArrayList<Integer> con = ArrayRisposteDate.get(i);
						domandetotali += con.size();
					}
					Intent i = new Intent(quiz2.this,quiz3.class);
					i.putExtra("tempo", mTimeLabel.getText());
					i.putExtra("giuste", rispgiuste);
					i.putExtra("sbagliate", rispsbagliate);
					i.putExtra("totali", domandetotali);
					startActivity(i);
					return;
				}
            }
			// The label shows minutes and zero-padded seconds, so 125 seconds becomes "2:05".
			int minutes = seconds / 60;
            seconds = seconds % 60;
            if(seconds<10){
            mTimeLabel.setText("" + minutes + ":0" + seconds);
            }
            else{
			mTimeLabel.setText("" + minutes + ":" + seconds);
			}
            mHandler.postAtTime(this,
                    SystemClock.uptimeMillis() + 1000);
        }
    };


@Override
public void onStart()
{
   super.onStart();
   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
  }
   
@Override
public void onStop()
{
   super.onStop();
 
   FlurryAgent.onEndSession(this);
}

@Override
public void onDestroy()
{
   super.onDestroy();
   // a quiz left with back stops its timer, so it is not submitted later
   mHandler.removeCallbacks(mUpdateTimeTask);
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.quiz2);
	// Counts the entries of quizmain.Scelte that are not 75. The loop below reads only the first
	// contatore entries, so the subjects line up only when every 75 comes after the real indices.
	int contatore = 0;
	for(int i=0;i<quizmain.Scelte.length;i++){
		if(quizmain.Scelte[i]==75){
		}
		else{
			contatore++;
		}
	}
	SpinnerItems1 = new String[contatore];
	SpinnerItems2 = new String[contatore];
	for(int i=0;i<SpinnerItems1.length;i++){
		SpinnerItems1[i]= Scelte[quizmain.Scelte[i]];
		SpinnerItems2[i]= Scelte2[quizmain.Scelte[i]];
	}
	Consegna = (Button) findViewById(R.id.ButtonConsegna);
	Consegna.setEnabled(true);
	Consegna.setOnClickListener(new View.OnClickListener(){
		public void onClick(final View v){
		// Stopping the timer first keeps the trial timeout from running a second submission after
		// this one.
		Consegnato = true;
		mHandler.removeCallbacks(mUpdateTimeTask);
		MostraDomande();
		listView.setSelection(0);  
		// Disabling the button keeps the results screen from being opened again for the same quiz.
		Consegna.setEnabled(false);
		int rispgiuste=0;
		int rispsbagliate=0;
		for(int posizione=0;posizione<SpinnerItems2.length;posizione++){
		ArrayList<Integer> risposteattuali = ArrayRisposteDate.get(posizione);
		int[] rispostegiuste = ArrayRisposte.get(posizione);
		for(int position=0;position<rispostegiuste.length;position++){
			int risposta = risposteattuali.get(position);
			int rispostagiusta = rispostegiuste[position];
			if(risposta>0){
			if(risposta==rispostagiusta){
				rispgiuste = rispgiuste+1;
			}
			if(risposta!=rispostagiusta){
				rispsbagliate = rispsbagliate+1;
			}
		}
		}
		}
		int domandetotali=0;
		for(int i =0;i<ArrayRisposteDate.size();i++){
			ArrayList<Integer> con = ArrayRisposteDate.get(i);
			domandetotali += con.size();
		}
		Intent i = new Intent(quiz2.this,quiz3.class);
		i.putExtra("tempo", mTimeLabel.getText());
		i.putExtra("giuste", rispgiuste);
		i.putExtra("sbagliate", rispsbagliate);
		i.putExtra("totali", domandetotali);
		startActivity(i);
		}
	});
	Spinner1 = (Spinner) findViewById(R.id.SpinnerDomande);
	 //create an ArrayAdapter using the string array and a default spinner layout
    ArrayAdapter adapter = new ArrayAdapter(this,
            android.R.layout.simple_spinner_item, SpinnerItems2);
    //specify the layout to use when the list of choices appears
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    //apply the adapter to the spinner
    Spinner1.setAdapter(adapter);
    // These fields are static and outlive the activity instance, so they are reset here; the lists
    // must be empty before CreaDomande appends one entry per subject.
    Counter=-1;
    Consegnato = false;
    Giuste=0;
	Sbagliate=0;
	ArrayRisposte.clear();
	ArrayRisposteDate.clear();
	// CreaDomande must run after SpinnerItems1 is filled and before AggiungiContattore, which sums
	// the question counts it produces.
	CreaDomande();
	listView = (ListView) findViewById(R.id.ListViewQuiz);
	// The adapter starts empty; MostraDomande fills it whenever a subject is selected.
	listView.setAdapter(new PersonAdapter2(this, R.layout.row_item2, new ArrayList()));
	TWContatore = (TextView) findViewById(R.id.TextViewContatore);
	Spinner1.setOnItemSelectedListener(
		    new AdapterView.OnItemSelectedListener() {
		        @Override
		        public void onItemSelected(AdapterView<?> arg0,
		                View arg1, int arg2, long arg3) {
		            MostraDomande();
		            listView.setSelection(0);
		        }
		        @Override
		        public void onNothingSelected(AdapterView<?> arg0) {
		        }
		    });
	// Needs TWContatore, assigned above; it takes Counter from -1 to 0, so the label starts at
	// "Risposte: 0 / N".
	AggiungiContattore();
	mTimeLabel = (TextView) findViewById(R.id.TextViewTimer);
	mStartTime = System.currentTimeMillis();
	// Removing any pending tick before posting keeps two timer chains from running at once.
	mHandler.removeCallbacks(mUpdateTimeTask);
    mHandler.postDelayed(mUpdateTimeTask, 100);
    try{
    String MyArray[] = {"prova","prova"};
    String x=MyArray [main.Registrato];
    }
    catch(Exception e){
		Toast.makeText(this,"Nella versione di prova, il Quiz può durare al massimo 5 minuti", Toast.LENGTH_LONG).show();
	}
}

/**
 * Reads each chosen subject's file from the app's external files directory and splits it into
 * lines. It draws distinct random lines as questions, records the correct option, and appends to
 * ArrayDomande, ArrayRisposte and ArrayRisposteDate in spinner order. In simulation mode the first
 * subject gives 40 questions and each other subject 20; otherwise every subject gives NumDomande.
 */
public void CreaDomande(){
		String Path=Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/";
		String PathAttuale;
		if(Simulazione==true){
		for(int i=0;i<SpinnerItems1.length;i++){
			PathAttuale = Path + SpinnerItems1[i];
		try {
			//La lettura del file viene effettuata attraverso l'oggetto FileInputStream
	        File f = new File(PathAttuale);
			FileInputStream fis = new FileInputStream(PathAttuale);
	        // Il buffer di caratteri necessario per la conversione in caratteri
	        byte[] buf=new byte[(int) f.length()];
	        // Lettura del file
	        fis.read(buf);
	        // Conversione in caratteri
	        String buffer=new String(buf);
	        buf = null; // non ci serve piu'
	        // Lines are split on "\r\n" only; a file with bare "\n" endings would come out as a
	        // single line.
	        String[] righi = buffer.split("\r\n");         
            if(i==0){
				String[] domande=new String[40];
				int[] risposte=new int[40];
				ArrayList<String> ArrayRandom = new ArrayList<String>();
				ArrayList<Integer> risposteattuali = new ArrayList<Integer>();
				for(int l=0; l<domande.length; l++){
					 risposteattuali.add(0);
					 // The random index falls between 0 and righi.length-1, over every line. The
					 // file needs at least as many lines as the questions drawn, or the retry loop
					 // never ends.
					 int x = (int) (Math.random()*righi.length);
					 try{
						 while(ArrayRandom.indexOf(Integer.toString(x)) > -1){
							 x = (int) (Math.random()*righi.length);
						 }
					 }
					 catch(Exception e){
					 }
					 // The drawn index is stored as a string, so later draws on this subject retry
					 // until they hit an unused line.
					 ArrayRandom.add(Integer.toString(x));
					 String righe = righi[x];
					 String[]Domanda=righe.split("\\|");
					 //i controlli successivi sono per capire quale è la risposta corretta
					 if(Domanda[1].startsWith("A*")){
						 risposte[l]=1;
						 Domanda[1]= Domanda[1].replace("A* ", "A ");
					 }
					 else if(Domanda[2].startsWith("B*")){
							risposte[l]=2;
							Domanda[2]= Domanda[2].replace("B* ", "B ");
					 }
					 else if(Domanda[3].startsWith("C*")){
						 risposte[l]=3;
						 Domanda[3]= Domanda[3].replace("C* ", "C ");
					 }
					 else if(Domanda[4].startsWith("D*")){
						 risposte[l]=4;
						 Domanda[4]= Domanda[4].replace("D* ", "D ");
					 }
					 else if(Domanda[5].startsWith("E*")){
						 risposte[l]=5;
						 Domanda[5]= Domanda[5].replace("E* ", "E ");
					 }
					 // Each line needs at least six "|"-separated fields: the question and options
					 // A to E. Any fields after the sixth are not kept.
					 domande[l]=Domanda[0]+"|"+Domanda[1]+"|"+Domanda[2]+"|"+Domanda[3]+"|"+Domanda[4]+"|"+Domanda[5];
					}
            // All three lists get one entry per subject in the same order, so an index into them
            // matches the spinner position.
            ArrayDomande.add(domande);
            ArrayRisposte.add(risposte);
	        ArrayRisposteDate.add(risposteattuali);
	        fis.close();
            }
            else{
			// Subjects after the first get 20 questions each in simulation mode.
			String[] domande=new String[20];
			int[] risposte=new int[20];
			ArrayList<String> ArrayRandom = new ArrayList<String>();
			ArrayList<Integer> risposteattuali = new ArrayList<Integer>();
			for(int l=0; l<domande.length; l++){
				 risposteattuali.add(0);
				 int x = (int) (Math.random()*righi.length);
				 try{
					 while(ArrayRandom.indexOf(Integer.toString(x)) > -1){
						 x = (int) (Math.random()*righi.length);
					 }
				 }
				 catch(Exception e){
				 }
				 ArrayRandom.add(Integer.toString(x));
				 String righe = righi[x];
				 String[]Domanda=righe.split("\\|");
				 if(Domanda[1].startsWith("A*")){
					 risposte[l]=1;
					 Domanda[1]= Domanda[1].replace("A* ", "A ");
				 }
				 else if(Domanda[2].startsWith("B*")){
						risposte[l]=2;
						Domanda[2]= Domanda[2].replace("B* ", "B ");
				 }
				 else if(Domanda[3].startsWith("C*")){
					 risposte[l]=3;
					 Domanda[3]= Domanda[3].replace("C* ", "C ");
				 }
				 else if(Domanda[4].startsWith("D*")){
					 risposte[l]=4;
					 Domanda[4]= Domanda[4].replace("D* ", "D ");
				 }
				 else if(Domanda[5].startsWith("E*")){
					 risposte[l]=5;
					 Domanda[5]= Domanda[5].replace("E* ", "E ");
				 }
				 domande[l]=Domanda[0]+"|"+Domanda[1]+"|"+Domanda[2]+"|"+Domanda[3]+"|"+Domanda[4]+"|"+Domanda[5];
				}
	        ArrayDomande.add(domande);
	        ArrayRisposte.add(risposte);
	        ArrayRisposteDate.add(risposteattuali);
	        fis.close();
		}
		 } catch (IOException e) {
			// an unreadable file leaves its subject empty, so the lists stay aligned with the spinner
			ArrayDomande.add(new String[0]);
			ArrayRisposte.add(new int[0]);
			ArrayRisposteDate.add(new ArrayList<Integer>());
		 }
			}
		}
		else if(Simulazione==false){
		// In practice mode every subject gets NumDomande questions, and each file needs at least
		// that many lines.
		int domandeperargomento = NumDomande;
		for(int i=0;i<SpinnerItems1.length;i++){
		PathAttuale = Path + SpinnerItems1[i];
		try {
			File f = new File(PathAttuale);
			//La lettura del file viene effettuata attraverso l'oggetto FileInputStream
			FileInputStream fis = new FileInputStream(PathAttuale);
	        // Il buffer di caratteri necessario per la conversione in caratteri
	        byte[] buf=new byte[(int) f.length()];
	        // Lettura del file
	        fis.read(buf);
	        // Conversione in caratteri
	        String buffer=new String(buf);
	        buf = null; // non ci serve piu'		        
	        String[] righi = buffer.split("\r\n");
			String[] domande=new String[domandeperargomento];
			int[] risposte=new int[domandeperargomento];
			ArrayList <String> ArrayRandom = new ArrayList<String>();
			ArrayList<Integer> risposteattuali = new ArrayList<Integer>();
			for(int l=0; l<domande.length; l++){
				 risposteattuali.add(0);
				 int x = (int) (Math.random()*righi.length);
				 try{
					 while(ArrayRandom.indexOf(Integer.toString(x)) > -1){
						 x = (int) (Math.random()*righi.length);
					 }
				 }
				 catch(Exception e){
				 }				 
				 ArrayRandom.add(Integer.toString(x));
				 String righe = righi[x];
				 String[]Domanda=righe.split("\\|");
				 if(Domanda[1].startsWith("A*")){
					 risposte[l]=1;
					 Domanda[1]= Domanda[1].replace("A* ", "A ");
				 }
				 else if(Domanda[2].startsWith("B*")){
						risposte[l]=2;
						Domanda[2]= Domanda[2].replace("B* ", "B ");
				 }
				 else if(Domanda[3].startsWith("C*")){
					 risposte[l]=3;
					 Domanda[3]= Domanda[3].replace("C* ", "C ");	 
				 }
				 else if(Domanda[4].startsWith("D*")){
					 risposte[l]=4;
					 Domanda[4]= Domanda[4].replace("D* ", "D ");
				 }
				 else if(Domanda[5].startsWith("E*")){
					 risposte[l]=5;
					 Domanda[5]= Domanda[5].replace("E* ", "E ");				 
				 }
				 domande[l]=Domanda[0]+"|"+Domanda[1]+"|"+Domanda[2]+"|"+Domanda[3]+"|"+Domanda[4]+"|"+Domanda[5];
				}
	        ArrayDomande.add(domande);
	        ArrayRisposte.add(risposte);	        
	        ArrayRisposteDate.add(risposteattuali);
	        fis.close();
		 } catch (IOException e) {
			// an unreadable file leaves its subject empty, so the lists stay aligned with the spinner
			ArrayDomande.add(new String[0]);
			ArrayRisposte.add(new int[0]);
			ArrayRisposteDate.add(new ArrayList<Integer>());
		 }
		}
		}
}
/**
 * Rebuilds the list for the subject selected in the spinner. Each question is split back into six
 * fields, and the answer already stored for it is passed along, so earlier choices show again when
 * the user returns to a subject.
 */
public void MostraDomande(){
	((ArrayAdapter) listView.getAdapter()).clear();
	int posizione = Spinner1.getSelectedItemPosition();
    String[] domandedamostrare = (String[]) ArrayDomande.get(posizione);
	for(int i =0;i<domandedamostrare.length;i++){
		String Domanda = domandedamostrare[i];
		String[]indirizzi=Domanda.split("\\|");
		 Person2 persona = new Person2(indirizzi[0], indirizzi[1], indirizzi[2], indirizzi[3], indirizzi[4], indirizzi[5], ArrayRisposteDate.get(posizione).get(i));
		 ((ArrayAdapter) listView.getAdapter()).add(persona);
	}
}

/**
 * Increments the answered count and recomputes the total from all subjects on every call; with 40
 * and 20 questions and 3 answers it shows "Risposte: 3 / 60". It is static, so other classes can
 * call it.
 */
public static void AggiungiContattore(){
	Counter++;
	int domandetotali=0;
	for(int i =0;i<ArrayRisposteDate.size();i++){
		ArrayList<Integer> con = ArrayRisposteDate.get(i);
		domandetotali += con.size();
	}
	String testocontatore = "Risposte: " + Integer.toString(Counter)+" / " + Integer.toString(domandetotali);
	TWContatore.setText(testocontatore);
}
/**
 * Mirror of AggiungiContattore that lowers the answered count by one and redraws the same label.
 */
public static void SottraiContattore(){
	Counter=Counter-1;
	int domandetotali=0;
	for(int i =0;i<ArrayRisposteDate.size();i++){
		ArrayList<Integer> con = ArrayRisposteDate.get(i);
		domandetotali += con.size();
	}
	String testocontatore = "Risposte: " + Integer.toString(Counter)+" / "+ Integer.toString(domandetotali);
	TWContatore.setText(testocontatore);
}
}
