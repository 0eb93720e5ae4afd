package com.sf.utils;

import app.log3.Logger2;

/**
 * Logging of the push SDK, through Logger2 under the tag "SfSdk".
 */
public class LogUtils {

    private static final String TAG = "SfSdk";

    public static void d(String format, Object... args) {
        Logger2.debugFormat(TAG, format, args.length == 0 ? null : args);
    }

    public static void e(Throwable e, String message) {
        Logger2.errorWithTrace(TAG, e, "%s", message);
    }
}
