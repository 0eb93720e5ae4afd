/*
 * Static wrappers over android.util.Log: the debug, info, verbose, warn and wtf calls log only
 * while the shared isOpen switch is true, but both error overloads log unconditionally.
 */
package com.sf.gather.log;

import android.util.Log;

public class DebugLoger {
    public static void d(String tag, String msg) {
        if (isOpen()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Errors skip the isOpen check so they still reach logcat when the other levels are muted.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (isOpen()) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isOpen()) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isOpen()) {
            Log.w(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (isOpen()) {
            Log.wtf(tag, msg);
        }
    }

    /**
     * Public and mutable, so any caller can mute the gated levels at run time; it starts out true.
     */
    public static boolean isOpen = true;

    public static boolean isOpen() {
        return isOpen;
    }
}
