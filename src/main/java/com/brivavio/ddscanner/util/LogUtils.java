/*
 * Writes debug, error and verbose log lines under one DDScanner tag. trace logs the caller's class
 * and method at verbose level.
 */
package com.brivavio.ddscanner.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "DDScanner";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /**
     * Logs the name of the calling method.
     */
    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Short stacks are skipped instead of indexing past their end.
        if (stack.length > 3) {
            Log.v(TAG, stack[3].getClassName() + "." + stack[3].getMethodName());
        }
    }
}
