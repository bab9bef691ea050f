package com.melmevel.wallpapers.system;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {
	private ToastUtils() {
	}

	/**
	 * A toast of the string resource formatted with the arguments; the caller shows it.
	 */
	public static Toast makeInfoToast(Activity _activity, int _duration, @StringRes int _stringRes, Object[] _args) {
		// _args fill the format specifiers of the string; too few make String.format throw.
		return Toast.makeText(_activity, _activity.getString(_stringRes, _args), _duration);
	}
}
