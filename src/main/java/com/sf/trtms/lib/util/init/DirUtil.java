/*
 * Resolves and creates the app's storage directories. Once init has stored the application context
 * and a root folder name, each path is built under the external storage root plus that folder when
 * the card is mounted and write permission is granted. Otherwise it is built under the internal
 * cache or files directory. init computes the image cache and log directories once and keeps them
 * in static fields, which the two getters return. Any getter or path builder called before init
 * throws IllegalStateException.
 */
package com.sf.trtms.lib.util.init;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 文件目录帮助类
 */
public class DirUtil {
    private static final String TAG = "DirUtil";
    /** 日志文件存储目录名称 */
    private static final String LOG = "logs";
    /** 非重要的缓存文件，如缓存图片 */
    private static final String IMAGE_CACHE = "image_cache";
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Stays null until init runs, and serves as the initialized flag read by init and
     * getRootDirPath.
     */
    private static Context mContext;
    private static String mRootDir;
    /** 日志文件存储目录 */
    private static String sLogDir;
    /** 缓存图片存储目录 */
    private static String sImageCacheDir;

    private DirUtil() {}

    /**
     * 检测SD卡是否挂载
     */
    private static boolean checkSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SD卡根目录路径
     */
    private static String getExternalStoragePath() {
        // For rootDir "app" this gives the external root followed by /app. mRootDir is not used by
        // the internal paths, so those folders sit directly in the cache or files dir.
        String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + mRootDir;
        return makeDirs(mContext, externalDir).getAbsolutePath();
    }

    /**
     * 获取缓存图片存储目录，需先调用 {@link #init(Context, String)}
     *
     * @return 缓存图片存储目录
     */
    public static String getImageCacheDir() {
        // isEmpty also covers null, which is the value before init has run.
        if (TextUtils.isEmpty(sImageCacheDir)) {
            throw new IllegalStateException("请先初始化DirUtil.init(ctx, rootDir)!!! --- init ---");
        }
        return sImageCacheDir;
    }

    /**
     * 获取应用缓存空间路径
     */
    private static String getInternalCachePath() {
        String internalDir = mContext.getCacheDir().getAbsolutePath();
        return makeDirs(mContext, internalDir).getAbsolutePath();
    }

    /**
     * 获取应用私有空间路径
     */
    private static String getInternalFilePath() {
        String internalDir = mContext.getFilesDir().getAbsolutePath();
        return makeDirs(mContext, internalDir).getAbsolutePath();
    }

    public static String getLogDir() {
        if (TextUtils.isEmpty(sLogDir)) {
            throw new IllegalStateException("请先初始化DirUtil.init(ctx, rootDir)!!! --- init ---");
        }
        return sLogDir;
    }

    /**
     * 获取根目录路径，若存储卡可用且有写权限，则使用存储卡根目录，否则使用非存储卡目录
     *
     * @param cache 是否是缓存目录
     *
     * @return 根目录路径
     */
    public static String getRootDirPath(boolean cache) {
        if (mContext == null) {
            throw new IllegalStateException("请先初始化DirUtil.init(ctx, rootDir)!!! --- init ---");
        }
        /*
         * 使用SD卡前先检测写权限，未授予时改用应用内部目录。
         */
        if ( checkSdCard() && hasExternalStoragePermission() ) {
            // The cache flag is ignored on this branch, so cache and non-cache folders share the
            // same external root.
            return getExternalStoragePath();
        }
        return cache ? getInternalCachePath() : getInternalFilePath();
    }

    private static boolean hasExternalStoragePermission() {
        return mContext.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static void init(Context context, String rootDir) {
        // Only the first call takes effect; a later call with another rootDir is ignored.
        if (mContext != null) return;

        mContext = context.getApplicationContext();
        mRootDir = rootDir;

        // Must follow the two assignments above, since makeDirPath reads mContext and mRootDir
        // through getRootDirPath.
        sImageCacheDir = makeDirPath(true, IMAGE_CACHE);
        sLogDir = makeDirPath(LOG);

        Log.v(TAG, "图片缓存路径：" + sImageCacheDir + "\n日志文件路径：" + sLogDir);
    }

    public static String makeDirPath(String dirName) {
        return makeDirPath(false, dirName);
    }

    /**
     * Returns the directory if it exists or if mkdirs creates it; otherwise it falls back to the
     * app files dir instead of throwing.
     */
    private static File makeDirs(Context ctx, String dir) {
        File file = new File(dir);
        if (file.exists()) {
            return file;
        }
        if (file.mkdirs()) {
            return file;
        }
        return ctx.getFilesDir();
    }

    public static String makeDirPath(boolean cache, String dirName) {
        String divider = File.separator;
        final File file = new File(getRootDirPath(cache) + divider + dirName);
        makeDirs(mContext, file.getAbsolutePath());
        // The result ends with a separator, so logs under the files dir becomes the files path
        // followed by /logs/.
        return file.getAbsolutePath() + divider;
    }
}
