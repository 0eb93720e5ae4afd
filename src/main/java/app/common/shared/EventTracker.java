/*
 * Sends the first two space-separated parts of a string as event id and label; text without a
 * space sends nothing.
 */
package app.common.shared;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class EventTracker {
    public static void trackSplitEvent(Context context, String event) {
        String[] split = event.split(" ");
        if (split.length > 1) {
            StatService.onEvent(context, split[0], split[1]);
        }
    }
}
