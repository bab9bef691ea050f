package com.melmevel.wallpapers.data;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * One parsed page, a JSON array of wallpaper objects, in order, with the URL it came from.
 */
public class Wallpapers {
	private final String m_url;
	/**
	 * Holds only the entries that parsed, so a position here can differ from its index in the
	 * page.
	 */
	private final ArrayList<Wallpaper> m_list = new ArrayList<>();

	public Wallpapers(String _url, JSONArray _page) {
		m_url = _url;
		for (int i = 0; i < _page.length(); i++) {
			// Each entry is parsed on its own, as apps.json is, so one malformed object is skipped
			// without dropping the rest.
			try {
				m_list.add(new Wallpaper(_page.getJSONObject(i)));
			} catch (JSONException | IllegalArgumentException e) {
				Log.e("Wallpapers", "entry " + i + " skipped", e);
			}
		}
	}

	public String getUrl() {
		return m_url;
	}

	/**
	 * The live list, not a copy, so changes show to every holder of this page.
	 */
	public ArrayList<Wallpaper> getList() {
		return m_list;
	}
}
