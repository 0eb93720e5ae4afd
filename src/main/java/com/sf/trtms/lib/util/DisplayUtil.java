/*
 * Scales a dp length by the screen density into whole pixels.
 */
package com.sf.trtms.lib.util;

import android.content.Context;

public class DisplayUtil {

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
