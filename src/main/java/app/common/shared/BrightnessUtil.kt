package app.common.shared

import android.app.Activity
import android.provider.Settings

object BrightnessUtil {

    /**
     * The activity window's brightness on the 0..255 scale; when the window follows the system,
     * the system setting (0 when it cannot be read).
     */
    fun getBrightness(activity: Activity): Int {
        val windowBrightness = activity.window.attributes.screenBrightness
        if (windowBrightness >= 0) return (windowBrightness * 255).toInt()
        return Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
    }

    /** Sets this activity window's brightness, 0..255; the system setting is left alone. */
    fun setBrightness(activity: Activity, brightness: Int) {
        val params = activity.window.attributes
        params.screenBrightness = brightness.coerceIn(0, 255) / 255f
        activity.window.attributes = params
    }
}
