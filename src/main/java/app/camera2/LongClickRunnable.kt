/*
 * Runnable run after a press delay: unless the root view was released, it asks the long-click
 * listener on the UI thread for an item at the press point and records whether long pressing
 * began.
 */
package app.camera2

import app.upload.DebugLog
import com.evrario.uploadimg.camera.CameraRootView

class LongClickRunnable(val rootView: CameraRootView) : Runnable {
    override fun run() {
        DebugLog.logMessage("isRelease", "get:${rootView.released}")
        if (rootView.released) return
        rootView.mActivity.runOnUiThread {

            DebugLog.logMessage(CameraRootView.TAG, "ONLONGCLICK")
            rootView.pressedItem = rootView.longClickListener?.onLongClick(rootView.downX, rootView.downY)
            // With no listener set, or a null item returned, long pressing stays false.
            rootView.longPressing = rootView.pressedItem != null
        }
    }
}
