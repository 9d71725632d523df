/*
 * Lets the user browse rows from a pipe-separated file for one medical specialty, chosen in a
 * spinner, and save single rows to a favourites file. Each spinner selection shows a modal
 * progress dialog, cancels any running BackgroundWorker and starts a new one. The worker clears
 * the list, reads the matching file from external storage on a background thread, then adds its
 * rows to the ListView one at a time on the UI thread. The handler closes the dialog when the load
 * ends. Two buttons jump through the list in steps of 20 rows, and a long-press menu appends the
 * chosen row to preferiti.txt in the same six-field format.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

/**
 * Screen that owns the list, the spinner and the loader task; BackgroundWorker is an inner class,
 * so it reads listView, DoveCercare and handler directly.
 */
public class sfoglia extends Activity {
	
	/**
	 * The selected position chooses which file doInBackground reads, and the trial check in
	 * onItemSelected also tests it.
	 */
	Spinner DoveCercare;
	Button indietro;
	Button avanti;
	/**
	 * The loader for the current selection, replaced on every new selection; it is null until the
	 * first one.
	 */
	BackgroundWorker bgwork;
	ListView listView;
	
	@Override
    public void onStart()
    {
        super.onStart();
        // The Flurry session opened here is closed in onStop, so the two calls stay paired with
        // the activity being visible.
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
		setContentView(R.layout.sfoglia);
		
		// Both handlers wrap around the ends of the list and swallow any exception, including the
		// one thrown if listView is not yet set.
		indietro = (Button) findViewById(R.id.Button01);
		avanti = (Button) findViewById(R.id.Button02);
		
		indietro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
				try{
					int x = listView.getFirstVisiblePosition();
					// Jumps back 20 rows, or to the end when fewer than 20 rows are above: with a
					// first visible row of 35 it moves to 15, and with 10 it moves to getCount().
					if (x<20) {
						x = listView.getCount();
					} else {
						x-=20;
					}
					listView.setSelection(x);
				} catch (Exception e) {
					
				}
				
			}
		});
		
		avanti.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				try {
					int x = listView.getFirstVisiblePosition();
					// Jumps forward 20 rows, or back to the top when that would pass the last row:
					// with 50 rows and a first visible row of 35, 55 > 49, so it moves to 0.
					if(x+20>listView.getCount()-1){
						x=0;
					}else{
						x+=20;
					}
					listView.setSelection(x);
				} catch (Exception e) {
				}
				
			}
		});
		
		
		
		// The index of each label is the spinner position that the switch in doInBackground maps
		// to a file name, so inserting or reordering entries shifts every later mapping.
		String[] SpinnerItems = new String[] {
		        "Parte generale",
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
		        "Urologia"
		        };
		
		
		
		DoveCercare = (Spinner) findViewById(R.id.Spinner02);
		ArrayAdapter adapter = new ArrayAdapter(this,
		        android.R.layout.simple_spinner_item, SpinnerItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DoveCercare.setAdapter(adapter);
		// Position 1 is the one specialty the trial check allows, so the default selection also
		// loads under the trial.
		DoveCercare.setSelection(1);	//allergologia!!!
		
		DoveCercare.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
		// Indexing the two-element array with main.Registrato succeeds only when that value is 0
		// or 1. Any other value throws, and the catch then allows only position 1, showing a toast
		// and returning before any load starts.
		try{		
		String[] fintoarray= new String[]{"prova","prova"};
		String dascrivere = fintoarray[main.Registrato];
		
		}catch(Exception e){
				if (DoveCercare.getSelectedItemPosition()!=1) {
					Toast.makeText(sfoglia.this, "Nella versione di prova è disponibile solo l'Allergologia clinica", 1).show();
					return;
				}
			}

				// pd is dismissed only through handler, once Leggi has read a file or failed to. An
				// index with no case leaves it showing, and it cannot be cancelled.
				pd = ProgressDialog.show(sfoglia.this, "SpecialMed", "Attendere prego...", true, false);
		 // On the first selection bgwork is still null, and the catch absorbs the resulting
		 // exception. Later, it asks the previous worker to stop before a new one clears and
		 // refills the shared adapter.
		 try{bgwork.cancel(true);} catch(Exception e){} // se per caso il thread è già attivo allora fermiamolo 
		 
		 // A new task object is needed for each load, because an AsyncTask can be executed only
		 // once.
		 bgwork = new BackgroundWorker();
		 bgwork.execute();
			
			}
			
			
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		
		});
		
		listView = (ListView)findViewById(R.id.personListView2);
		// The list starts empty. Its ArrayAdapter of Person is the one that BackgroundWorker
		// clears and appends to, through casts of getAdapter().
		listView.setAdapter(new PersonAdapter(this, R.layout.row_item, new ArrayList<Person>()));
		
		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

				menu.setHeaderTitle("SpecialMed");
				menu.add(0, 0, 0, "Aggiungi ai Preferiti");
				
				menu.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					
					public boolean onMenuItemClick(MenuItem item) {
							// info.position is the position of the long-pressed row, so the
							// favourite is taken from the adapter's current contents.
							AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
							Person tmp2 = (Person) listView.getAdapter().getItem(info.position);
							// Builds the same six pipe-separated fields, ending with CRLF, that
							// Leggi splits, so a saved line has the same layout as a row of a
							// specialty file.
							String dascrivere = tmp2.getName()+"|"+tmp2.getSurname()+"|"+tmp2.getIndex()+"|"+tmp2.getName2()+"|"+tmp2.getSurname2()+"|"+tmp2.getIndex2()+"\r\n";	
							ScriviFilePreferiti(dascrivere);
							Toast.makeText(sfoglia.this, "La domanda è stata aggiunta al 'Diario'",Toast.LENGTH_LONG).show();
						// Returning false leaves the click unconsumed after the row has been
						// saved.
						return false;
					}
				});
				
				
		}});
		
		
		
		}
	
	

	
	
