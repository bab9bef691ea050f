/*
 * Stand-in for Facebook Audience Network's AudienceNetworkAds (not served by any registry here):
 * only the member the app calls; it logs the call.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {
	public static void initialize(Context _context) {
		Log.d("AudienceNetworkAds", "initialize");
	}
}
