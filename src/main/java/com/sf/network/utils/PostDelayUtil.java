/*
 * Runs a Runnable on the main thread after a delay in milliseconds; posting the same Runnable
 * again cancels and restarts its pending delay.
 */
package com.sf.network.utils;

import android.os.Handler;
import android.os.Looper;

public class PostDelayUtil {

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelay(Runnable runnable, int delay) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }
}
