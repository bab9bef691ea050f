package com.melmevel.wallpapers.system;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.melmevel.wallpapers.R;

public final class RatingDialog {
	private RatingDialog() {
	}

	/**
	 * Asks the user to rate the app; "rate" opens its store page as the drawer's rate item does,
	 * the other button only closes the dialog.
	 */
	public static void showDialog(final Context _context) {
		// The context must be an activity, since the dialog needs a window to show in.
		new AlertDialog.Builder(_context)
				.setTitle(R.string.rating_title)
				.setMessage(R.string.rating_message)
				.setPositiveButton(R.string.rating_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String appPackageName = _context.getPackageName();
						try {
							_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
						}
					}
				})
				.setNegativeButton(R.string.rating_later, null)
				.show();
	}
}
