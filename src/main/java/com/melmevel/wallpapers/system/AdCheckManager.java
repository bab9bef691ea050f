/*
 * Singleton that asks one NativeAdsManager for five Facebook native ads and answers availability
 * callbacks. init starts the load; either listener then calls onLoadEnded, which marks the load
 * ended and answers each waiting callback, while later checks are answered at once. Ads count as
 * available when at least one was kept, so a load error means none.
 */
package com.melmevel.wallpapers.system;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.melmevel.wallpapers.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the Facebook native ads once at start and tells whether there are any to show.
 */
public final class AdCheckManager {
	private static final AdCheckManager INSTANCE = new AdCheckManager();

	private static final int NATIVE_AD_COUNT = 5;

	public interface AdAvailabilityCallback {
		void onAvailable();

		void onNotAvailable();
	}

	private final ArrayList<NativeAd> m_nativeAds = new ArrayList<>();
	private final ArrayList<AdAvailabilityCallback> m_callbacks = new ArrayList<>();
	private boolean m_isLoadEnded;

	private AdCheckManager() {
		//nothing for singleton instance
	}

	public static AdCheckManager getInstance() {
		return INSTANCE;
	}

	public void init(Context _context) {
		// Resetting lets a repeated init start over, while callbacks already waiting stay queued
		// for this new load.
		m_nativeAds.clear();
		m_isLoadEnded = false;

		final NativeAdsManager manager = new NativeAdsManager(_context, _context.getString(R.string.ads_facebook_native_id), NATIVE_AD_COUNT);
		manager.setListener(new NativeAdsManager.Listener() {
			@Override
			public void onAdsLoaded() {
				// Keeps each unique ad the manager holds, in the order nextNativeAd gives them.
				for (int i = 0; i < manager.getUniqueNativeAdCount(); ++i) {
					m_nativeAds.add(manager.nextNativeAd());
				}
				onLoadEnded();
			}

			@Override
			public void onAdError(AdError _error) {
				onLoadEnded();
			}
		});
		manager.loadAds();
	}

	/**
	 * Answers once the load has ended, at once when it has.
	 */
	public void checkFacebookAds(AdAvailabilityCallback _callback) {
		if (m_isLoadEnded) {
			answer(_callback);
		} else {
			m_callbacks.add(_callback);
		}
	}

	public ArrayList<NativeAd> getShuffledNativeAdList(Fragment _fragment) {
		// The shuffle works on a copy, so each call gets its own order and the kept list stays as
		// loaded.
		ArrayList<NativeAd> nativeAds = new ArrayList<>(m_nativeAds);
		Collections.shuffle(nativeAds);
		return nativeAds;
	}

	public boolean isAvailableFacebookAds() {
		return !m_nativeAds.isEmpty();
	}

	private void onLoadEnded() {
		m_isLoadEnded = true;
		for (AdAvailabilityCallback callback : m_callbacks) {
			answer(callback);
		}
		// Clearing after the loop means each queued callback is answered once.
		m_callbacks.clear();
	}

	private void answer(AdAvailabilityCallback _callback) {
		if (isAvailableFacebookAds()) {
			_callback.onAvailable();
		} else {
			_callback.onNotAvailable();
		}
	}
}
