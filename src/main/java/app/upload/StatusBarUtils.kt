package app.upload

import android.content.Context

object StatusBarUtils {
    /**
     * Height of the system status bar in pixels; 0 when the system names none.
     */
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}

fun Context.dpToPx(dp: Float): Int = StorageUtils.dpToPx(this, dp)
