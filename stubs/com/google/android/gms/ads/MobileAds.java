/*
 * Stand-in for Google Mobile Ads' MobileAds (not served by any registry here): it logs the call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
	public static void initialize(Context _context, String _applicationId) {
		Log.d("MobileAds", "initialize " + _applicationId);
	}
}
