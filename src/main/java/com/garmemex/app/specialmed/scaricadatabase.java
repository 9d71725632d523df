/*
 * Downloads the question bank and unpacks it. A button click shows a modal progress dialog and
 * starts BackgroundWorker with the archive URL from the urldatabase string resource. The worker
 * unzips the stream on a background thread into the app's external files folder. It then posts a
 * code to the handler. The handler closes the dialog and either returns to main or offers a retry.
 * The click listener and the handler share pd.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class scaricadatabase extends Activity {

	Button Scarica;
	BackgroundWorker bgwork;
	private ProgressDialog pd;

	// 0: il database è stato scaricato, si torna al menu; 1: download fallito, si può riprovare
	private Handler handler = new Handler(){

		// Runs on the UI thread where the handler was created, so it can dismiss the dialog and
		// start activities even though the message comes from the worker thread.
		@Override
		public void handleMessage(Message msg) {
			// Guarded so that a dialog that is null or already detached cannot stop the rest of
			// the message from being handled.
			try { pd.dismiss(); } catch (Exception e) { e.printStackTrace(); }
			if (msg.what == 0) {
				Intent i = new Intent(scaricadatabase.this, main.class);
				startActivity(i);
				scaricadatabase.this.finish();
			} else {
				Toast.makeText(scaricadatabase.this, "Impossibile scaricare il database. Controlla la connessione e riprova.", Toast.LENGTH_LONG).show();
			}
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scaricadatabase);

		Scarica = (Button) findViewById(R.id.Buttonavviadownload);
		Scarica.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pd = ProgressDialog.show(scaricadatabase.this, "SpecialMed", "Download del database in corso...", true, false);
				bgwork = new BackgroundWorker();
				// The dialog is shown before execute, so pd is set by the time the worker posts
				// its result.
				bgwork.execute(getString(R.string.urldatabase));
			}
		});
	}

	/**
	 * Scarica l'archivio zip del database e ne scrive ogni file nella cartella letta da
	 * main.DatabaseCheck().
	 */
	public class BackgroundWorker extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			// mkdirs creates any missing parent folders and does nothing when the folder already
			// exists; it runs before connecting, so the folder exists even if the download fails.
			File outDir = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files");
			outDir.mkdirs();
			try {
				InputStream is = new URL(params[0]).openStream();
				ZipInputStream zis = new ZipInputStream(is);
				byte[] buf = new byte[8192];
				ZipEntry entry;
				while ((entry = zis.getNextEntry()) != null) {
					if (entry.isDirectory()) {
						continue;
					}
					// Only the last path segment of the entry is kept, so an entry named
					// data/cardio.csv is written as cardio.csv directly in outDir, overwriting any
					// file of that name.
					FileOutputStream fos = new FileOutputStream(new File(outDir, new File(entry.getName()).getName()));
					int letti;
					// read returns -1 at the end of the current entry, which ends this loop; the
					// next getNextEntry then moves on to the following entry.
					while ((letti = zis.read(buf)) > 0) {
						fos.write(buf, 0, letti);
					}
					fos.close();
				}
				zis.close();
				// Sent only after every entry has been written and the archive stream closed.
				handler.sendEmptyMessage(0);
			} catch (IOException e) {
				// Any I/O failure, such as an unreachable host or a broken archive, reports 1;
				// files already extracted stay on disk.
				handler.sendEmptyMessage(1);
			}
			return null;
		}
	}
}
