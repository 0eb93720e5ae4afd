/*
 * Supplies CalendarPickerView with its day cells, each a TextView with the number centred at 15sp.
 */
package app.core.lib.ui.thirdparty.datepicker

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.solrodor.ferryman.lib.thirdpartyui.datepicker.CalendarPickerView

/**
 * The date picker's day cell: a centred 15sp number.
 */
class CustomDayView : CalendarPickerView.DayViewAdapter {
    override fun makeCellView(parent: ViewGroup) = TextView(parent.context).apply {
        gravity = Gravity.CENTER
        textSize = 15f
        // The padding is in raw pixels, 30 above and below, so cell height does not scale with
        // density.
        setPadding(0, 30, 0, 30)
    }
}
