// Stand-in for Tencent Mars' entry point: init keeps the context, onDestroy drops the long link.
package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

public class Mars {

    private static Context context;

    public static void init(Context ctx, Handler handler) {
        context = ctx;
    }

    public static void onCreate(boolean isFirstStartup) {
    }

    public static void onDestroy() {
        com.tencent.mars.stn.LongLinkAccess.stop();
    }
}
