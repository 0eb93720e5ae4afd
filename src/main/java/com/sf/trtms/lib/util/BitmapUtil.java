package com.sf.trtms.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 位图相关工具类
 *
 */
public class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * 压缩图片
     *
     * @param src     原文件
     * @param dst     目标文件
     * @param maxSize 最大尺寸
     * @return 操作是否成功
     */
    public static boolean compressPicture(File src, File dst, long maxSize) {
        // dst must already exist; this method does not create it.
        if (!src.exists() || !dst.exists()) {
            return false; // 文件不存在，返回失败
        }

        // False is also returned when no compression is needed, so false does not always mean an
        // error.
        if (src.length() <= maxSize) {
            return false; // 文件小于最大尺寸不压缩
        }

        // Quality drops by 10 before each encode, so attempts run 90, 80, ..., 0: at most ten
        // encodes.
        int quality = 100; // 图片压缩比率
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        do {
            quality -= 10;
            // Reset so that only the last encoding is kept in out.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } while (out.toByteArray().length > maxSize && quality > 0);

        // The last encoding is written even if it is still larger than maxSize.
        return FileUtil.writeToFile(out.toByteArray(), dst);
    }

    /**
     * 旋转建照片
     *
     * @param tempPath 文件路径
     * @param degree   旋转角度
     * @return 位图
     */
    public static Bitmap rotateImage(String tempPath, int degree) {
        return rotateImage(BitmapFactory.decodeFile(tempPath), degree);
    }

    /**
     * 缩放图片,最大边不超过指定尺寸
     *
     * @param path   文件路径
     * @param maxBig 缩放最大尺寸
     * @return 位图
     */
    public static Bitmap scalePictureByMax(String path, int maxBig) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int pictureWidth = opts.outWidth;
        int pictureHeight = opts.outHeight;
        if (pictureWidth >= pictureHeight && pictureWidth > maxBig) {
            // The decoder uses a power of two, so the smallest power of two that brings the
            // side within maxBig is chosen.
            opts.inSampleSize = sampleSizeForMax(pictureWidth, maxBig);
        } else if (pictureHeight > pictureWidth && pictureHeight > maxBig) {
            opts.inSampleSize = sampleSizeForMax(pictureHeight, maxBig);
        }
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 缩放图片,最小边不超过指定尺寸
     *
     * @param path   文件路径
     * @param minBig 缩放最小尺寸
     * @return 位图
     */
    public static Bitmap scalePictureByMin(String path, int minBig) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int pictureWidth = opts.outWidth;
        int pictureHeight = opts.outHeight;
        if (pictureWidth >= pictureHeight && pictureHeight > minBig) {
            // The shorter side drives the sample size here, the opposite of scalePictureByMax.
            opts.inSampleSize = (int) (pictureHeight / minBig + 0.5f);
        } else if (pictureHeight > pictureWidth && pictureWidth > minBig) {
            opts.inSampleSize = (int) (pictureWidth / minBig + 0.5f);
        }
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 旋转bitmap
     *
     * @param bitmap 图片位图
     * @param degree 角度
     * @return 旋转后的位图
     */
    public static Bitmap rotateImage(Bitmap bitmap, int degree) {
        // At 0 degrees the same instance is returned. Otherwise a new bitmap is created and the
        // source is not recycled.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
        }
        return bitmap;
    }

    private static int sampleSizeForMax(int side, int max) {
        int sampleSize = 1;
        while (side > (long) max * sampleSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Frees the bitmap's pixels unless it is null or already recycled.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
