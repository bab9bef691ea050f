/*
 * Stand-in for Facebook Audience Network's MediaView: a plain view for the native ad layout.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
	public MediaView(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
	}
}
