/*
 * Thin static wrappers that forward custom events and activity pause and resume calls straight to
 * StatService, adding no logic of their own.
 */
package app.common.shared;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class Analytics {

    public static void trackEvent(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }

    public static void onPause(Context context) {
        StatService.onPause(context);
    }

    public static void onResume(Context context) {
        StatService.onResume(context);
    }

}
