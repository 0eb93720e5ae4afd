/*
 * Holds one process-wide Context set by init; getContext returns null until init is called.
 */
package com.sf.network.constant;

import android.content.Context;

public class ApplicationUtils {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void init(Context context) {
        sContext = context;
    }
}
