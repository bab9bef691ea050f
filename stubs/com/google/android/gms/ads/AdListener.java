/*
 * Stand-in for Google Mobile Ads' AdListener: the event the stand-in interstitial reports.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
