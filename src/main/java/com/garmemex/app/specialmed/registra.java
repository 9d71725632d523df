/*
 * Turns the device identifier into a numeric code, shows it, and checks an unlock code the user
 * types against it. md5 reduces the identifier to a number. controlla hashes that number again
 * with MD5 and compares the last decimal digit of each of the first nine digest bytes with the
 * typed characters. On a match it writes the code pair to a file on external storage, reports
 * success with result 25 and closes. Any failure along the way ends in an error toast.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class registra extends Activity {
	/**
	 * Kept as a field so the click listener can disable and re-enable it around the check.
	 */
	Button Pulsante;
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
	   
	 
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.registra);
        TextView DeviceID = (TextView)findViewById(R.id.IMEI);
        TelephonyManager mTelephonyMgr;
    	mTelephonyMgr=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    	String imei = mTelephonyMgr.getDeviceId(); 
    	// Only this derived number is used from here on; the raw identifier is neither shown nor
    	// stored.
    	final String md5imei = md5(imei); 
    	// The displayed code is the number plus a trailing "s"; controlla receives the number
    	// without it.
    	DeviceID.setText(md5imei+"s"); 
    	final EditText Sblocco = (EditText)findViewById(R.id.insersblocco);

    	 Sblocco.setOnClickListener(new View.OnClickListener() {
        	
    		@Override
    		public void onClick(View arg0) {
    			InputMethodManager imm = (InputMethodManager) getSystemService(
    				      Context.INPUT_METHOD_SERVICE);
    				imm.showSoftInput(Sblocco, 0); 
    		}
        });
        Sblocco.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        	public void onFocusChange(View v, boolean hasFocus) {
        	    if (hasFocus) {
        	      // just popup the keyboard
        				InputMethodManager imm = (InputMethodManager) getSystemService(
        					      Context.INPUT_METHOD_SERVICE);
        					    imm.showSoftInput(Sblocco, 0); 
        	    }
        	}
        	});
        Pulsante = (Button)findViewById(R.id.sbloccabottone);
        Pulsante.setOnClickListener(new View.OnClickListener() {
        
			@Override
        	public void onClick(View v) {
				
				// The button is off for the whole of controlla, which runs on this thread, so a
				// second tap cannot start an overlapping check.
				Pulsante.setEnabled(false);
				controlla(md5imei, Sblocco.getText().toString());
				Pulsante.setEnabled(true);
        	}
        	});
        
        
          
        }
    
    /**
     * Derives a numeric code from the MD5 digest of a string:
     * the sum of the unsigned digest bytes, plus 1600, times 14.
     *
     * @param s String to be converted
     * @return the numeric code as a string, or "" if MD5 is unavailable
     */
    public final static String md5(final String s) {
      try {
          MessageDigest digest = MessageDigest.getInstance("MD5");
          digest.update(s.getBytes());
          // An MD5 digest is always 16 bytes, so the loop below adds exactly sixteen values.
          byte messageDigest[] = digest.digest();

          int i;
            i = 0;
            int intero = 0;
            int nuovacifra;
            int k = 1600;
            int kfin = 14;
            while (i < messageDigest.length) {
           
          	    nuovacifra = messageDigest[i];
          	    // Java bytes are signed, so negatives are shifted into 0..255. For example, -1
          	    // becomes 255 and 127 stays 127.
          	    if (nuovacifra < 0) { nuovacifra = 256+nuovacifra; }
          	    intero = intero + nuovacifra;
          	    i=i+1;
            }
            // With sixteen bytes each from 0 to 255 the sum lies in 0..4080, so the result lies
            // between 22400 and 79520. That is always a five-digit number.
            intero = intero +k;
            intero = intero*kfin;
            return Integer.toString(intero);

      }
      catch(NoSuchAlgorithmException e) {
          e.printStackTrace();
      }
      return "";
    }
    
    
/**
 * deviceID is the numeric code from md5, not the raw identifier, so the expected digits depend
 * only on that number. A digit mismatch, a code shorter than nine characters or a file error all
 * end in the failure toast without writing anything.
 */
