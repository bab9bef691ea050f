/*
 * Stand-in for Google Mobile Ads' InterstitialAd: loading succeeds at once and is logged; show() is
 * logged and closes at once, reporting that to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String m_adUnitId;
	private AdListener m_listener;
	private boolean m_isLoaded;

	public InterstitialAd(Context _context) {
	}

	public void setAdUnitId(String _adUnitId) {
		m_adUnitId = _adUnitId;
	}

	public void setAdListener(AdListener _listener) {
		m_listener = _listener;
	}

	public void loadAd(AdRequest _request) {
		Log.d("InterstitialAd", "loadAd " + m_adUnitId);
		m_isLoaded = true;
	}

	public boolean isLoaded() {
		return m_isLoaded;
	}

	/**
	 * Closes at once; the real ad waits for the user.
	 */
	public void show() {
		Log.d("InterstitialAd", "show " + m_adUnitId);
		m_isLoaded = false;
		if (m_listener != null) {
			m_listener.onAdClosed();
		}
	}
}
