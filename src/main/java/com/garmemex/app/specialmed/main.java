/*
 * Acts as the app's home screen. On creation it checks the external storage state and looks for
 * every downloaded CSV file; if any file is missing, it opens scaricadatabase and closes itself.
 * It then reads a key file from the same folder and hashes the device ID with md5. It passes that
 * hash and the key's second '|' field to controlla, which sets the shared static Registrato to 0
 * only when nine digits match. Six image buttons open other activities: the purchase button opens
 * registra for a result, and onActivityResult closes this screen on result code 25.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class main extends Activity {
	
	
	ImageView Cerca;
	ImageView Sfoglia;
	ImageView Quiz;
	ImageView Diario;
	ImageView Compra;
	ImageView Info;
	/**
	 * Stays at 100000 unless controlla reaches its final assignment and sets it to 0; it is static
	 * and public, so the value outlives this activity instance.
	 */
	public static int Registrato=100000;
	
	@Override
	public void onStart()
	{
	    super.onStart();
	    // Opens an analytics session each time the screen becomes visible; it is paired with
	    // onEndSession in onStop, so the two calls must stay balanced.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");  // your api key
	}

	@Override
	public void onStop()
	{
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// The storage state string picks one of three paths: mounted read-write, mounted
		// read-only, or anything else, such as removed or unmounted.
		String state = android.os.Environment.getExternalStorageState();
		 // With writable storage, only missing data files matter; when they are all present,
		 // nothing is shown and setup continues.
		 if(android.os.Environment.MEDIA_MOUNTED.equals(state)){
		     // we can read the External Storage...
			 // controlla se è stato scaricato il database, altrimenti scaricalo
			 if(!DatabaseCheck())
			 {
					// DatabaseCheck returns false at the first missing CSV, so even one absent
					// file sends the user to the download screen.
					Intent i = new Intent(main.this, scaricadatabase.class);
					startActivity(i);
					// finish() only asks the system to close the activity, so onCreate still runs
					// to its end, including the key check and button setup below.
					this.finish();
			 }
		     
		 }
		 else if(android.os.Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		 {
			 // With read-only storage the data can still be read, so the download screen is used
			 // only when files are missing; otherwise the user gets a warning and stays.
			 if(!DatabaseCheck())
			 {
					Intent i = new Intent(main.this, scaricadatabase.class);
					startActivity(i);
					this.finish();
			 }
			 else
			 {
				 Toast.makeText(this, "La scheda di memoria è in modalità 'sola lettura' e potrebbe causare errori imprevisti.", Toast.LENGTH_LONG).show();
			 }
			 
		 }
		 else 
		 {
			 // Storage is unreadable, so the app shows a message and closes; as above, the rest of
			 // onCreate still executes before the activity goes away.
			 Toast.makeText(this, "Impossibile leggere la scheda di memoria. SpecialMed sarà terminato!", Toast.LENGTH_LONG).show();
		     this.finish();
		 }
		
		
		// Verifica registrazione
		
				File file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/system32.dll");
		        // When the key file is absent, no check runs and Registrato keeps its current
		        // value.
		        if (file.exists())
		        {
		        	
		        	try {
		        		   // The file length sizes the buffer, and the whole file is read with one
		        		   // read call into that buffer.
		        		   int tamanho = (int) file.length();
		        		   
		        		   FileInputStream fStream;
		        		   fStream = new FileInputStream(file); 
		        		   byte[] buffer = new byte[tamanho];
		        		   
		        		   fStream.read(buffer);
		        		   fStream.close();
	        		   
		        		   // The bytes are decoded with the platform default charset before being
		        		   // split on the '|' character, which the regex escapes because '|' is a
		        		   // metacharacter.
		        		   String filecompleto = new String(buffer);
		        		   buffer = null;
		        		   
		        		   
			        		// Stringa completa
		        		   
		        		String[] Filesplittato = filecompleto.split("\\|");
		        		// DeviceID
		        		
		        		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		        		// getDeviceId can return null; then s.getBytes() in md5 throws, the empty
		        		// catch swallows it, and Registrato is left unchanged.
		        		String DeviceID = tm.getDeviceId();
			        	
		        		// md5 here returns a decimal number as text, not a hex digest; controlla
		        		// hashes that text again with MD5 before comparing digits.
		        		String md5ImeiDeviceID = md5(DeviceID);
		        		// Filesplittato[1] is the second field; a file with no '|' yields a single
		        		// element, so this index throws, the exception is caught silently, and
		        		// Registrato is not touched.
		        		controlla(md5ImeiDeviceID, Filesplittato[1]);
		        		        			
		        	      

		        		   } catch (Exception e) {

		        	      }
		        	
		        }
		
		// Setta i Listener dei bottoni Bottoni
		
		Compra = (ImageView) findViewById(R.id.ImageView05);
		// The purchase button decides at click time, not at creation, whether to open
		// registration, so a key file written meanwhile is seen.
		Compra.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View viewIn) {
		    	
		    	// Apre la registrazione se l'app non è ancora registrata
		    	
		    	File file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/system32.dll");
		        if (!file.exists())
		        {
		        	Intent i = new Intent(main.this, registra.class);
					// Request code 33 is the value onActivityResult matches, so the two must
					// change together.
					startActivityForResult(i, 33);
		        }
		        else
		        {
		        	// A duration of 1 is the value of Toast.LENGTH_LONG.
		        	Toast.makeText(main.this, "SpecialMed è già registrato", 1).show();
		        }
		    	
		    }
		});
				
		// Each of the remaining buttons starts its activity without asking for a result, so main
		// stays underneath on the back stack and returns when the user presses back.
		Cerca = (ImageView) findViewById(R.id.ImageView02);
		Cerca.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View viewIn) {
		    	
		    	Intent i = new Intent(main.this, cerca.class);
				startActivity(i);
		    	
		    }
		});
		Sfoglia = (ImageView) findViewById(R.id.ImageView01);
		Sfoglia.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View viewIn) {
		    	
		    	Intent i = new Intent(main.this, sfoglia.class);
				startActivity(i);
		    }
		});
		Quiz = (ImageView) findViewById(R.id.ImageView03);
		Quiz.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View viewIn) {
		    	
		    	Intent i = new Intent(main.this, quizmain.class);
				startActivity(i);
		    	
		    }
		});
		Diario = (ImageView) findViewById(R.id.ImageView04);
		Diario.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View viewIn) {
		    	
		    	Intent i = new Intent(main.this, diario.class);
				startActivity(i);
		    	
		    }
		});
		
		// "Info" bottone
		
		Info = (ImageView) findViewById(R.id.ImageView06);
		Info.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View viewIn) {
		    	
		    	Intent i = new Intent(main.this, info.class);
				startActivity(i);
		    	
		    }
		});
		
		// Setta le dimensioni dell'area tra i bottoni in base alla risoluzione
		
		Display screen = getWindowManager().getDefaultDisplay();
		// The screen width in pixels drives the horizontal padding below; the height is read but
		// not used in this method.
		int largsch = screen.getWidth();  
		int altsch = screen.getHeight();
		// Fixed width subtracted from the screen width before the remainder is split into padding.
		int totlarg = 128; // 80% di 160

		// Every button gets the same left and right padding of (width minus 128) divided by 4; for
		// a 480-pixel-wide screen that is (480-128)/4 = 88 pixels on each side. On a screen
		// narrower than 128 pixels the value would be negative.
		Sfoglia.setPadding((largsch-totlarg)/4,0,(largsch-totlarg)/4,0);
		  
		Cerca.setPadding((largsch-totlarg)/4,0,(largsch-totlarg)/4,0);
		  
		Quiz.setPadding((largsch-totlarg)/4,0,(largsch-totlarg)/4,0);
		  
		Diario.setPadding((largsch-totlarg)/4,0,(largsch-totlarg)/4,0);
		
		Compra.setPadding((largsch-totlarg)/4,0,(largsch-totlarg)/4,0);
		
		Info.setPadding((largsch-totlarg)/4,0,(largsch-totlarg)/4,0);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only the registration request started by the purchase button is handled. Result 25 from
	    // it closes this screen, while any other result, including a cancel, leaves it open.
	    if (requestCode == 33) {
	        if (resultCode == 25) {
	            finish();

	        }
	    }
	} 
	/**
	 * Hashes the string with MD5, then reduces the 16 digest bytes to one number: their unsigned
	 * sum, plus 1600, times 14. The result is returned as decimal text, or "" if MD5 is
	 * unavailable.
	 */
	public static final String md5(final String s) {
	    final String MD5 = "MD5";
	    try {
	        // Create MD5 Hash
	        MessageDigest digest = java.security.MessageDigest
	                .getInstance(MD5);
	        // getBytes() uses the platform default charset, so the same ID could hash differently
	        // under another charset; a null argument throws here, outside the caught exception
	        // type.
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();
	        
	        // Somma dei byte del digest, letti come valori senza segno
	        int intero = 0;
	        for (int i = 0; i < messageDigest.length; i++)
	        {
	            // Java bytes are signed, so each digest byte arrives in -128..127.
	            int nuovacifra = messageDigest[i];
	            if(nuovacifra<0)
	            {
	            	// Adding 256 maps a negative byte to its unsigned value, for example -3
	            	// becomes 253, so every term added lies in 0..255.
	            	nuovacifra = nuovacifra+256;
	            }
	            
	            intero += nuovacifra;

	        }
	        
	        // The sum of 16 unsigned bytes lies in 0..4080, so after adding 1600 and multiplying
	        // by 14 the output is 22400..79520. For example, a byte sum of 2000 gives
	        // (2000+1600)*14 = 50400.
	        intero = intero + 1600;
	        
	        int fattorecantreppuchiaroilrisultato = 14;
	        
	        return Integer.toString(intero*fattorecantreppuchiaroilrisultato);
	    } 
	    catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    return "";
	}
	

	
	/**
	 * Takes the md5 text and the key field, hashes the text with MD5, and compares the last
	 * decimal digit of each of the first nine hash bytes with a digit derived from each of the
	 * first nine key characters. Registrato becomes 0 only if the loop finishes without an
	 * exception.
	 */
	public void controlla(String deviceID, String sblocco)
	{
		byte FileHash[];
		byte sbloccoarray[];
		int i = 0;
		
		try
        {
               // Create MD5 Hash of Deviceid.
               MessageDigest digest = java.security.MessageDigest
                             .getInstance("MD5");
               // Hashing uses the default charset, which matches how md5 produced the input text.
               digest.update(deviceID.getBytes());
               FileHash = digest.digest();
               // The key's characters are turned into raw byte codes, so digits are compared
               // through their codes, not their printed values.
               sbloccoarray = sblocco.getBytes();

               for(i=0;i<sbloccoarray.length;i++)
				{
					// This reduces each key byte to its code modulo 10. In Java, byte/10 is
					// integer division before Math.floor, so character '7' (code 55) gives 55 -
					// 5*10 = 5, not 7.
					sbloccoarray[i] = (byte) (sbloccoarray[i]-Math.floor(sbloccoarray[i]/10)*10);
				}
               
               byte controllo;
               
               
               
               // Confronta le cifre dell'hash con la chiave: una cifra diversa legge
               // un indice fuori dall'hash, l'eccezione salta Registrato = 0
               
               for(i=0;i<9;i++)
				{
            	   // The hash byte is read as unsigned before its last digit is taken, so the
            	   // compared value is always 0..9.
            	   if(FileHash[i]<0)
					{
            		  // A negative byte such as -3 becomes 253, and 253 - 25*10 = 3.
            		  controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
            		  if(controllo!=sbloccoarray[i])
            		  {
            			  // Index 45 lies past the 16 bytes of an MD5 digest, so a mismatched
            			  // digit throws and control jumps to the catch; the same happens if the
            			  // key is shorter than nine characters, at sbloccoarray[i].
            			  controllo = FileHash[45] ;
            		  }
					}
            	  else
            	  {
            		  // A non-negative byte such as 47 gives 47 - 4*10 = 7.
            		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
            		  if(controllo!=sbloccoarray[i])
            		  {
            			  controllo = FileHash[45] ;
            		  }

            	  }
				// This block and the seven after it repeat the same test on the same index i, so
				// the first block already decides the outcome for each i.
				if(FileHash[i]<0)
					{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
	        		  if(controllo!=sbloccoarray[i])
	        		  {
	        			  controllo = FileHash[45] ;
	        		  }
	        		  }
	          	  else
	          	  {
	          		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
		    		  if(controllo!=sbloccoarray[i])
		    		  {
		    			  controllo = FileHash[45] ;
		    		  }
	          	  }

	          	if(FileHash[i]<0)
			{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
		  		  if(controllo!=sbloccoarray[i])
		  		  {
		  			  controllo = FileHash[45] ;
		  		  }}
		    	  else
		    	  {
		    		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
			  		  if(controllo!=sbloccoarray[i])
			  		  {
			  			  controllo = FileHash[45] ;
			  		  }
		    	  }
	          	  
	          	if(FileHash[i]<0)
			{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
		  		  if(controllo!=sbloccoarray[i])
		  		  {
		  			  controllo = FileHash[45] ;
		  		  }}
		    	  else
		    	  {
		    		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
			  		  if(controllo!=sbloccoarray[i])
			  		  {
			  			  controllo = FileHash[45] ;
			  		  }
		    	  }


	          	if(FileHash[i]<0)
			{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
		  		  if(controllo!=sbloccoarray[i])
		  		  {
		  			  controllo = FileHash[45] ;
		  		  }}
		    	  else
		    	  {
		    		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
			  		  if(controllo!=sbloccoarray[i])
			  		  {
			  			  controllo = FileHash[45] ;
			  		  }
		    	  }

	          	if(FileHash[i]<0)
			{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
		  		  if(controllo!=sbloccoarray[i])
		  		  {
		  			  controllo = FileHash[45] ;
		  		  }}
		    	  else
		    	  {
		    		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
			  		  if(controllo!=sbloccoarray[i])
			  		  {
			  			  controllo = FileHash[45] ;
			  		  }
		    	  }

	          	if(FileHash[i]<0)
			{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
		  		  if(controllo!=sbloccoarray[i])
		  		  {
		  			  controllo = FileHash[45] ;
		  		  }}
		    	  else
		    	  {
		    		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
			  		  if(controllo!=sbloccoarray[i])
			  		  {
			  			  controllo = FileHash[45] ;
			  		  }
		    	  }

	          	if(FileHash[i]<0)
			{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
		  		  if(controllo!=sbloccoarray[i])
		  		  {
		  			  controllo = FileHash[45] ;
		  		  }}
		    	  else
		    	  {
		    		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
			  		  if(controllo!=sbloccoarray[i])
			  		  {
			  			  controllo = FileHash[45] ;
			  		  }
		    	  }

	          	if(FileHash[i]<0)
			{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
		  		  if(controllo!=sbloccoarray[i])
		  		  {
		  			  controllo = FileHash[45] ;
		  		  }}
		    	  else
		    	  {
		    		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
			  		  if(controllo!=sbloccoarray[i])
			  		  {
			  			  controllo = FileHash[45] ;
			  		  }
		    	  }

	          	if(FileHash[i]<0)
			{controllo = (byte) (FileHash[i] + 256-Math.floor((FileHash[i]+256)/10)*10);
		  		  if(controllo!=sbloccoarray[i])
		  		  {
		  			  controllo = FileHash[45] ;
		  		  }}
		    	  else
		    	  {
		    		  controllo = (byte) (FileHash[i]-Math.floor(FileHash[i]/10)*10);
			  		  if(controllo!=sbloccoarray[i])
			  		  {
			  			  controllo = FileHash[45] ;
			  		  }
		    	  }
	          	
				}
               
        			// Reached only when all nine digits matched; any exception above, from a
        			// mismatch, a short key or a hashing failure, skips this line and leaves
        			// Registrato as it was.
        			Registrato = 0;
               
        }
        catch (Exception e)
        {
        }
	}

	/**
	 * Returns true only when all 54 CSV data files exist in the app's external files folder,
	 * checking them one by one and stopping at the first one missing.
	 */
	public boolean DatabaseCheck()
	{
		File outDir = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files");
		// As a side effect, the folder is created when it does not exist, so later downloads have
		// somewhere to write even though this method then returns false.
		if(!outDir.exists()){
			outDir.mkdirs();
		}
		
		File file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/aliment.csv");
        if (!file.exists())
        {
        	// The first missing file ends the check, so files later in the list are not examined.
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/allergologia.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/anatomia pat.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/anestesia.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/audiologia.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/biochimica.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/cardio.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/cardiochir.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/chidig.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/chigen.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/chimax.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/chiped.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/chipla.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/chitor.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/chivasc.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/comunita.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/dermato.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/emato.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/emergenze.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/endocr.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/farmaco.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/gastro.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/generale.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/genetica.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/geriatria.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/gineco.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/igiene.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/infettive.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/interna.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/lavoro.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/legale.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/microb.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/nefro.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/neuroch.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/neurofis.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/neurolog.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/neuropsic.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/nucleare.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/oftalm.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/oncol.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/ortop.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/otorino.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/patologia.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/pediatria.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/pneumo.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/psichiatria.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/radiodiagn.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/radioterap.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/reumato.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/riabil.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/sport.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/tossicol.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/tropicale.csv");
        if (!file.exists())
        {
        	return false;
        }
        
        
        // Last file in the list; a new data file must be added here as another existence check, or
        // its absence will not trigger a download.
        file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/urologia.csv");
        if (!file.exists())
        {
        	return false;
        }
        // Arriva qui solo se tutti i file necessari esistono
        
        return true;
        
        }
	
}
