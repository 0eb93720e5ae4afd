package com.sf.trtms.lib.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IntentUtil {
    private static final String TAG = "IntentUtil";

    /** Starts an intent that an installed app may or may not handle; none handling it is logged. */
    public static void startImplicitIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent);
        }
    }
}
