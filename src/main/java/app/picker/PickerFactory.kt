/*
 * Creates a PickerView builder tied to an activity and typed by the item type the caller chooses.
 */
package app.picker

import app.picker.model.PickerItem
import androidx.fragment.app.FragmentActivity
import com.evrario.lib.nxdesign.pickerview.views.PickerView

object PickerFactory {
    fun<T: PickerItem>createPicker(fragmentActivity: FragmentActivity): PickerView.Builder<T> {
        return PickerView.Builder(fragmentActivity)
    }
}
