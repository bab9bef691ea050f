/*
 * Singleton whose getters and setters read and write two ints in the private "preferences" file,
 * fetched from the given context on every call. A key never set reads back as 0, and setters save
 * with apply, so the write reaches disk in the background while later reads in the process see it
 * at once.
 */
package com.melmevel.wallpapers.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the day offset chosen in the date dropdown (0 = today) and the
 * download / set-as counter that brings the next interstitial.
 */
public final class PreferencesManager {
	private static final PreferencesManager INSTANCE = new PreferencesManager();

	private static final String PREFERENCES_NAME = "preferences";
	private static final String KEY_SELECTED_WEEKDAY_OFFSET = "KEY_SELECTED_WEEKDAY_OFFSET";
	private static final String KEY_INTERSTITIAL_AD_CHANCE = "KEY_INTERSTITIAL_AD_CHANCE";

	private PreferencesManager() {
		//nothing for singleton instance
	}

	public static PreferencesManager getInstance() {
		return INSTANCE;
	}

	public int getSelectedWeekdayOffset(Context _context) {
		return getPreferences(_context).getInt(KEY_SELECTED_WEEKDAY_OFFSET, 0);
	}

	public void setSelectedWeekdayOffset(Context _context, int _offset) {
		getPreferences(_context).edit().putInt(KEY_SELECTED_WEEKDAY_OFFSET, _offset).apply();
	}

	public int getInterstitialAdChance(Context _context) {
		return getPreferences(_context).getInt(KEY_INTERSTITIAL_AD_CHANCE, 0);
	}

	public void setInterstitialAdChance(Context _context, int _chance) {
		getPreferences(_context).edit().putInt(KEY_INTERSTITIAL_AD_CHANCE, _chance).apply();
	}

	/**
	 * The file name alone picks the file, so calls with different contexts share the same values.
	 */
	private SharedPreferences getPreferences(Context _context) {
		return _context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
