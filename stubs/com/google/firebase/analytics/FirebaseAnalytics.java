/*
 * Stand-in for Firebase Analytics (not served by any registry here): each event is written with
 * android.util.Log under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	public static final class Param {
		public static final String ITEM_ID = "item_id";
		public static final String ITEM_CATEGORY = "item_category";
	}

	public static FirebaseAnalytics getInstance(Context _context) {
		return INSTANCE;
	}

	/**
	 * Logs instead of sending the event.
	 */
	public void logEvent(String _name, Bundle _params) {
		Log.i("FirebaseAnalytics", _name + " " + _params);
	}
}
