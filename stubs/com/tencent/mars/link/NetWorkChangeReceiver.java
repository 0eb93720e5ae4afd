// Stand-in for the customised Mars network receiver: a(context) keeps the context, b() tells whether a network is up.
package com.tencent.mars.link;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangeReceiver {

    private static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean b() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
