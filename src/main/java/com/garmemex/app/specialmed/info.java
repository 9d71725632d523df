/*
 * Shows the info layout as a static screen and keeps an analytics session open through FlurryAgent
 * from onStart until onStop.
 */
package com.garmemex.app.specialmed;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

public class info extends Activity {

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
		setContentView(R.layout.info);
	}
}
