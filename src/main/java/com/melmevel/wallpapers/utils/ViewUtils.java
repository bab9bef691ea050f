/*
 * Passes the drawable straight to the view's own setBackground; null clears the background.
 */
package com.melmevel.wallpapers.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewUtils {
	private ViewUtils() {
	}

	public static void setBackground(View _view, Drawable _background) {
		_view.setBackground(_background);
	}
}
