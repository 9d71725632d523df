// Stand-in for the Flurry analytics SDK: the served one has no onStartSession(Context, String) and
// reports to a server that can't be reached here. It only keeps the session calls the app makes.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	/**
	 * Empty here; Flurry starts a session.
	 */
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
