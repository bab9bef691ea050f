package com.melmevel.wallpapers.system;

import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.melmevel.wallpapers.BuildConfig;
import com.melmevel.wallpapers.data.Wallpaper;

import java.io.File;

public final class GUtils {
	private GUtils() {
	}

	/**
	 * Reads the fragment's resources, so the fragment must be attached.
	 */
	public static void updateDisplay(Fragment _fragment) {
		DisplayMetrics metrics = _fragment.getResources().getDisplayMetrics();
		G.display.width = metrics.widthPixels;
		G.display.density = metrics.density;
	}

	/**
	 * The display width less the gaps (one on each side of every column) is shared by the columns.
	 * For example 1080 px, 2 columns and 1 dp gaps at density 3 give (1080 - 3 * 3) / 2 = 535.
	 */
	public static void updateWallpapers(int _spanCount, float _gridSpaceDp) {
		// Reads G.display, so updateDisplay must run first. _spanCount must be at least 1, since 0
		// divides by zero.
		int gridSpace = Math.round(_gridSpaceDp * G.display.density);
		G.wallpapers.spanCount = _spanCount;
		G.wallpapers.itemHeight = (G.display.width - gridSpace * (_spanCount + 1)) / _spanCount;
	}

	/**
	 * The file a wallpaper is saved to: named after its id, in the app's folder under Pictures.
	 */
	public static File createFileFromWallpaper(Wallpaper _wallpaper) {
		// The folder is named after the build flavour, so each flavour saves apart. The folder is
		// not created here.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), BuildConfig.FLAVOR);
		return new File(folder, _wallpaper.getId() + ".jpg");
	}
}
