/*
 * Builds output files under the shared Pictures folder, writes bitmaps as JPEG, and announces
 * saved files to the media scanner. getOutputMediaFile picks the folder through
 * getOutputFolderName, creates it if needed and returns a timestamped name for the requested type;
 * saveBitmap then fills that file and reports a status code; scanMediaFile is the last step once
 * the file exists.
 */
package com.solvonex.apps.multi.lens.camera.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

//extension names
    private static final String ExtJPEG     = ".jpg";
    private static final String ExtMp4      = ".mp4";
    
    
    
    //file names
    private static final String PREFIX_IMG		= "IMG_";
    private static final String PREFIX_VID      = "VID_";
    
    
    private static final boolean ENABLE_LOG = false;
    private static final String TAG_DEBUG = "check";
    private static final String TAG_PRODUCTION = 
    		FileUtil.class.getSimpleName();
    /**
     * With ENABLE_LOG false this is the class's simple name, "FileUtil".
     */
    private static final String TAG = (ENABLE_LOG) ? TAG_DEBUG : TAG_PRODUCTION;
   
    /**
     * The match is case sensitive: "a.jpg" passes, while "a.JPG" and "a.jpeg" do not.
     */
    public static class JpegFileFilter implements FilenameFilter {

        public boolean accept(final File dir, final String name) {
            return name.endsWith(ExtJPEG);
        }
    }

	/**
	 * Only builds the path Pictures/<folderName> in public external storage; nothing is created on
	 * disk.
	 */
	public static File getOutputFolderName(String folderName){
    	final File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), 
                        folderName);
    	return mediaStorageDir;
    }
    
    /** Create a File for saving an image or video 
     * @param folderName */
    public static File getOutputMediaFile(final int type, String folderName) {
        // A null folder name falls back to this default.
        if(folderName==null)folderName="MyCameraApp";
        final File mediaStorageDir =getOutputFolderName(folderName);
                
        
        // Create the storage directory if it does not exist
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            // Create a media file name
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS",
                    Locale.getDefault()).format(new Date());
            File mediaFile = null;
            // Any type other than the two constants gives a null file; type 3, for example,
            // returns null even though the folder was made.
            if (type == MEDIA_TYPE_IMAGE){
                // The name follows IMG_yyyyMMdd_HHmmss_SSS.jpg, so saves in the same second keep
                // their own files.
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + PREFIX_IMG + timeStamp + ExtJPEG);
            } else if (type == MEDIA_TYPE_VIDEO) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + PREFIX_VID + timeStamp + ExtMp4);
            }
            return mediaFile;
        }
        // Null also when the folder is missing and mkdirs fails.
        return null;
    }

    /** Create a file Uri for saving an image or video; null when getOutputMediaFile gives null */
    public static Uri getOutputMediaFileUri(final int type, String folderName){
          final File file = getOutputMediaFile(type,folderName);
          return file == null ? null : Uri.fromFile(file);
    }

    /**
     * Returns 0 when compress and flush finish without an exception, -1 when the file cannot be
     * opened, and -2 on any other I/O error; SaveActivity treats only 0 as success.
     */
    public static int saveBitmap(final Bitmap bitmap, final File file) {
        int ret = -1;
        // The streams are closed on every path, a failed write included.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             final BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream)) {
            // Quality 100 is the top of the 0–100 scale, favouring image quality over file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            ret = 0;
        } catch (FileNotFoundException e) {
            // ret stays -1
        } catch (IOException e) {
            ret = -2;
        }
        return ret;
    }

    public static void scanMediaFile(final Context context, final File file) {
        // The media scanner indexes the file so gallery apps can list it.
        final Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        final Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

}
