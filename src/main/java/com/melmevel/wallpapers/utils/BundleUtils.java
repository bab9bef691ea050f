package com.melmevel.wallpapers.utils;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;

public final class BundleUtils {
	private BundleUtils() {
	}

	/**
	 * Stores the list in order as a parcelable array list.
	 */
	public static <T extends Parcelable> void putParcelableLinkedList(Bundle _bundle, String _key, LinkedList<T> _list) {
		// A null list stores null under the key, which reads back as an empty list.
		_bundle.putParcelableArrayList(_key, _list == null ? null : new ArrayList<Parcelable>(_list));
	}

	/**
	 * Gives the stored list back in the same order; an empty list when the key holds none.
	 */
	public static <T extends Parcelable> LinkedList<T> getParcelableLinkedList(Bundle _bundle, String _key) {
		ArrayList<T> list = _bundle.getParcelableArrayList(_key);
		// A copy, so changes to the result do not reach the bundle.
		return list == null ? new LinkedList<T>() : new LinkedList<T>(list);
	}
}
