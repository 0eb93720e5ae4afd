package lib.ui.window

import android.app.Activity
import android.view.Window

/** Dims an activity behind a popup by the alpha of its window. */
object BackgroundAlpha {

    fun wrap(activity: Activity): Window? = activity.window

    fun setAlpha(window: Window, alpha: Float) {
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }
}
