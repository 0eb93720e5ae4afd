/*
 * Reads device state from Android system services via extension functions on a Context held in a
 * ValueHolder. The battery, volume and carrier readers catch exceptions and return a fixed
 * fallback, while the others let failures propagate to the caller.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import com.baidu.android.common.util.CommonParam
import app.display.util.NetworkUtils

inline fun Context.asContextWrapper() = ValueHolder<Context>(this)

/**
 * Below Lollipop, or when the lookup throws, this returns 0, so 0 can mean either an empty battery
 * or an unknown level.
 */
fun ValueHolder<Context>.getBatteryLevel(): Int {
    try {
        val batteryManager = value.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } else {
            0
        }
    } catch (ignore: Exception) {
        return 0
    }
}

/**
 * A return of -1 marks a failed lookup, which is distinct from a muted stream's 0.
 */
fun ValueHolder<Context>.getVolume(): Int {
    try {
        val audioManager = value.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        //获取音量大小
        return audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)
    } catch (ignore: Exception) {
        return -1
    }
}

/**
 * Unlike the readers above, this is not wrapped in try, so a failed service lookup or cast reaches
 * the caller.
 */
fun ValueHolder<Context>.isGpsOpened() = with(value.getSystemService(Context.LOCATION_SERVICE) as LocationManager) {
    isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun ValueHolder<Context>.getCuid(): String = CommonParam.getCUID(value)

/**
 * A null operator, an unlisted code or a thrown exception all yield an empty string.
 */
@SuppressLint("MissingPermission")
fun ValueHolder<Context>.getCarrierName(): String {
    try {
        val telephonyManager = value.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operator = telephonyManager.simOperator
        if (operator != null) {
            return when (operator) {
                "46000", "46002", "46007" -> "中国移动"
                "46001" -> "中国联通"
                "46003" -> "中国电信"
                else -> ""
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

fun ValueHolder<Context>.getNetworkTypeName(): String = NetworkUtils.getNetworkTypeName(value)
