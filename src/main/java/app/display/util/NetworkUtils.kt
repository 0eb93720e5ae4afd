/*
 * Reduces the active network from ConnectivityManager to a short label. It groups TelephonyManager
 * cellular subtypes into generations so the name can be logged or shown.
 */
package app.display.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * Name of the active network: "WIFI", "2G", "3G", "4G", "5G", "MOBILE" for another cellular
 * type, or "NONE" without a connection.
 */
object NetworkUtils {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkTypeName(context: Context): String {
        // A missing connectivity service gives null and counts as no connection.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        // A network that is active but still connecting also gives NONE.
        if (info == null || !info.isConnected) {
            return "NONE"
        }
        // Connected networks that are not Wi-Fi, such as Ethernet, fall through to the subtype
        // switch; their subtype matches no case and gives MOBILE.
        if (info.type == ConnectivityManager.TYPE_WIFI) {
            return "WIFI"
        }
        return when (info.subtype) {
            // GPRS, EDGE, CDMA, 1xRTT and iDEN are counted as 2G.
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
            // UMTS, the EVDO revisions, eHRPD and the HSPA family, including HSPAP, are counted as
            // 3G.
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "MOBILE"
        }
    }
}
