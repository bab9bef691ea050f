package com.melmevel.wallpapers.ads;

import android.app.Activity;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.system.FragmentUtils;

/**
 * The activity's banner and interstitial ads.
 */
public class AdCenter {
	/**
	 * Null until prepareInterstitialAd has run; until then showInterstitialAd runs onHidden at
	 * once.
	 */
	private InterstitialAd m_interstitialAd;

	/**
	 * The id must name an AdView in the activity's layout, or the cast fails.
	 */
	public void showBanner(Activity _activity, @IdRes int _viewId) {
		AdView adView = (AdView) _activity.findViewById(_viewId);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void prepareInterstitialAd(Activity _activity) {
		// Each call replaces the interstitial and starts a new load.
		m_interstitialAd = new InterstitialAd(_activity);
		m_interstitialAd.setAdUnitId(_activity.getString(R.string.ads_admob_interstitial_id));
		m_interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the loaded interstitial and runs onHidden when it is closed, unless the fragment is gone
	 * by then, and loads the next one. Without a loaded ad onHidden runs at once.
	 */
	public void showInterstitialAd(final Fragment _fragment, final Runnable _onHidden) {
		if (m_interstitialAd == null || !m_interstitialAd.isLoaded()) {
			_onHidden.run();
			return;
		}

		m_interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				if (!FragmentUtils.isDestroyed(_fragment)) {
					_onHidden.run();
				}
				// The next ad loads even when onHidden was skipped, so the following show has one
				// ready.
				m_interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
		m_interstitialAd.show();
	}
}
