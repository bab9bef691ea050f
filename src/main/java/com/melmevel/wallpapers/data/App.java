/*
 * Plain mutable holder of one other-apps entry: each field is only stored and returned by its
 * getter and setter pair, with no checks, copies or derived values.
 */
package com.melmevel.wallpapers.data;

/**
 * One entry of the other-apps list (apps.json): shown in the drawer and in the in-house ad slots.
 */
public class App {
	/**
	 * Until a setter runs, the four strings are null, m_isVisible is false and m_portraitSize is
	 * 0, the Java field defaults.
	 */
	private String m_group;
	private String m_icon;
	private String m_packageName;
	private String m_title;
	private boolean m_isVisible;
	private int m_portraitSize;

	public String getGroup() {
		return m_group;
	}

	public void setGroup(String _group) {
		m_group = _group;
	}

	public String getIcon() {
		return m_icon;
	}

	public void setIcon(String _icon) {
		m_icon = _icon;
	}

	public String getPackageName() {
		return m_packageName;
	}

	public void setPackageName(String _packageName) {
		m_packageName = _packageName;
	}

	public String getTitle() {
		return m_title;
	}

	public void setTitle(String _title) {
		m_title = _title;
	}

	public boolean getIsVisible() {
		return m_isVisible;
	}

	public void setIsVisible(boolean _isVisible) {
		m_isVisible = _isVisible;
	}

	public int getPortraitSize() {
		return m_portraitSize;
	}

	public void setPortraitSize(int _portraitSize) {
		m_portraitSize = _portraitSize;
	}
}