private ProgressDialog pd;
	
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there, and the dialog can be dismissed even though Leggi runs on a worker thread. The
	 * message contents are ignored.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			try {
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			}
		};
		

	
	/**
	 * Takes no input, reports each parsed row as a Person progress value, and returns no result.
	 * Only onPreExecute and onProgressUpdate touch the adapter, on the UI thread.
	 */
	public class BackgroundWorker extends AsyncTask<Void, Person, Void>{

		
		@Override
		protected void onPreExecute() {
			// Clears the previous specialty's rows before the new file is read, so rows from two
			// files are never mixed.
			@SuppressWarnings("unchecked")
			ArrayAdapter<Person> adapter = ((ArrayAdapter<Person>)listView.getAdapter());
			adapter.clear();
			super.onPreExecute();
			
		}
		

		/**
		 * Reads the spinner position on the worker thread and passes one file path to Leggi. A
		 * position with no case reads nothing, and the dialog is then left open.
		 */
		protected Void doInBackground(Void... params) {
			
			
			// Every specialty file is expected in the app's folder under external storage, with
			// names fixed by the switch below.
			String Path = Environment.getExternalStorageDirectory() + "/Android/data/com.garmemex.app.specialmed/files/";
			
			// Diciture: 0=genarale 
			// 	1=allergologia	7=chirurgia dig 		13=Chirurgia Vascolare 19=Genetica  	25=Malattie infett 	31=medicina int 	37=neurochirurgia 	43=ortopedia
			
			
			int posizione = DoveCercare.getSelectedItemPosition();
			
			// Case numbers must match the order of SpinnerItems.
			switch(posizione){
			
			case 0: Leggi(Path+"generale.csv"); break;
			case 1: Leggi(Path+"allergologia.csv"); break;
			case 2: Leggi(Path+"anatomia pat.csv"); break;
			case 3: Leggi(Path+"anestesia.csv"); break;
			case 4: Leggi(Path+"audiologia.csv"); break;
			case 5: Leggi(Path+"biochimica.csv"); break;
			case 6: Leggi(Path+"cardiochir.csv"); break;
			case 7: Leggi(Path+"chidig.csv"); break;
			case 8: Leggi(Path+"chigen.csv"); break;
			case 9: Leggi(Path+"chimax.csv"); break;
			case 10: Leggi(Path+"chiped.csv"); break;
			case 11: Leggi(Path+"chipla.csv"); break;
			case 12: Leggi(Path+"chitor.csv"); break;
			case 13: Leggi(Path+"chivasc.csv"); break;
			case 14: Leggi(Path+"dermato.csv"); break;
			case 15: Leggi(Path+"emato.csv"); break;
			case 16: Leggi(Path+"endocr.csv"); break;
			case 17: Leggi(Path+"farmaco.csv"); break;
			case 18: Leggi(Path+"gastro.csv"); break;
			case 19: Leggi(Path+"genetica.csv"); break;
			case 20: Leggi(Path+"geriatria.csv"); break;
			case 21: Leggi(Path+"gineco.csv"); break;
			case 22: Leggi(Path+"igiene.csv"); break;
			case 23: Leggi(Path+"cardio.csv"); break;
			case 24: Leggi(Path+"pneumo.csv"); break;
			case 25: Leggi(Path+"infettive.csv"); break;
			case 26: Leggi(Path+"emergenze.csv"); break;
			case 27: Leggi(Path+"lavoro.csv"); break;
			case 28: Leggi(Path+"sport.csv"); break;
			case 29: Leggi(Path+"comunita.csv"); break;
			case 30: Leggi(Path+"riabil.csv"); break;
			case 31: Leggi(Path+"interna.csv"); break;
			case 32: Leggi(Path+"legale.csv"); break;
			case 33: Leggi(Path+"nucleare.csv"); break;
			case 34: Leggi(Path+"tropicale.csv"); break;
			case 35: Leggi(Path+"microb.csv"); break;
			case 36: Leggi(Path+"nefro.csv"); break;
			case 37: Leggi(Path+"neuroch.csv"); break;
			case 38: Leggi(Path+"neurofis.csv"); break;
			case 39: Leggi(Path+"neurolog.csv"); break;
			case 40: Leggi(Path+"neuropsic.csv"); break;
			case 41: Leggi(Path+"oftalm.csv"); break;
			case 42: Leggi(Path+"oncol.csv"); break;
			case 43: Leggi(Path+"ortop.csv"); break;
			case 44: Leggi(Path+"otorino.csv"); break;
			case 45: Leggi(Path+"patologia.csv"); break;
			case 46: Leggi(Path+"pediatria.csv"); break;
			case 47: Leggi(Path+"psichiatria.csv"); break;
			case 48: Leggi(Path+"radiodiagn.csv"); break;
			case 49: Leggi(Path+"radioterap.csv"); break;
			case 50: Leggi(Path+"reumato.csv"); break;
			case 51: Leggi(Path+"aliment.csv"); break;
			case 52: Leggi(Path+"tossicol.csv"); break;
			case 53: Leggi(Path+"urologia.csv"); break;
			}
			
			return null;
		}

		/**
		 * Parses the whole file before it publishes anything, so a row that cannot be parsed stops
		 * the load before any row reaches the list.
		 */
		private void Leggi(String Path) {
			try{
				File f  = new File(Path);
				FileInputStream fis= new FileInputStream(Path);// apro il file in lettura
				// The buffer is sized from the file length, and the bytes are decoded with the
				// platform default charset.
				byte[] buf= new byte[(int)f.length()];//imposta il buffer sulla lunghezza del file
				fis.read(buf);
				fis.close();
				String buffer = new String(buf);	//copio il byte in una stringa
				buf = null; //azzero il buffer
				// String.split drops trailing empty strings, so a final CRLF does not produce an
				// empty row.
				String[] righi = buffer.split("\r\n");
				Person[] gente = new Person[righi.length];
				
		
				for (int i = 0; i<righi.length; i++){
					// The pipe is escaped because split takes a regex. Each row needs at least six
					// fields, and fields after the sixth are ignored: "a|b|c|d|e|f" becomes
					// Person(a, b, c, d, e, f).
					String[] indirizzi= righi[i].split("\\|");
					Person persona = new Person(indirizzi[0],indirizzi[1],indirizzi[2],indirizzi[3],indirizzi[4],indirizzi[5]);
					gente[i] = persona;
				}
				
				// Each row is published separately, so the rows reach the list in file order.
				for(int j = 0; j<righi.length; j++){
					
					publishProgress(gente[j]);
				}
			} catch(IOException e){
			} finally {
				// Sent after the rows are queued, or after a failed read, so the dialog closes
				// once the load ends.
				handler.sendEmptyMessage(0);
			}
		}
		
		
		
		@Override
		protected void onProgressUpdate(Person... values) {
			((ArrayAdapter<Person>)listView.getAdapter()).add(values[0]);
			super.onProgressUpdate(values);
		}
		
		
		
	}
	
	/**
	 * Appends one pre-formatted line to preferiti.txt, encoded as UTF-8. Any IOException is
	 * printed to standard error, and nothing is shown to the user.
	 */
	private void ScriviFilePreferiti(String dascrivere) {
		File f  = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.garmemex.app.specialmed/files/preferiti.txt");
		// The first favourite creates the file; later ones are appended, because of the append
		// flag on the second FileOutputStream below.
		if (!f.exists()){
				try {
					f.createNewFile();
					// createNewFile has just made the file empty, so writing from its start holds
					// only this line.
					FileOutputStream fos= new FileOutputStream(f);  // stream in scrittura
					OutputStreamWriter osw= new OutputStreamWriter(fos, "UTF8");
					PrintWriter pw= new PrintWriter(osw); // aggiunge questo streaming allo streaming di scrittura del file
					pw.write(dascrivere); 				  // scrive qualcosa
					pw.close(); 						// chiude lo stream principale
					osw.close(); 						// chiude lo streaming
					fos.close();
				} catch (IOException e) {
					System.err.println(e);
				}
		} else {
		
			try {
				int len =(int) f.length(); 
				FileInputStream fis = new FileInputStream(f);
				byte[] buf= new byte[len];				
				fis.read(buf);
				fis.close();
				String text = new String(buf);
				buf = null;
				
				// The true flag opens the file for appending, so earlier favourites are kept.
				FileOutputStream fos= new FileOutputStream(f,true);  // stream in scrittura
				OutputStreamWriter osw= new OutputStreamWriter(fos, "UTF8");
				PrintWriter pw= new PrintWriter(osw); // aggiunge questo streaming allo streaming di scrittura del file
				pw.write(dascrivere); 				  // scrive qualcosa
				pw.close(); 						// chiude lo stream principale
				osw.close(); 						// chiude lo streaming
				fos.close();
			} catch (IOException e) {
				System.err.println(e);
			}
		}
	}
}
