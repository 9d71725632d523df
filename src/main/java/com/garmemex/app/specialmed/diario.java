/*
 * Shows two collapsible lists on one screen: saved favourites read from preferiti.txt as Person
 * rows, and past quiz scores read from quiz.txt as text lines. Tapping each image toggles its
 * list, and esteso1 and esteso2 record which list is expanded. Opening the favourites empties and
 * hides the scores list. Scores are parsed only once, in onCreate, into the gente field, while
 * favourites are re-read on every expand. A Flurry analytics session runs from onStart to onStop.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class diario extends Activity {
        
		ImageView im1;
		ImageView im2;
		ListView lw1;
		ListView lw2;
		boolean esteso1=false;
		boolean esteso2=false;
		/**
		 * Holds the formatted score lines from LeggiPunteggi and is reset to empty when that read
		 * fails, so the scores toggle then shows its toast. The Person array with the same name in
		 * LeggiDomande is a separate local.
		 */
		String gente[]={};
		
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
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diario);
        im1=(ImageView)findViewById(R.id.ImageViewDomande);
        im2=(ImageView)findViewById(R.id.ImageViewPunteggi);
        lw1=(ListView)findViewById(R.id.ListViewDomande);
        lw2=(ListView)findViewById(R.id.ListViewPunteggi);
        
        im1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                
                if(!esteso1)
                {
                	// LeggiDomande casts lw1's current adapter to ArrayAdapter<Person> and clears
                	// it, so a fresh adapter must be set before that call.
                	lw1.setAdapter(new PersonAdapter(diario.this, R.layout.row_item,
           		         new ArrayList<Person>()));                	
                	LeggiDomande();
                	        	
            		// A zero count covers a missing file, an empty file and a malformed line,
            		// because LeggiDomande adds nothing in any of these cases.
            		int risultati=lw1.getAdapter().getCount();
            		if(risultati>0)
            		{            			
                	esteso1=true;
                	// Expanding the favourites collapses the scores: lw2 gets an empty adapter,
                	// and both lw2 and its image are hidden.
                	lw2.setAdapter(new ArrayAdapter<String>(diario.this,R.layout.listitem,new String[0]));
                	esteso2=false;
                	lw2.setVisibility(View.INVISIBLE);
                	im2.setVisibility(View.INVISIBLE);
                	lw1.setVisibility(View.VISIBLE);
            		im1.setVisibility(View.VISIBLE);
            		}
            		else
            		{
            			Toast.makeText(diario.this,"Non hai ancora aggiunto nulla ai Preferiti",Toast.LENGTH_LONG).show();
            		}
                }
                else
                {
                	// Collapsing swaps in a new empty adapter and makes both lists and both images
                	// visible again.
                	lw1.setAdapter(new PersonAdapter(diario.this, R.layout.row_item,
             		         new ArrayList<Person>()));                	
                	((ArrayAdapter<Person>)lw1.getAdapter()).clear();
                	esteso1=false;
                	lw2.setVisibility(View.VISIBLE);
                	im2.setVisibility(View.VISIBLE);
                	lw1.setVisibility(View.VISIBLE);
            		im1.setVisibility(View.VISIBLE);
                }    
            }
        });
        // Scores are loaded only here, so results saved while this activity stays alive do not
        // appear.
        LeggiPunteggi();
        im2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                
                if(!esteso2)
                {
                	// The adapter is rebuilt from gente on every expand, so it shows whatever the
                	// last LeggiPunteggi call left there.
                	lw2.setAdapter(new ArrayAdapter<String>(diario.this,R.layout.listitem,gente));
                	
            		int risultati=lw2.getAdapter().getCount();
            		if(risultati>0)
            		{            			
                	esteso2=true;
                	lw2.setVisibility(View.VISIBLE);
                	im2.setVisibility(View.VISIBLE);
                	// Only lw1 is hidden here, and im1 keeps its current visibility.
                	lw1.setVisibility(View.INVISIBLE);
            		
            		}
            		else
            		{
            			Toast.makeText(diario.this,"Non hai ancora svolto alcun Quiz",Toast.LENGTH_LONG).show();
            		}
                }
                else
                {
                	lw2.setAdapter(new ArrayAdapter<String>(diario.this,R.layout.listitem,new String[0]));
                	esteso2=false;
                	lw2.setVisibility(View.VISIBLE);
                	im2.setVisibility(View.VISIBLE);
                	lw1.setVisibility(View.VISIBLE);
            		im1.setVisibility(View.VISIBLE);
                }
            }
        });
    }
	    
    
    public void LeggiDomande()
	{
	    ((ArrayAdapter<Person>)lw1.getAdapter()).clear();
	    try
	    {
	      File file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/preferiti.txt");
	      FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/preferiti.txt");
	      byte[] buffer = new byte[(int)file.length()];
	      fis.read(buffer);
	      fis.close();
	      String x = new String(buffer);

	      buffer=null;

	      // Lines end in CRLF, and split drops trailing empty strings, so "a|b|c|d|e|f\r\n" yields
	      // one line. An empty file yields one empty line, which then fails at s2[1].
	      String[]s=x.split("\r\n");
	      Person gente[]=new Person[s.length];
	      for(int j=0;j<s.length;j++)
	      {	      
	      // Each favourite line needs at least six pipe-separated fields, or indexing s2 throws
	      // ArrayIndexOutOfBoundsException, which the handler below catches.
	      String[] s2=s[j].split("\\|");

		  Person p=new Person(s2[0],s2[1],s2[2],s2[3],s2[4],s2[5]);
		  gente[j]=p;
	      }
	      // Rows are added only after every line has parsed, so one bad line leaves the list empty
	      // rather than partly filled.
	      for(int j=0;j<s.length;j++)	      
	      {
	    	  ((ArrayAdapter<Person>)lw1.getAdapter()).add(gente[j]);
	      }
	    // On any error, such as a missing file or a short line, the list is simply left empty.
	    }catch(Exception ie){}

	}
    
    public void LeggiPunteggi()
	{
	    try
	    {
	      File file = new File(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/quiz.txt");
	      FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory()+"/Android/data/com.garmemex.app.specialmed/files/quiz.txt");
	      byte[] buffer = new byte[(int)file.length()];
	      fis.read(buffer);
	      fis.close();
	      String x = new String(buffer);

	      buffer=null;

	      String[]s=x.split("\r\n");
	      gente=new String[s.length];
	      for(int j=0;j<s.length;j++)
	      {	      
	      String[] s2=s[j].split("\\|");
	      // The second field picks the quiz kind, and a third field is required: "A|true|30"
	      // becomes "A - Simul.\nPunteggio: 30", and "A|false|30" gives "A - Pers." instead.
	      if(s2[1].compareTo("true")==0)
	      {
	    	  s2[1]="Simul.";
	      }
	      else
	      {
	    	  s2[1]="Pers.";
	      }
		  String p=s2[0]+" - "+s2[1]+"\nPunteggio: "+s2[2];
		  gente[j]=p;
	      }
	    // A missing file or a short line leaves no scores.
	    }catch(Exception ie){gente=new String[0];}

	}
}
