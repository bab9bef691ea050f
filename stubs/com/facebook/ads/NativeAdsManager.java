/*
 * Stand-in for Facebook Audience Network's NativeAdsManager: loadAds() succeeds at once with the
 * asked number of empty native ads and reports it to the listener.
 */
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;

public class NativeAdsManager {
	public interface Listener {
		void onAdsLoaded();

		void onAdError(AdError _error);
	}

	private final Context m_context;
	private final String m_placementId;
	private final int m_count;
	private final ArrayList<NativeAd> m_ads = new ArrayList<>();
	private int m_next;
	private Listener m_listener;

	public NativeAdsManager(Context _context, String _placementId, int _count) {
		m_context = _context;
		m_placementId = _placementId;
		m_count = _count;
	}

	public void setListener(Listener _listener) {
		m_listener = _listener;
	}

	/**
	 * Calls back at once; the real one loads over the network.
	 */
	public void loadAds() {
		m_ads.clear();
		for (int i = 0; i < m_count; ++i) {
			m_ads.add(new NativeAd(m_context, m_placementId));
		}
		if (m_listener != null) {
			m_listener.onAdsLoaded();
		}
	}

	public int getUniqueNativeAdCount() {
		return m_ads.size();
	}

	public NativeAd nextNativeAd() {
		return m_ads.get(m_next++ % m_ads.size());
	}
}
