/*
 * Saves a bitmap to a file path, creating missing parent folders, and reports success as a
 * boolean.
 */
package com.sf.trtms.lib.photo.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Writes the bitmap to path in the given format (quality 100), creating the folders; recycles
     * it afterwards when recycle is true.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, boolean recycle) {
        // Null input returns false before anything is created or recycled.
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The stream is closed before the finally block runs. The result of compress decides
        // success, and an IOException is logged and reported as false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: " + e);
            return false;
        } finally {
            // Recycling happens on success and failure alike, so after a call with recycle true
            // the bitmap can no longer be used.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
