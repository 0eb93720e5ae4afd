package com.sf.trtms.lib.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/**
 * JPEG re-encoding of pictures down to a byte size.
 */
public class PictureCompressUtil {
    private static final int MIN_QUALITY = 10;

    /** The picture turned by degrees and encoded to at most maxSize bytes (as near as quality allows). */
    public static byte[] compressBytesAndRotate(byte[] data, long maxSize, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return data;
        }
        if (degrees % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        byte[] result = getByteArrayOutputStream(bitmap, maxSize).toByteArray();
        bitmap.recycle();
        return result;
    }

    /** JPEG of the bitmap at the highest quality (stepping down by 10) that fits maxSize bytes. */
    public static ByteArrayOutputStream getByteArrayOutputStream(Bitmap bitmap, long maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxSize && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }
}
