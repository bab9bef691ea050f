package com.melmevel.wallpapers.system;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public final class MediaScanner {
	private MediaScanner() {
	}

	/**
	 * Returns the content Uri of the saved image in the media store. The media store indexes a file
	 * written under Pictures by itself; when it has not (yet), the image is added to it, since the
	 * media store takes no file path from an app.
	 */
	public static Uri scanFile(Context _context, File _file) throws IOException {
		ContentResolver resolver = _context.getContentResolver();
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Looks the image up by its file path in the DATA column.
		try (Cursor cursor = resolver.query(images, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=?", new String[] { _file.getAbsolutePath() }, null)) {
			// A null cursor or no row means the store has no entry yet.
			if (cursor != null && cursor.moveToFirst()) {
				return ContentUris.withAppendedId(images, cursor.getLong(0));
			}
		}

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, _file.getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// Places the copy in the same folder name under Pictures as the file.
		values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + _file.getParentFile().getName());
		Uri uri = resolver.insert(images, values);
		try (OutputStream out = resolver.openOutputStream(uri)) {
			// The store gets its own copy of the bytes.
			FileUtils.copyFile(_file, out);
		}
		return uri;
	}

	/**
	 * Asks the media scanner to scan the file.
	 */
	public static void simpleScanFile(Context _context, File _file) {
		// Returns at once; the scan runs later, and no callback reports its result.
		MediaScannerConnection.scanFile(_context, new String[] { _file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
	}
}
