package app.camera2

import app.upload.DebugLog
import com.evrario.uploadimg.camera.CameraRootView

class LongClickRunnable(val rootView: CameraRootView) : Runnable {
    override fun run() {
        DebugLog.log("isRelease", "get:${rootView.isReleased}")
        // Checked on the posting thread, so a release after this check still reaches the UI block.
        if (rootView.isReleased) return
        rootView.mActivity.runOnUiThread {

            DebugLog.log(CameraRootView.TAG, "ONLONGCLICK")
            rootView.pressedItem = rootView.longClickListener?.onLongClick(rootView.downX, rootView.downY)
            // A long press counts only when the listener returned a non-null item.
            rootView.isLongPressing = rootView.pressedItem != null
        }
    }
}
