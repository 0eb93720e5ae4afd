package com.sf.trtms.lib.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scaling pictures down to a longest side and writing them as JPEG.
 */
public class ImageUtil {
    private static final String TAG = "ImageUtil";
    private static final int SIZE_1080P = 1080;

    /** Decodes the picture scaled so that its longest side is at most maxSide pixels. */
    public static Bitmap scaleBitmap(byte[] data, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, maxSide);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeByteArray(data, 0, data.length, options), maxSide);
    }

    /** Writes the bitmap as JPEG at the given quality (0-100); false when it could not. */
    public static boolean outputFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "outputFile: " + e);
            return false;
        }
    }

    /** The picture at sourcePath scaled to at most 1080 px on its longest side, as JPEG at outputPath. */
    public static boolean compressImage1080P(String sourcePath, String outputPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        options.inSampleSize = sampleSize(options, SIZE_1080P);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = fit(BitmapFactory.decodeFile(sourcePath, options), SIZE_1080P);
        return outputFile(bitmap, outputPath, 90);
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSide) {
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap fit(Bitmap bitmap, int maxSide) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
