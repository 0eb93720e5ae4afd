// Stand-in for Baidu Mobile Statistics (mobstat) StatService: takes the calls and keeps only the context it was started with.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static Context startedWith;

    public static void start(Context context) {
        startedWith = context;
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
