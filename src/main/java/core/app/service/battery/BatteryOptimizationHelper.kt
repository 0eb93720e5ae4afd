package core.app.service.battery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

/**
 * Asks the rider to take the app off battery optimization so that it keeps running in the
 * background. The callback shows the request and starts [buildSettingsIntent].
 */
class BatteryOptimizationHelper(private val context: Context) {

    interface Callback {
        fun onSettingsRequested(helper: BatteryOptimizationHelper?, title: String?, message: String?)
    }

    fun isIgnoringOptimizations(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    @SuppressLint("BatteryLife")
    fun buildSettingsIntent(): Intent =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))

    companion object {
        /** Calls back only while the app is still optimized, so nothing shows once it is exempt. */
        @JvmStatic
        fun show(context: Context, title: String, callback: Callback) {
            val helper = BatteryOptimizationHelper(context)
            if (!helper.isIgnoringOptimizations()) {
                callback.onSettingsRequested(helper, title, "为保证" + title + "，请在设置中允许本应用不受电池优化限制")
            }
        }
    }
}
