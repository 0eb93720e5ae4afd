/*
 * Logs under one tag; messages are formatted only when arguments are given.
 */
package com.sf.utils;

import android.util.Log;

/**
 * sf sdk 日志
 */
public class LogUtils {
    private static final String TAG = "SfSdk";

    private LogUtils() {
    }

    public static void d(String format, Object... args) {
        // With no arguments the text is used as it is, so a stray % in the text cannot make
        // String.format throw.
        Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(Throwable e, String format, Object... args) {
        Log.e(TAG, args.length == 0 ? format : String.format(format, args), e);
    }
}
