package com.melmevel.wallpapers.system;

import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.ImageWriteException;
import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.MicrosoftTagConstants;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoXpString;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads and writes the EXIF data of JPEG files. Each method throws when the file is no JPEG.
 */
public final class ExifUtils {
	/**
	 * The title tag (XPTitle, UTF-16, so any script fits).
	 */
	public static final TagInfoXpString TIFF_TAG_TITLE = MicrosoftTagConstants.EXIF_TAG_XPTITLE;

	private ExifUtils() {
	}

	/**
	 * The JPEG's EXIF data as an output set to change, or a new empty set when it has none.
	 */
	public static TiffOutputSet getOutputSet(File _jpeg) throws ImageReadException, ImageWriteException, IOException {
		// Null metadata and a JPEG without an EXIF segment both lead to a new empty set.
		JpegImageMetadata metadata = (JpegImageMetadata) Imaging.getMetadata(_jpeg);
		TiffImageMetadata exif = metadata == null ? null : metadata.getExif();
		// Changes to the returned set are written only by writeExifMetaData.
		return exif == null ? new TiffOutputSet() : exif.getOutputSet();
	}

	/**
	 * Sets the tag in the root directory, replacing any value it had.
	 */
	public static void add(TiffOutputSet _outputSet, TagInfoXpString _tag, String _value) throws ImageWriteException {
		TiffOutputDirectory directory = _outputSet.getOrCreateRootDirectory();
		// Removing first leaves one field for the tag instead of two.
		directory.removeField(_tag);
		directory.add(_tag, _value);
	}

	/**
	 * Writes the source JPEG to the destination with the output set as its EXIF data, leaving the
	 * image data as it is.
	 */
	public static void writeExifMetaData(TiffOutputSet _outputSet, File _src, File _dst) throws ImageReadException, ImageWriteException, IOException {
		// _dst must be another file than _src. FileOutputStream empties the destination before the
		// source is read, so the same file would lose its image.
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(_dst))) {
			// Only the EXIF segment is replaced; the compressed image data is copied byte for
			// byte.
			new ExifRewriter().updateExifMetadataLossless(_src, out, _outputSet);
		}
	}
}
