/*
 * Writes a fixed set of EXIF tags into an existing image through Android's ExifInterface; the
 * private constructor leaves saveExifInfo as the only way in. It returns true only once
 * saveAttributes has written the file, and false on any IOException.
 */
package com.solvonex.apps.multi.lens.camera.utils;

import android.media.ExifInterface;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExifInfo extends ExifInterface {

	private static final boolean ENABLE_LOG = false;

	private ExifInfo(String filename) throws IOException {
		super(filename);
	}

	public static boolean saveExifInfo(final String filename, final int w,
	        final int h,final int orientation, final String model, final String make) {
	    boolean ret = false;
	    try {
	        final ExifInfo exif = new ExifInfo(filename);
	        exif.setAttribute(TAG_MAKE, make);
	        // EXIF's own date form, yyyy:MM:dd HH:mm:ss.
	        exif.setAttribute(TAG_DATETIME, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
	        exif.setAttribute(TAG_MODEL, model);
	        // Numbers go in as decimal strings, so w = 1080 is stored as "1080".
	        exif.setAttribute(TAG_IMAGE_WIDTH, ""+w);
	        exif.setAttribute(TAG_IMAGE_LENGTH, ""+h);
	        exif.setAttribute(TAG_ORIENTATION, ""+orientation);
	        exif.saveAttributes();
	        ret = true;
	    } catch (IOException e) {
	        // failure is reported through the return value
	    }
	    return ret;
	}
}
