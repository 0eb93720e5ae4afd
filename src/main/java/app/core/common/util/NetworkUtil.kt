package app.core.common.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * The connection kind as NetConnectivityReceiver reads it: -1 none, 1 mobile data, 0 Wi-Fi or any
 * other connected network.
 */
object NetworkUtil {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = cm?.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> -1
            info.type == ConnectivityManager.TYPE_MOBILE -> 1
            else -> 0
        }
    }
}
