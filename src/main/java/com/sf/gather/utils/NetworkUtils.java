/*
 * Answers questions about the device's telephony operator and current connection through system
 * services, and registers receivers for connectivity broadcasts. getNetworkType and
 * isNetworkAvailable both rest on activeNetwork, so they agree on when there is no connection.
 */
package com.sf.gather.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The mobile network operator's name, or "" when there is none.
     */
    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a missing name both give "".
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * "wifi", "mobile", another connection's type name in lower case, or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting counts as none, the same test
        // isNetworkAvailable uses.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other type, such as ethernet, falls through to its own type name in lower case.
        return info.getTypeName().toLowerCase();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Registers receiver for changes of the connectivity.
     */
    public static void registe(Context context, BroadcastReceiver receiver) {
        // The receiver stays registered until the caller unregisters it.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when there's no connectivity service or no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
