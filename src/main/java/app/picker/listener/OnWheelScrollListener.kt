package app.picker.listener

import com.evrario.lib.nxdesign.pickerview.assist.WheelView

/** Told when a drag of a wheel starts and when it ends. */
interface OnWheelScrollListener {
    fun onScrollingStarted(wheel: WheelView)
    fun onScrollingFinished(wheel: WheelView)
}
