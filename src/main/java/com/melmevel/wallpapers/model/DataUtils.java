package com.melmevel.wallpapers.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashMap;

/**
 * Keeps a fragment's loaded data while its activity is recreated: the activity's view model, which
 * outlives the recreation, holds it under a key in the fragment's arguments. The key is made from
 * the fragment's class and arguments, so a new fragment for the same page (the gallery rebuilt
 * after recreation) finds it too.
 */
public final class DataUtils {
	/**
	 * Name of the argument that holds a fragment's key.
	 */
	private static final String KEY_DATA_ID = "KEY_DATA_ID";

	/**
	 * An activity view model: it lives through configuration changes and is cleared when the
	 * activity finishes.
	 */
	public static class KeptData extends ViewModel {
		private final HashMap<String, Object> m_data = new HashMap<>();
	}

	private DataUtils() {
	}

	/**
	 * Gives a new fragment its key; call it once its arguments are set and before it is added.
	 */
	public static Fragment wrap(Fragment _fragment) {
		Bundle arguments = _fragment.getArguments();
		if (arguments == null) {
			arguments = new Bundle();
			_fragment.setArguments(arguments);
		}
		// The key is the class name followed by the text of the arguments as they were before the
		// key was added. Two fragments of one class with equal arguments therefore share kept
		// data. A second wrap folds the first key into the new one.
		arguments.putString(KEY_DATA_ID, _fragment.getClass().getName() + arguments);
		return _fragment;
	}

	/**
	 * Keeps the data for the fragment; null drops what was kept.
	 */
	static void keep(Fragment _fragment, Object _data) {
		String key = getKey(_fragment);
		// A fragment that was never wrapped keeps nothing.
		if (key == null) {
			return;
		}
		if (_data == null) {
			getKeptData(_fragment).remove(key);
		} else {
			getKeptData(_fragment).put(key, _data);
		}
	}

	/**
	 * What was kept for the fragment, or null.
	 */
	static Object find(Fragment _fragment) {
		String key = getKey(_fragment);
		return key == null ? null : getKeptData(_fragment).get(key);
	}

	private static String getKey(Fragment _fragment) {
		Bundle arguments = _fragment.getArguments();
		return arguments == null ? null : arguments.getString(KEY_DATA_ID);
	}

	private static HashMap<String, Object> getKeptData(Fragment _fragment) {
		// Scoped to the activity, not the fragment, so kept data outlives the fragment itself.
		// requireActivity throws when the fragment is not attached.
		return new ViewModelProvider(_fragment.requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(KeptData.class).m_data;
	}
}
