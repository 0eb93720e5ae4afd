/*
 * Creates an empty, randomly named JPEG file on external storage, in a folder named after the
 * app's label. createFile gets the folder path from getUploadPhotoDir, which reads the label
 * through getApplicationName, makes the folder if it is absent, and then creates the file. An
 * IOException is only logged, so the File is returned even when creation fails.
 */
package com.sf.trtms.lib.photo.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 摄像图片辅助类
 * 1）生成拍摄照片的本地文件
 * 2）生成拍摄照片的本地文件名称
 */
public class CaptureFilePath {

    private static final String TAG = "CaptureFilePath";

    private CaptureFilePath() {
    }

    public static final String IMAGE_SUFFIX = ".jpg";

    /**
     * 创建文件
     *
     * @return 返回当前文件
     */
    public static File createFile(Context context) {
        String uploadPhotoDir = getUploadPhotoDir(context);
        File uploadDir = new File(uploadPhotoDir);
        if (!uploadDir.exists()) {
            // The result of mkdirs is not checked. If the folder cannot be made, the later
            // createNewFile throws, and that exception is only logged.
            uploadDir.mkdirs();
        }

        File file = new File(uploadDir, createFileName());
        try {
            // Any existing file with the same name is deleted first, so the returned file always
            // starts out empty.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        return file;
    }

    /**
     * 创建文件名
     */
    private static String createFileName() {
        // Gives a 36-character UUID plus ".jpg", which is 40 characters in all.
        return UUID.randomUUID().toString() + IMAGE_SUFFIX;
    }

    /**
     * 取得applocation name
     */
    private static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        }
        // The app's display label is what names the photo folder.
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 获取照片文件夹路径
     */
    public static String getUploadPhotoDir(Context context) {

        // Joins the external storage root, a slash and the app label, so each app gets its own
        // folder.
        return Environment.getExternalStorageDirectory() + "/" + getApplicationName(context);
    }

}
