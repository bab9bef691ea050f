package com.melmevel.wallpapers.system;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Records the saved wallpaper files, path to time saved, kept across app starts.
 */
public final class DownloadsManager {
	private static final DownloadsManager INSTANCE = new DownloadsManager();

	private static final String PREFERENCES_NAME = "downloads";

	private SharedPreferences m_preferences;

	private DownloadsManager() {
		//nothing for singleton instance
	}

	public static DownloadsManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Must run before insert.
	 */
	public void init(Context _context) {
		m_preferences = _context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void insert(File _file) {
		// The path is the key, so saving the same file again overwrites its time. apply writes in
		// the background.
		m_preferences.edit().putLong(_file.getAbsolutePath(), System.currentTimeMillis()).apply();
	}
}
