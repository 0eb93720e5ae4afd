package app.core.common.net

import android.content.Context

/**
 * Told by NetConnectivityReceiver which kind of network the device is on after a change.
 */
interface NetChangeListener {
    fun onNetworkUnavailable(context: Context)

    fun onMobileNetwork(context: Context)

    fun onWifiNetwork(context: Context)
}
