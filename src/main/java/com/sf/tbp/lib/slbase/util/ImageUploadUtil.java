/*
 * Static helpers around image upload: hashing text, shrinking images over 2 MiB, reading a file
 * into a byte array, and building upload names, headers and view URLs against the image host with
 * the current token. compressFile relies on scale, which reads the file with getImageContent,
 * passes the bytes to ImageUtil.scaleBitmap and saves a JPEG through writeToFile. getImageHeaders
 * calls constructFileName to build its fileId.
 */
package com.sf.tbp.lib.slbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.tbp.lib.slbase.config.SlHttpURL;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.photo.util.ImageUtil;
import com.sf.trtms.lib.util.init.DirUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadUtil {

    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes; a file of exactly this size is not compressed.
     */
    public static final long PICTURE_MAX_SIZE_2M = 2 * 1024 * 1024;

    /**
     * 计算SHA-1摘要, 返回小写十六进制字符串
     */
    public static String Sha1(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA-1");
            mdTemp.update(str.getBytes());
            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int, but masking with 0xf keeps only the high
                // nibble: byte 0xff (-1) gives index 15 twice, "ff". A 20-byte SHA-1 digest
                // becomes 40 characters.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string instead of an exception.
            return "";
        }
    }

    /**
     * 生成缩略图，压缩超过2M的图片
     * @param originalPath 原图片地址
     * @return 压缩后的缩略图文件
     */
    public static Flowable<File> compressFile(final String originalPath) {
        // The target path is chosen once per call, outside the emitter, so every subscription to
        // the returned Flowable writes to the same cache file.
        final String imgPath = DirUtil.getImageCacheDir() + UUID.randomUUID().toString() + ".jpg";
        return Flowable.<File>create(emitter -> {
            File file = new File(originalPath);
            // File.length is 0 for a missing file, so such a path is emitted unchanged instead of
            // failing here.
            if (file.length() <= PICTURE_MAX_SIZE_2M) {
                emitter.onNext(file);
                emitter.onComplete();
            } else {
                if (scale(originalPath, imgPath)) {
                    emitter.onNext(new File(imgPath));
                    emitter.onComplete();
                } else {
                    // Any scale failure, not only a missing file, is reported as this exception.
                    emitter.onError(new FileNotFoundException("FileNotFoundException"));
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 合成图片名称
     */
    public static String constructFileName(String loginNum, String file) {
        String fileName = file;
        int nDot = file.lastIndexOf(".");
        if (nDot != -1) {
            // Only the extension with its dot is kept: ("u1", "pic.png") gives "u1" + millis +
            // ".png"; a name with no dot gives just "u1" + millis.
            fileName = fileName.substring(nDot);
        } else {
            fileName = "";
        }
        return loginNum + System.currentTimeMillis() + fileName;
    }

    /**
     * 获取Http图片上传地址
     */
    public static String getBaseImgUrl() {
        return SlHttpURL.getImageHost();
    }

    /**
     * 获取大图url
     * @param context        上下文
     * @param originImageUrl 大图消息
     * @return 大图路径
     */
    public static String getFullImageUrl(Context context, String originImageUrl) {
        if (TextUtils.isEmpty(originImageUrl)) {
            return "";
        }
        // objectName and token are appended as given, e.g. host +
        // "/cfs/oss/viewObject?objectName=a/b.jpg&token=" + token.
        return String.format("%1$s%2$s?objectName=%3$s&token=%4$s", getBaseImgUrl(), "/cfs/oss/viewObject",
                originImageUrl, SlBaseConfig.getToken());
    }

    /**
     * 根据图片的名字获取图片的Byte[],使用后需要释放掉，否则容易导致内存溢出
     */
    public static byte[] getImageContent(String fileName) {
        // Stays null when the file can't be opened or read; such errors are only logged.
        byte[] result = null;
        FileInputStream fis = null;
        File file = new File(fileName);
        ByteArrayOutputStream outStream = null;
        try {
            //得到文件输入流
            fis = new FileInputStream(file);
            //new一个byte数组输出流
            outStream = new ByteArrayOutputStream();
            // 准备一个缓冲区
            byte[] buffer = new byte[4096];
            int n = 0;
            //读取图片到数组输出流
            while ((n = fis.read(buffer)) != -1) {
                outStream.write(buffer, 0, n);
            }
            //得到数据
            result = outStream.toByteArray();
        } catch (FileNotFoundException e) {
            Logger.e("getImageContent" , e);
        } catch (IOException e) {
            Logger.e("getImageContent" , e);
        } finally {
            // Both streams are closed whether or not the read succeeded.
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                Logger.e("getImageContent" , e);
            }
        }
        return result;
    }

    /**
     * 生成图片请求头参数
     */
    public static HashMap<String, String> getImageHeaders(String originImageUrl) {
        JSONObject eHead = new JSONObject();
        String appUserName = SlBaseConfig.getAppUserName();
        String scanTime = new DateTime(System.currentTimeMillis()).toString("yyyyMMdd");
        // The fileId keeps only the extension of originImageUrl, prefixed by the user name and the
        // current millis.
        String fileId = constructFileName(appUserName, originImageUrl);

        try {
            eHead.put("user", appUserName);
            eHead.put("fileId", fileId);
            eHead.put("scanTime", scanTime);
            eHead.put("zoneCode", "zoneCode");
            eHead.put("picType", "1");
            eHead.put("totalPiece", "1");
            eHead.put("currPiece", "1");
        } catch (JSONException e) {
            // A JSON error is only logged; the headers are still returned with whatever ehead
            // holds.
            Logger.e("getImageHeaders" , e);
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("version", "1.0");
        headers.put("source", "sgs-exp");
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("ehead", eHead.toString());
        headers.put("appUserName", appUserName);
        return headers;
    }

    /**
     * 获取图片地址
     * @param context        上下文
     * @param originImageUrl 图片url
     * @return 图片地址
     */
    public static String getImageUrl(Context context, String originImageUrl) {
        // Unlike getFullImageUrl, an empty originImageUrl is not special-cased, and the /img/ path
        // form is used.
        return getBaseImgUrl() + "/img/" + originImageUrl + "?token=" + SlBaseConfig.getToken();
    }

    /**
     * 压缩文件
     */
    public static boolean scale(String fromFile, String toFile) {
        File file = new File(fromFile);
        // Directories and missing paths are rejected before any read.
        if (!file.isFile()) {
            return false;
        }
        // Files at or under 2 MiB return false, so compressFile only calls this for larger files.
        if (file.length() > PICTURE_MAX_SIZE_2M) {
            Bitmap bitmap = ImageUtil.scaleBitmap(getImageContent(fromFile), 1080);
            ByteArrayOutputStream bitmapBytes = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 100; the 1080 passed to scaleBitmap is the only size
            // input.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapBytes);
            return writeToFile(bitmapBytes, toFile);
        } else {
            return false;
        }
    }

    /**
     * 写入文件
     */
    private static boolean writeToFile(ByteArrayOutputStream bitmapBytes, String fileName) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fileName);
            outputStream.write(bitmapBytes.toByteArray());
            outputStream.close();
            // Returns true only after all bytes were written; on IOException it logs and returns
            // false.
            return true;
        } catch (IOException e) {
            Log.e("writeToFile" , e.toString());
            return false;
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e("writeToFile" , e.toString());
                }
            }
        }
    }

}
