/*
 * Stand-in for Facebook Audience Network's NativeAd: an ad carries nothing, so its texts are empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd {
	public NativeAd(Context _context, String _placementId) {
	}

	public String getAdvertiserName() {
		return null;
	}

	public String getAdHeadline() {
		return null;
	}

	public String getAdBodyText() {
		return null;
	}

	public String getAdCallToAction() {
		return null;
	}

	public void registerViewForInteraction(View _view, MediaView _mediaView, ImageView _iconView) {
	}
}
