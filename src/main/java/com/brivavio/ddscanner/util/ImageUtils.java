package com.brivavio.ddscanner.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class ImageUtils {

    /**
     * 用RGB值数据创建一个Bitmap对象，只支持8位灰度图像数据。
     *
     * @param pixels 黑白灰度数据
     * @param width  图像的大小
     * @param height 图像的高度
     * @return 位图对象
     */
    public static Bitmap CreateGreyscaleBitmap(byte[] pixels, int width, int height) {
        try {
            int[] colors = ExtractPixelData(pixels, width, 0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(colors, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * 将源图像的数据转化为8位色灰度图像数组
     *
     * @param source 图像的源数据
     * @param stride 图像的字节间隔
     * @param y      源y偏移
     * @param x      源x偏移
     * @param width  源中的像素图像宽度
     * @param height 像素灰度图像的高度
     * @return 生成的像素阵列
     */
    private static int[] ExtractPixelData(byte[] source, int stride, int y, int x, int width, int height) {
        int[] colors = new int[width * height];
        int offset = x + y * stride;
        for (int h = 0; h < height; h++) {
            int h2 = h * width;
            for (int w = 0; w < width; w++)
                colors[h2 + w] = 0xFF000000 | 0x00010101 * (source[offset + w] & 0xFF);
            offset += stride;
        }
        return colors;
    }

    /**
     * Save a Bitmap Image to a JPEG file.
     *
     * @param filename the file name you want to save with
     * @param pixels   byte data of the image
     * @param width    width of the image
     * @param height   height of the image
     * @param quality  JPEG compression quality
     */
    public static Boolean SaveImageAsJPG(String filename, byte[] pixels, int width, int height, int quality) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), filename);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            Bitmap jpgSrc = CreateGreyscaleBitmap(pixels, width, height);
            FileOutputStream out = new FileOutputStream(file);
            jpgSrc.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return Boolean.TRUE;
        } catch (Exception e) {
            LogUtils.e(e);
            return Boolean.FALSE;
        }
    }

    /**
     * Save a Bitmap Image to a PNG file.
     *
     * @param filename the file name you want to save with
     * @param pixels   byte data of the image
     * @param width    width of the image
     * @param height   height of the image
     */
    public static Boolean SaveImageAsPNG(String filename, byte[] pixels, int width, int height) {
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory(), filename);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            Bitmap jpgSrc = CreateGreyscaleBitmap(pixels, width, height);
            FileOutputStream out = new FileOutputStream(file);
            jpgSrc.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return Boolean.TRUE;
        } catch (Exception e) {
            LogUtils.e(e);
            return Boolean.FALSE;
        }
    }

    /**
     * 保存原始yuv格式数据
     *
     * @param filename
     * @param data
     */
    public static Boolean SaveRawImage(String filename, byte[] data) {
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory(), filename);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
                out.flush();
            } finally {
                out.close();
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            LogUtils.e(e);
            return Boolean.FALSE;
        }
    }

    public static byte[] cutYUV(byte[] in, int rectLeft, int rectTop, int rectRight, int rectBottom, int width, int heigth) {
        byte[] out;
        int offset = rectLeft + rectTop * width;
        try {
            int rectW = rectRight - rectLeft;
            int rectH = rectBottom - rectTop;
            out = new byte[rectW * rectH * 3/2];
            Arrays.fill(out, (byte)0x80);
            for (int dst_y = 0; dst_y < rectH; dst_y++) {
                System.arraycopy(in, offset, out, dst_y * rectW, rectW);
                offset += width;
            }
            return out;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     *  把源曝光反馈中的图像裁剪出来返回指定区域图像并其他区域变为空
     * @param in
     * @param rectLeft
     * @param rectTop
     * @param rectRight
     * @param rectBottom
     * @param width
     * @param heigth
     * @return
     */
    public static byte[] cutYuv420(byte[] in, int rectLeft, int rectTop, int rectRight, int rectBottom, int width, int heigth) {
        try {
            byte[] out = new byte[in.length];
            Arrays.fill(out, (byte)0x80);
            int offset = rectLeft + rectTop * width;
            int rectW = rectRight - rectLeft;
            int rectH = rectBottom - rectTop;
            for (int dst_y = 0; dst_y < rectH; dst_y++) {
                System.arraycopy(in, offset, out, offset, rectW);
                offset += width;
            }
            return out;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public static byte[] getYUVByBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        return rgb2YCbCr420(argb, width, height);
    }

    /**
     * RGB转YUV算法
     *
     * @param argb   Android颜色值
     * @param width
     * @param height
     * @return
     */
    public static byte[] rgb2YCbCr420(int[] argb, int width, int height) {
        int frameSize = width * height;
        byte[] yuv = new byte[frameSize * 3 / 2];

        int i = 0;
        int index = 0;
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                final int color = argb[h * width + w] & 0xFFFFFF;
                final int r = (color >> 16) & 0xFF;
                final int g = (color >> 8) & 0xFF;
                final int b = color & 0xFF;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                y = y < 16 ? 16 : (y > 255 ? 255 : y);
                u = u < 0 ? 0 : (u > 255 ? 255 : u);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);

                // Interleaved chroma plane: one U/V pair per 2x2 block, written for every pixel of the block.
                yuv[i++] = (byte) y;
                index = (h >> 1) * width + frameSize + (w & 0xFFFFFFFE);
                yuv[index + 0] = (byte) u;
                yuv[index + 1] = (byte) v;
            }
        }

        return yuv;
    }

    /**
     * Save a Bitmap Image to a JPEG file.
     *
     * @param filename the file name you want to save with
     * @param jpgSrc   image
     */
    public static Boolean SaveImageAsJPG(String filename, Bitmap jpgSrc) {
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory(), filename);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();


            FileOutputStream out = new FileOutputStream(file);
            jpgSrc.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return Boolean.TRUE;
        } catch (Exception e) {
            LogUtils.e(e);
            return Boolean.FALSE;
        }
    }

    /**
     * Save a Bitmap Image to a PNG file.
     *
     * @param filename the file name you want to save with
     * @param jpgSrc   image
     */
    public static Boolean SaveImageAsPNG(String filename, Bitmap jpgSrc) {
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory(), filename);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            FileOutputStream out = new FileOutputStream(file);
            jpgSrc.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return Boolean.TRUE;
        } catch (Exception e) {
            LogUtils.e(e);
            return Boolean.FALSE;
        }
    }

}
