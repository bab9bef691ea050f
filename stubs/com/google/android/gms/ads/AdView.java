/*
 * Stand-in for Google Mobile Ads' banner AdView: a plain view for the layout; loadAd succeeds at
 * once and is logged.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
	}

	/**
	 * Only logs; the real banner fetches an ad.
	 */
	public void loadAd(AdRequest _request) {
		Log.d("AdView", "loadAd");
	}
}
