package com.melmevel.wallpapers.system;

/**
 * Display and grid figures shared by the screens; GUtils keeps them up to date.
 */
public final class G {
	/**
	 * Mutable static figures; every field is 0 until GUtils has set it.
	 */
	public static final Display display = new Display();
	public static final Wallpapers wallpapers = new Wallpapers();

	private G() {
	}

	public static final class Display {
		public int width;
		public float density;
	}

	public static final class Wallpapers {
		/**
		 * Column count, set together with itemHeight in GUtils.updateWallpapers.
		 */
		public int spanCount;
		/**
		 * Width of one grid item in px; an item's height is this divided by its image ratio.
		 */
		public int itemHeight;
	}
}