public void controlla(String deviceID, String sblocco)      	  {
    		FileOutputStream fos;
    		OutputStreamWriter osw;
    		try {
    		byte[] FileHash;
    		MessageDigest digest = MessageDigest.getInstance("MD5");
    		digest.update(deviceID.getBytes());
    		FileHash = digest.digest();
        	byte controllo;
        	byte controllo1;
        	byte[] sbloccoarray;
        	sbloccoarray = sblocco.getBytes();
        	byte zeroascii = 0;
        	byte uno = 0;
        	byte due = 0;
        	int i;
        	for (i=0;i < sbloccoarray.length; i++) { 
        		// Each byte becomes itself minus its tens, that is its value mod 10. ASCII digits
        		// therefore shift: '0' (48) becomes 8, '1' (49) becomes 9, '2' (50) becomes 0, and
        		// '7' (55) becomes 5.
        		sbloccoarray[i]=(byte) (sbloccoarray[i] - Math.floor(sbloccoarray[i]/10)*10); 
        		}
        	i = 0;
        	// Only positions 0 to 8 are checked, so characters after the ninth are ignored. A code
        	// shorter than nine characters throws when it is indexed and reaches the failure toast
        	// below.
        	try {
        	// A mismatching digit reads FileHash[45], past the 16-byte digest;
        	// the resulting exception aborts the registration.
        	while (i<9) {
        		// A negative digest byte is first taken as unsigned and then reduced to its last
        		// digit. For example, -56 is 200, which gives 0. A non-negative byte such as 37
        		// gives 7 directly.
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { uno=FileHash[45]; }
        			else {uno=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {uno=FileHash[45]; }
        			else { uno=sbloccoarray[i]; }
        		}
        		// Each following block repeats the same comparison for the same position i, so a
        		// position either matches in all of them or fails at the first.
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { due=FileHash[45]; }
        			else {due=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {due=FileHash[45]; }
        			else { due=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { zeroascii=FileHash[45]; }
        			else {zeroascii=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {zeroascii=FileHash[45]; }
        			else { zeroascii=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { uno=FileHash[45]; }
        			else {uno=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {uno=FileHash[45]; }
        			else { uno=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { due=FileHash[45]; }
        			else {due=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {due=FileHash[45]; }
        			else { due=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { zeroascii=FileHash[45]; }
        			else {zeroascii=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {zeroascii=FileHash[45]; }
        			else { zeroascii=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { uno=FileHash[45]; }
        			else {uno=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {uno=FileHash[45]; }
        			else { uno=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { due=FileHash[45]; }
        			else {due=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {due=FileHash[45]; }
        			else { due=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { zeroascii=FileHash[45]; }
        			else {zeroascii=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {zeroascii=FileHash[45]; }
        			else { zeroascii=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { uno=FileHash[45]; }
        			else {uno=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {uno=FileHash[45]; }
        			else { uno=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { due=FileHash[45]; }
        			else {due=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {due=FileHash[45]; }
        			else { due=sbloccoarray[i]; }
        		}
        		if (FileHash[i]<0) {
        			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
        			if (controllo!=sbloccoarray[i]) { zeroascii=FileHash[45]; }
        			else {zeroascii=sbloccoarray[i]; }
        		} 
        		else {
        			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
        			if (controllo1!=sbloccoarray[i]) {zeroascii=FileHash[45]; }
        			else { zeroascii=sbloccoarray[i]; }
        		}
        	if (FileHash[i]<0) {
    			controllo= (byte) ((byte)(FileHash[i]+256) - Math.floor((FileHash[i]+256)/10)*10); 
    			if (controllo!=sbloccoarray[i]) { zeroascii=FileHash[45]; }
    			else {zeroascii=sbloccoarray[i]; }
    		} 
    		else {
    			controllo1 = (byte) (FileHash[i] - Math.floor((double)FileHash[i]/10)*10);
    			if (controllo1!=sbloccoarray[i]) {zeroascii=FileHash[45]; }
    			else { zeroascii=sbloccoarray[i]; }
    		}
        	i++;
        	}
        	// The marker file is created under the app's external data directory; createNewFile
        	// leaves an existing file in place, and the stream then overwrites its content.
        	File f = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/system32.dll");
    		f.createNewFile(); 		
    		fos = new FileOutputStream (f); 
		
    		osw = new OutputStreamWriter(fos,"UTF8");
    		PrintWriter pw = new PrintWriter(osw);
		   
    		// Stores the numeric code and the accepted unlock code separated by "|".
    		pw.write(deviceID+"|"+sblocco);
	
		   pw.close();
		   osw.close();
		   fos.close();	   
		   
           Toast toast = Toast.makeText(this, "Grazie per aver acquistato SpecialMed!", Toast.LENGTH_LONG);
           toast.show();
  		    // Result code 25 tells the calling activity that registration succeeded before this
  		    // screen closes.
  		    setResult(25);
  		    finish();
   		
      	} catch  (Exception e)  {
           
      		// Catches anything from the digit check or the file writing, so a wrong code and an
      		// I/O error look the same to the user.
      		Toast toast = Toast.makeText(this, "Non è possibile registrare SpecialMed!", Toast.LENGTH_LONG);
            toast.show();

      	}
    		} catch (Exception e) {
      		// Catches failures before the digit check, such as the MD5 algorithm being
      		// unavailable.
      		Toast toast = Toast.makeText(this, "Non è possibile registrare SpecialMed!", Toast.LENGTH_LONG);
            toast.show();
    		}
      }		
}
