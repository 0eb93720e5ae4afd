package app.common.device

import android.content.Context
import app.device.ValueHolder
import app.device.asContextWrapper
import app.device.getCarrierName
import app.device.getCuid
import app.device.getNetworkTypeName

/**
 * The device facts a log report carries, read through app.device's context helpers.
 */
object DeviceInfoUtils {

    fun getContext(context: Context): ValueHolder<Context> = context.asContextWrapper()

    fun getCuid(holder: ValueHolder<Context>): String = holder.getCuid()

    fun getCarrierName(holder: ValueHolder<Context>): String = holder.getCarrierName()

    fun getNetworkType(holder: ValueHolder<Context>): String = holder.getNetworkTypeName()

    @Suppress("DEPRECATION")
    fun getVersionCode(holder: ValueHolder<Context>): Int = try {
        holder.value.packageManager.getPackageInfo(holder.value.packageName, 0).versionCode
    } catch (e: Exception) {
        0
    }

    /** The build number: the version code, the only build number the package carries. */
    fun getBuildCode(holder: ValueHolder<Context>): Int = getVersionCode(holder)

    /** Whether the carrier bills this app's traffic free; no plan tells the app so. */
    fun isFreeFlow(holder: ValueHolder<Context>): Boolean = false
}
