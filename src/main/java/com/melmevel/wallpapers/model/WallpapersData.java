package com.melmevel.wallpapers.model;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.melmevel.wallpapers.data.Wallpaper;
import com.melmevel.wallpapers.data.Wallpapers;
import com.melmevel.wallpapers.request.RequestManager;

import org.json.JSONArray;

import java.util.List;

/**
 * One page of wallpapers: requested once through RequestManager's queue and kept until invalidate.
 */
public class WallpapersData {
	private Wallpapers m_wallpapers;

	/**
	 * Answers at once from the kept page of that URL; otherwise drops the kept page, sends the
	 * request, tagged with this object, and keeps its result.
	 */
	public void request(final String _url, final Response.Listener<Wallpapers> _listener, Response.ErrorListener _errorListener) {
		// Same URL and already loaded: there is no network call, and the listener runs before
		// request returns.
		if (isLoaded() && m_wallpapers.getUrl().equals(_url)) {
			_listener.onResponse(m_wallpapers);
			return;
		}
		// A different URL drops the old page at once, so isLoaded is false and getSize is 0 until
		// the new page arrives.
		invalidate();

		JsonArrayRequest request = new JsonArrayRequest(_url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray _response) {
				m_wallpapers = new Wallpapers(_url, _response);
				_listener.onResponse(m_wallpapers);
			}
		}, _errorListener);
		// The tag lets cancelRequests drop only this object's requests.
		request.setTag(this);
		RequestManager.getInstance().add(request);
	}

	public void cancelRequests() {
		RequestManager.getInstance().cancelAll(this);
	}

	public boolean isLoaded() {
		return m_wallpapers != null;
	}

	public int getSize() {
		return isLoaded() ? m_wallpapers.getList().size() : 0;
	}

	/**
	 * Call only when loaded; before that m_wallpapers is null.
	 */
	public Wallpaper getWallpaper(int _position) {
		return m_wallpapers.getList().get(_position);
	}

	public List<Wallpaper> getWallpapersList() {
		return m_wallpapers.getList();
	}

	/**
	 * Drops the kept page, so the next request goes to the network.
	 */
	public void invalidate() {
		m_wallpapers = null;
	}

	public void save(Fragment _fragment) {
		// When nothing is loaded, this keeps null, which drops what was kept for the fragment.
		DataUtils.keep(_fragment, m_wallpapers);
	}

	public void load(Fragment _fragment) {
		Object data = DataUtils.find(_fragment);
		// Nothing kept, or something else under the key, leaves the current page as it is.
		if (data instanceof Wallpapers) {
			m_wallpapers = (Wallpapers) data;
		}
	}
}
