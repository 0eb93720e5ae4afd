package app.picker.listener

import com.evrario.lib.nxdesign.pickerview.assist.WheelView

/** Told when a wheel's current item changes from oldValue to newValue. */
interface OnWheelChangedListener {
    fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int)
}
