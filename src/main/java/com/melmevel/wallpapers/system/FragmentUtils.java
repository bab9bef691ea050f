package com.melmevel.wallpapers.system;

import androidx.fragment.app.Fragment;

public final class FragmentUtils {
	private FragmentUtils() {
	}

	/**
	 * True once the fragment is no longer added or its view is gone, so a late network or image
	 * answer must not touch it.
	 */
	public static boolean isDestroyed(Fragment _fragment) {
		// getView is null before onCreateView and after onDestroyView.
		return !_fragment.isAdded() || _fragment.getView() == null;
	}
}
