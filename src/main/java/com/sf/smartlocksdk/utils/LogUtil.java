package com.sf.smartlocksdk.utils;

import android.util.Log;

import com.sf.smartlocksdk.BleLockSdkManager;
import com.sf.smartlocksdk.ble.BleLockInitConfig;

import java.io.File;
import java.io.FileWriter;

/**
 * sdk 内部日志：debug 开关控制输出，log2File 时追加写入应用目录下的 blelock.log
 */
public final class LogUtil {
    private static final String TAG = "BleLockSdk";
    private static boolean debug;
    private static boolean log2File;

    private LogUtil() {
    }

    public static void init(BleLockInitConfig config) {
        debug = config.debug;
        log2File = config.log2File;
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
        write(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
        write(tag, msg);
    }

    private static void write(String tag, String msg) {
        if (!log2File || BleLockSdkManager.getInstance().getApplication() == null) {
            return;
        }
        File file = new File(BleLockSdkManager.getInstance().getApplication().getFilesDir(), "blelock.log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + " " + tag + " " + msg + "\n");
        } catch (Exception ignored) {
        }
    }
}
