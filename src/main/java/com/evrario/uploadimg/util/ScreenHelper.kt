package com.evrario.uploadimg.util

import android.app.Activity
import android.view.WindowManager

/**
 * The camera screen runs full screen and keeps the display on; leaving it restores both.
 */
object ScreenHelper {
    fun enterCameraScreen(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun exitCameraScreen(activity: Activity?) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
