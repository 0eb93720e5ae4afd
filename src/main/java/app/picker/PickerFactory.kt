package app.picker

import app.picker.model.PickerItem
import app.backstack.c_2
import com.evrario.lib.nxdesign.pickerview.views.PickerView

object PickerFactory {
    /**
     * T is not inferred from the argument, so callers must state the item type.
     */
    fun<T: PickerItem>createPicker(fragmentActivity: c_2): PickerView.Builder<T> {
        return PickerView.Builder(fragmentActivity)
    }
}
