/*
 * Searches one medical-specialty question file for a piece of text and lists the matching lines;
 * any listed entry can then be appended to a favourites file. A tap on the search button with at
 * least three characters uppercases the query, applies the trial check, shows a progress dialog
 * and starts a BackgroundWorker. The worker picks the CSV file from the spinner position, reads it
 * whole, scans it in Cerca and pushes up to 100 Person rows to the list adapter through
 * publishProgress. The handler closes the dialog once the file has been read or has failed to
 * read. The query field DaCercare is shared between the main thread and the worker.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class cerca extends Activity {
	Spinner DoveCercare;
	ListView listView;
	Button ButtCerca;
	EditText CaselladiRicerca;
	/**
	 * Uppercased query, set on each accepted button tap; the worker reads this field and compares
	 * it with the text box to tell whether the user has typed something else since.
	 */
	String DaCercare;
	BackgroundWorker bgwork;
	private ProgressDialog pd;
	 /**
	  * Created while the activity is built, so it runs on the main thread; Leggi posts an empty
	  * message here from the worker so the dialog is dismissed on the thread that owns it. Any
	  * exception from dismiss, such as pd not yet being set, is caught and printed.
	  */
	 private Handler handler = new Handler(){
	        
	        public void handleMessage(Message msg) {
	        	try { pd.dismiss() ; 	  } catch (Exception e) { e.printStackTrace(); }
	        	
	            
	        }
	    };

	@Override
    public void onStart()
    {
        super.onStart();
        // Opens the analytics session as the activity becomes visible; onStop ends it, so the two
        // calls stay paired.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
     
    @Override
    public void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cerca);
        // The position of each entry is the case number in doInBackground's switch, so inserting
        // or reordering an entry here must be matched there. A position with no case would leave
        // the progress dialog open, because Leggi is then never called and the handler never gets
        // its message.
        String[] SpinnerItems = {"Parte generale",
            "Allergologia e Immunologia Clinica",
            "Anatomia Patologica",
            "Anestesia e Rianimazione e Terapia Intensiva",
            "Audiologia e Foniatria",
            "Biochimica Clinica",
            "Cardiochirurgia",
            "Chirurgia dell'Apparato Digerente",
            "Chirurgia Generale",
            "Chirurgia Maxillo-Facciale",
            "Chirurgia Pediatrica",
            "Chirurgia Plastica e Ricostruttiva",
            "Chirurgia Toracica",
            "Chirurgia Vascolare",
            "Dermatologia e Venereologia",
            "Ematologia",
            "Endocrinologia e malattie del ricambio",
            "Farmacologia",
            "Gastroenterologia",
            "Genetica Medica",
            "Geriatria",
            "Ginecologia e Ostetricia",
            "Igiene e Medicina Preventiva",
            "Malattie dell'Apparato cardiovascolare",
            "Malattie dell'Apparato Respiratorio",
            "Malattie Infettive",
            "Medicina d'Emergenza-urgenza", 
            "Medicina del Lavoro", 
            "Medicina dello Sport",
            "Medicina di Comunita",
            "Medicina Fisica e Riabilitazione",
            "Medicina Interna",
            "Medicina Legale",
            "Medicina Nucleare",
            "Medicina Tropicale",
            "Microbiologia e Virologia",
            "Nefrologia",
            "Neurochirurgia",
            "Neurofisiopatologia",
            "Neurologia",
            "Neuropsichiatria Infantile",
            "Oftalmologia",
            "Oncologia",
            "Ortopedia e Traumatologia",
            "Otorinolaringoiatria",
            "Patologia Clinica",
            "Pediatria",
            "Psichiatria",
            "Radiodiagnostica",
            "Radioterapia",
            "Reumatologia",
            "Scienza dell'Alimentazione", 
            "Tossicologia Medica",
            "Urologia"};
        DoveCercare = (Spinner) findViewById(R.id.Spinner01);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpinnerItems);               
   		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DoveCercare.setAdapter(adapter);
		
		CaselladiRicerca=(EditText) findViewById(R.id.EditText01);
		// Tapping the field and giving it focus both ask for the soft keyboard explicitly.
		CaselladiRicerca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
            	imm.showSoftInput(CaselladiRicerca, 0);
            }	
        });
		
		CaselladiRicerca.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					InputMethodManager imm2 = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
					imm2.showSoftInput(CaselladiRicerca, 0);
				}
			}
		});
		
		ButtCerca=(Button) findViewById(R.id.Button01);
		ButtCerca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// Queries of fewer than three characters are ignored without any message. The
            	// query is stored uppercased because Cerca searches an uppercased copy of the
            	// file.
            	if(CaselladiRicerca.getText().toString().length()>2) {
            	    DaCercare=CaselladiRicerca.getText().toString().toUpperCase();
            	  // The index is out of range when the app is not registered: trial restrictions apply
            	  try{   
                    	String [] fintoarray= {"prova","prova"};
                    	String confronto=fintoarray [main.Registrato];
                    	} catch (Exception ex){

                        	// Reached only when the index check above throws; the trial then
                        	// limits queries to those starting with A, which after uppercasing
                        	// also covers a lowercase a.
                        	if (!DaCercare.startsWith("A")) { 
                    		Toast.makeText(cerca.this, "Nella versione di prova tutte le ricerche devono iniziare con la lettera 'a'", 1).show();
                    		return;
                    	}
						}
                	    
                    // The dialog is dismissed from the handler once Leggi has read and scanned the
                    // file, or has failed to read it.
                    pd = ProgressDialog.show(cerca.this, "SpecialMed", "Attendere prego...", true,false);
                    // Cancels the task from the previous search before starting a new one; the
                    // catch covers the first tap, when bgwork is still null.
                    try { bgwork.cancel(true); } catch (Exception ex) {}
            		bgwork = new BackgroundWorker();
            		bgwork.execute();
            	}
               
            }	
        });
		
        listView = (ListView) findViewById(R.id.personListView);        
        // Starts with an empty list; BackgroundWorker clears and fills this adapter.
        listView.setAdapter(new PersonAdapter(this, R.layout.row_item,
                new ArrayList<Person>()));
        listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
		    	 menu.setHeaderTitle("SpecialMed");
			        menu.add(0, 0, 0, "Aggiungi ai Preferiti");
			        //Apply listener to the context menu item
			        menu.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			        {
			            public boolean onMenuItemClick(MenuItem item)
			            {
			            	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
			                // info.position is the row the menu was opened on, so the saved entry
			                // is that row's Person.
			                Person tmp = (Person) listView.getAdapter().getItem(info.position);
			                // Six fields joined with | and ended by CRLF, the same layout Cerca
			                // splits data lines on.
			                String dascrivere=tmp.getName()+"|"+tmp.getSurname()+"|"+ tmp.getIndex()+"|"+
			            		tmp.getName2()+"|"+tmp.getSurname2()+"|"+ tmp.getIndex2() + "\r\n";
			                ScriviFilePreferiti(dascrivere);
			            	// The toast appears whether or not the write succeeded, since
			            	// ScriviFilePreferiti catches its own IOExceptions.
			            	Toast.makeText(cerca.this,"La domanda è stata aggiunta al 'Diario'",Toast.LENGTH_LONG).show();
			            	return false;
			            }
			        });

				
			}
		});

    }
	/**
	 * Runs one search: onPreExecute and onProgressUpdate touch the list on the main thread, while
	 * doInBackground does the file work.
	 */
	public class BackgroundWorker extends AsyncTask<Void, Person, Void>{

		
		@Override
		protected void onPreExecute() {
       		 ((ArrayAdapter<Person>) listView.getAdapter()).clear();
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			String Path = Environment.getExternalStorageDirectory()+
					"/Android/data/com.garmemex.app.specialmed/files/"; 
			// Maps the spinner position to a file name and to a short prefix that Cerca puts in
			// front of each result's first field.
			int posizione=DoveCercare.getSelectedItemPosition();
			switch (posizione)
			{
			case 0: Leggi(Path+"generale.csv", DaCercare, "Gener"); break;
			case 1: Leggi(Path+"allergologia.csv", DaCercare, "Allerg"); break;
			case 2: Leggi(Path+"anatomia pat.csv", DaCercare, "An.Pat"); break;
			case 3: Leggi(Path+"anestesia.csv", DaCercare, "Anest"); 
			break;
			case 4: Leggi(Path+"audiologia.csv", DaCercare, "Audio"); break;
			case 5: Leggi(Path+"biochimica.csv", DaCercare, "Bioch"); break;
			case 6: Leggi(Path+"cardiochir.csv", DaCercare, "CardioCh"); break;
			case 7: Leggi(Path+"chidig.csv", DaCercare, "Ch.Dig"); break;

			case 8: Leggi(Path+"chigen.csv", DaCercare, "Ch.Gen"); break;
			case 9: Leggi(Path+"chimax.csv", DaCercare, "Ch.Max"); break;
			case 10: Leggi(Path+"chiped.csv", DaCercare, "Ch.Ped"); break;
			case 11: Leggi(Path+"chipla.csv", DaCercare, "Ch.Pla"); break;
			case 12: Leggi(Path+"chitor.csv", DaCercare, "Ch.Tor"); break;
			case 13: Leggi(Path+"chivasc.csv", DaCercare, "Ch.Vas"); break;
			case 14: Leggi(Path+"dermato.csv", DaCercare, "Derma"); break;
			
			case 15: Leggi(Path+"emato.csv", DaCercare, "Emato"); break;
			case 16: Leggi(Path+"endocr.csv", DaCercare, "Endoc"); break;
			case 17: Leggi(Path+"farmaco.csv", DaCercare, "Farma"); break;
			case 18: Leggi(Path+"gastro.csv", DaCercare, "Gastro"); break;
			case 19: Leggi(Path+"genetica.csv", DaCercare, "Genet"); break;
			case 20: Leggi(Path+"geriatria.csv", DaCercare, "Geria"); break;
			case 21: Leggi(Path+"gineco.csv", DaCercare, "Ginec"); break;
			case 22: Leggi(Path+"igiene.csv", DaCercare, "Igiene"); break;
			case 23: Leggi(Path+"cardio.csv", DaCercare, "Cardio"); break;
			case 24: Leggi(Path+"pneumo.csv", DaCercare, "Pneumo"); break;
			case 25: Leggi(Path+"infettive.csv", DaCercare, "Infet"); break;
			case 26: Leggi(Path+"emergenze.csv", DaCercare, "Emerg"); break;
			case 27: Leggi(Path+"lavoro.csv", DaCercare, "Lavoro"); break;
			case 28: Leggi(Path+"sport.csv", DaCercare, "Sport"); break;
			case 29: Leggi(Path+"comunita.csv", DaCercare, "Comunit"); break;
			case 30: Leggi(Path+"riabil.csv", DaCercare, "Fisica"); break;
			case 31: Leggi(Path+"interna.csv", DaCercare, "Intern"); break;
			case 32: Leggi(Path+"legale.csv", DaCercare, "Legal"); break;
			case 33: Leggi(Path+"nucleare.csv", DaCercare, "Nuclea"); break;
			case 34: Leggi(Path+"tropicale.csv", DaCercare, "Tropic"); break;
			case 35: Leggi(Path+"microb.csv", DaCercare, "Microb"); break;
			case 36: Leggi(Path+"nefro.csv", DaCercare, "Nefro"); break;
			case 37: Leggi(Path+"neuroch.csv", DaCercare, "NeuroCh"); break;

			case 38: Leggi(Path+"neurofis.csv", DaCercare, "NeuroFi"); break;
			case 39: Leggi(Path+"neurolog.csv", DaCercare, "Neuro"); break;
			case 40: Leggi(Path+"neuropsic.csv", DaCercare, "NeuroPs"); break;
			case 41: Leggi(Path+"oftalm.csv", DaCercare, "Oftalm"); break;
			case 42: Leggi(Path+"oncol.csv", DaCercare, "Onco"); break;
			case 43: Leggi(Path+"ortop.csv", DaCercare, "Orto"); break;
			case 44: Leggi(Path+"otorino.csv", DaCercare, "Otori"); break;
			case 45: Leggi(Path+"patologia.csv", DaCercare, "Pat.Cl"); break;
			case 46: Leggi(Path+"pediatria.csv", DaCercare, "Pediat"); break;
			case 47: Leggi(Path+"psichiatria.csv", DaCercare, "Psich"); break;
			case 48: Leggi(Path+"radiodiagn.csv", DaCercare, "RadioDia"); break;
			case 49: Leggi(Path+"radioterap.csv", DaCercare, "RadioTer"); break;
			case 50: Leggi(Path+"reumato.csv", DaCercare, "Reuma"); break;
			case 51: Leggi(Path+"aliment.csv", DaCercare, "Aliment"); break;
			case 52: Leggi(Path+"tossicol.csv", DaCercare, "Tossic"); break;
			case 53: Leggi(Path+"urologia.csv", DaCercare, "Urolog"); break;
			
			
			}
			// Returns nothing; results reach the list only through publishProgress.
			return	null;
	
						
		}
		
	
		/**
		 * Reads the whole file into memory as one string, using the platform default charset, and
		 * hands it to Cerca. A missing or unreadable file is ignored without a message, leaving
		 * the list empty. In both cases the finally block sends the message that closes the
		 * progress dialog.
		 */
		private void Leggi(String Path, String DaCercareBack, String Prefix) {
	
			String buffer = "";
			byte[] buf;
			int contatore=0;
			File f = new File(Path);
			FileInputStream fis;
			try {
				fis = new FileInputStream(Path);
				buf = new byte[(int) f.length()];
				fis.read(buf);
	
				buffer = new String(buf);
				buf = null;
				contatore=contatore+Cerca(buffer,DaCercareBack,Path,Prefix);
				fis.close();
			} catch (IOException e) {
			} finally {
				handler.sendEmptyMessage(0);
			}
	
		}
	
		/**
		 * Finds each line containing the query. The match is case-insensitive because it searches
		 * buffer2, but the line is cut from the original buffer so results keep their case.
		 * Example: with Prefix Gener, query AB and a file starting AB|x|1|y|z|2 followed by CRLF,
		 * index is 0, fine is 12 and inizio becomes 0. The row is then Person("(Gener)
		 * AB","x","1","y","z","2").
		 */
		private int Cerca(String buffer, String DaCercareBack, String Path, String Prefix) {
	
			int fine,inizio,contatore=0;
			String buffer2=buffer.toUpperCase();
			String stringa="";
			Person persona;
			int index = buffer2.indexOf(DaCercare, 0);
			String indirizzi[]=null;
			Person[] gente = new Person[200];
			
			while (index> -1) {
				
				fine=buffer.indexOf("\r\n",index);
				inizio=1;
				try 
				{
					// The line starts just after the previous CRLF; with none, the match is on
					// the first line, which starts at 0.
					inizio=buffer.lastIndexOf("\r\n",index);
					inizio=(inizio<0) ? 0 : inizio+2;
				}
				catch (Exception e) {
				}

				try{   
				stringa=buffer.substring(inizio,fine);
				
            	} catch (Exception ex){
            		// last line without line terminator
            		stringa=buffer.substring(inizio);
					}
				
				// Each matched line must hold at least six |-separated fields for the indexing
				// below.
				indirizzi=stringa.split("\\|");
				String primo="(" + Prefix + ") " + indirizzi[0];

                persona=new Person(primo, indirizzi[1], 
                		indirizzi[2],indirizzi[3],indirizzi[4],indirizzi[5]);

                gente[contatore]=persona;
        		contatore=contatore+1;
                 // Stops after 100 rows, well inside the 200 slots of gente.
                 if(contatore>99)
                 {
                 	break;
                 } 
                 else {
             		// Stops early when the text box no longer holds the query this task started
             		// with, so a stale search ends as soon as the user edits the field.
             		if (DaCercareBack.compareTo(CaselladiRicerca.getText().toString().toUpperCase())!=0) {
            			break;
                     }
					
					}
                 // the last line has been reached
                 if (fine < 0) {
                 	break;
                 }
             	// Searching again from fine, the CRLF of the current line, means a line with
             	// several matches yields only one row.
             	index = buffer2.indexOf(DaCercare, fine);
			}
			
			// Rows are shown only if the box still holds the same query; otherwise nothing from
			// this scan reaches the list.
			if (DaCercareBack.compareTo(CaselladiRicerca.getText().toString().toUpperCase())==0) {
				for (int i=0; i < contatore; i++)
				{
					publishProgress(gente[i]);
				}
			}
			return	contatore;
		}
		
		@Override
		protected void onProgressUpdate(Person... values) {
			 ((ArrayAdapter<Person>) listView.getAdapter()).add(values[0]);
			super.onProgressUpdate(values);
		}
		
	}
	/**
	 * Appends one entry to preferiti.txt in UTF-8, creating the file first when it does not exist.
	 */
	private void ScriviFilePreferiti(String dascrivere) {
		File f = new File(Environment.getExternalStorageDirectory()+
							"/Android/data/com.garmemex.app.specialmed/files/preferiti.txt");

		if (!f.exists())
		{
			try { 
			    f.createNewFile();
			    FileOutputStream fos = new FileOutputStream(f);
			    OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
			    PrintWriter pw = new PrintWriter(osw);
			    pw.write(dascrivere);
			    pw.close();
			    osw.close();
			    fos.close();

		    } catch (IOException e) {
		        System.err.println(e);
		    }			
		}
		else
		{
			int LunghezzaFile = (int) (f.length());
		    try {
		    FileInputStream fis = new FileInputStream(f);
		    byte[] buf = new byte[LunghezzaFile];
		    fis.read(buf);
		    fis.close();
		
		    String s = new String (buf);
			
		    buf=null;
			    // The true flag opens the file in append mode, so earlier favourites are kept.
			    FileOutputStream fos = new FileOutputStream(f, true);
			    OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
			    PrintWriter pw = new PrintWriter(osw);
			    pw.write(dascrivere);
			    pw.close();
			    osw.close();
			    fos.close();
		    } catch (IOException e) {
		        System.err.println(e);
		    }				
		}
	}
}
