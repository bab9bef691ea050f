package com.melmevel.wallpapers.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue; Application.onCreate makes it with init.
 */
public final class RequestManager {
	private static final RequestManager INSTANCE = new RequestManager();

	private RequestQueue m_requestQueue;

	private RequestManager() {
		//nothing for singleton instance
	}

	public static RequestManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Must run before add or cancelAll, which use the queue. The application context keeps the
	 * queue from holding an activity.
	 */
	public void init(Context _context) {
		m_requestQueue = Volley.newRequestQueue(_context.getApplicationContext());
	}

	public <T> Request<T> add(Request<T> _request) {
		return m_requestQueue.add(_request);
	}

	/**
	 * Drops every request sent with this tag; their listeners are not called.
	 */
	public void cancelAll(Object _tag) {
		m_requestQueue.cancelAll(_tag);
	}
}
