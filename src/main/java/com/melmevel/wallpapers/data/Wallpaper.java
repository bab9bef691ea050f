package com.melmevel.wallpapers.data;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One wallpaper of a page, or, made with the empty constructor, the marker of a native or in-house
 * ad slot.
 */
public class Wallpaper {
	private String m_id;
	private String m_title;
	private String m_thumbnailUrl;
	private String m_imageUrl;
	/**
	 * Opaque ARGB colour that tints the item while its thumbnail loads.
	 */
	private int m_prettyColor;
	/**
	 * Width / height of the image; 0 when unknown.
	 */
	private float m_imageRatio;
	private boolean m_isNativeAd;
	private boolean m_isInhouseAd;

	/**
	 * Leaves the id, URLs and colour null or 0; the caller sets the native or in-house flag.
	 */
	public Wallpaper() {
	}

	/**
	 * Reads one object of the page format: id, title, thumbnail_url, image_url, pretty_color
	 * ("#RRGGBB") and the optional image_ratio.
	 */
	public Wallpaper(JSONObject _json) throws JSONException {
		// getString throws JSONException when a key is missing, and Wallpapers then skips the
		// entry.
		m_id = _json.getString("id");
		m_title = _json.getString("title");
		m_thumbnailUrl = _json.getString("thumbnail_url");
		m_imageUrl = _json.getString("image_url");
		// parseColor throws IllegalArgumentException on an unknown colour string, which Wallpapers
		// also catches.
		m_prettyColor = Color.parseColor(_json.getString("pretty_color"));
		// A missing or non-numeric ratio gives 0, the unknown value.
		m_imageRatio = (float) _json.optDouble("image_ratio", 0);
	}

	public String getId() {
		return m_id;
	}

	public String getTitle() {
		return m_title;
	}

	public String getThumbnailUrl() {
		return m_thumbnailUrl;
	}

	public String getImageUrl() {
		return m_imageUrl;
	}

	public int getPrettyColor() {
		return m_prettyColor;
	}

	public float getImageRatio() {
		return m_imageRatio;
	}

	public boolean isNativeAd() {
		return m_isNativeAd;
	}

	public void setIsNativeAd(boolean _isNativeAd) {
		m_isNativeAd = _isNativeAd;
	}

	public boolean isInhouseAd() {
		return m_isInhouseAd;
	}

	public void setIsInhouseAd(boolean _isInhouseAd) {
		m_isInhouseAd = _isInhouseAd;
	}
}
