/*
 * Shows the results of a finished quiz from the intent extras and appends them to a history file.
 * The score is giuste minus a quarter point per wrong answer, and unanswered questions are totali
 * minus both counts. For example, 30 right and 8 wrong out of 60 gives 28.0 points and 22 not
 * given. Each result adds one line to quiz.txt: the date, the simulation flag and "score/total".
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

public class quiz3 extends Activity{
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.quiz3);
		TextView Intro= (TextView) findViewById(R.id.TextViewInizio);
		TextView Fine= (TextView) findViewById(R.id.TextViewRisultati);
		Intent intent = getIntent();
		// Missing extras fall back to 0, so the counts and the score shown become 0.
		String inizio = "Hai eseguito un test di " + Integer.toString(intent.getIntExtra("totali", 0)) + " domande\n"
				+ "Tempo trascorso " +intent.getStringExtra("tempo");
		Intro.setText(inizio);
		// Double.toString on the int count shows points with a decimal, so 30 appears as "30.0".
		String risultati = Integer.toString(intent.getIntExtra("giuste", 0)) + " risposte corrette (" + Double.toString(intent.getIntExtra("giuste", 0)) + " punti)\n";
		risultati = risultati + Integer.toString(intent.getIntExtra("sbagliate", 0)) + " risposte errate (" + Double.toString(intent.getIntExtra("sbagliate", 0)*(-0.25)) + " punti)\n";
		risultati = risultati + Integer.toString(intent.getIntExtra("totali", 0)-intent.getIntExtra("giuste", 0)-intent.getIntExtra("sbagliate", 0)) + " risposte non date (0 punti)\n";
		risultati = risultati + "\n"+"Totale: " + Double.toString(intent.getIntExtra("giuste", 0)+intent.getIntExtra("sbagliate", 0)*(-0.25)) + " punti";
		Fine.setText(risultati);
		// Only the date is saved, in the default locale's date format.
		String currentDateTimeString = DateFormat.getDateInstance().format(new Date());
		String punteggio = Double.toString(intent.getIntExtra("giuste", 0)+intent.getIntExtra("sbagliate", 0)*(-0.25))+"/"+Integer.toString(intent.getIntExtra("totali", 0));
		File f = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/quiz.txt");
		// A missing file is created and gets its first line; otherwise the file is read and then
		// opened in append mode, so earlier results are kept.
		if(f.exists()==false){
			try {
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
		    OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
		    PrintWriter pw = new PrintWriter(osw);
		    // Same line layout as the append branch below, so every entry in the file has the same
		    // format.
		    pw.write(currentDateTimeString + "|" + new Boolean(quizmain.Simulazione).toString() + "|" + punteggio + "\r\n");
		    pw.close();
		    osw.close();
		    fos.close();
			} catch (IOException e) {
				  System.err.println(e);
				}
		}
		else{
		int length = (int) f.length();
		try {
				FileInputStream fis = new FileInputStream(f);
				byte[] buf = new byte[length];
				// Lettura del file
				fis.read(buf);
				fis.close();
				// Conversione in caratteri
				String contents = new String(buf);
				buf = null; // non ci serve piu'		        
		    FileOutputStream fos = new FileOutputStream(f,true);
		    OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
		    PrintWriter pw = new PrintWriter(osw);
		    // aggiungo in coda data, modalità simulazione e punteggio
		    pw.write(currentDateTimeString + "|" + new Boolean(quizmain.Simulazione).toString() + "|" + punteggio + "\r\n");
		    pw.close();
		    osw.close();
		    fos.close();
		} catch (IOException e) {
		  System.err.println(e);
		}
		}}
}
