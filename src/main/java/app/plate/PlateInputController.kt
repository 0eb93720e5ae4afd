/*
 * Shows a bottom popup keyboard and keeps the entered text in innerValue. The grid starts on
 * provinceList, switches to numberList once the text is non-empty, and switches back when it is
 * emptied. Key taps append a label up to maxLength or drop the last character. While the popup is
 * shown, parentView is scrolled up by scrollOffset so that dialogView's bottom clears the popup,
 * and dismiss scrolls it back.
 */
package app.plate

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.picker.util.dpToPx
import app.display.util.ScreenMetrics

class PlateInputController(
        private val activity: Activity,
        private val parentView: View,
        private val dialogView: View,
        var maxLength: Int
) : PopupWindow(activity) {

    /**
     * Records whether the previous value was empty, so the setter swaps layouts only on an
     * empty/non-empty transition and not on every keystroke.
     */
    private var inputEmpty = false

    private val popupView = View.inflate(activity, R.layout.popup_license_plate_number, null)
    private val recyclerView = popupView.findViewById<RecyclerView>(R.id.recycler_view_num_input)
    private val cancelView = popupView.findViewById<TextView>(R.id.tv_cancel)
    private val keyboardAdapter = KeyboardAdapter(activity)

    private val provinceList = arrayListOf("京", "津", "冀", "晋", "蒙",
            "辽", "吉", "黑", "沪", "苏",
            "浙", "皖", "闽", "赣", "鲁",
            "豫", "鄂", "湘", "粤", "桂",
            "琼", "渝", "川", "贵", "云",
            "藏", "陕", "甘", "青", "宁",
            "新", "", "", "", "DEL")

    private val numberList = arrayListOf("1", "2", "3", "4", "5",
            "6", "7", "8", "9", "0",
            "", "", "", "", "A",
            "B", "C", "D", "E", "F",
            "G", "H", "J", "K", "L",
            "M", "N", "P", "Q", "R",
            "S", "T", "U", "V", "W",
            "X", "Y", "Z", "", "",
            "", "DEL")

    var onValueChanged: ((value: String) -> Unit)? = null
    var innerValue: String = ""
        set(value) {
            field = value
            onValueChanged?.invoke(value)

            if (value.length >= 1) {
                if (inputEmpty) {
                    keyboardAdapter.replaceData(numberList)
                    adjustScroll()
                }
            } else {
                if (!inputEmpty) {
                    keyboardAdapter.replaceData(provinceList)
                    adjustScroll()
                }
            }

            inputEmpty = value.length < 1
        }

    init {
        setOutsideTouchable(false)
        contentView = popupView
        setBackgroundDrawable(ColorDrawable())
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT

        recyclerView.adapter = keyboardAdapter
        recyclerView.layoutManager = GridLayoutManager(activity, 7)

        keyboardAdapter.listener = { title, isDeleted ->
            if (isDeleted) {
                if (innerValue.isNotEmpty()) {

                    // Drops the last character. If this empties the text, the setter switches the
                    // grid back to provinceList.
                    innerValue = innerValue.substring(0, innerValue.length - 1)
                }
            } else {
                // Extra keys are ignored. For example, with maxLength 8 and eight characters
                // entered, taps do nothing until one is deleted.
                if (innerValue.length < maxLength) {
                    innerValue += title
                }
            }
        }
        cancelView.setOnClickListener { dismiss() }
        // Because inputEmpty starts false, this assignment takes the empty branch and loads
        // provinceList. Without it, the grid would start with no keys.
        innerValue = ""
    }

    private var scrollOffset = 0

    // bottom edge of the dialog on screen
    private val dialogBottom: Int
        get() {
            val location = intArrayOf(0, 0)
            dialogView.getLocationOnScreen(location)
            return location[1] + dialogView.height
        }

    /**
     * Undoes the previous scroll before remeasuring, because the swapped layout can change the
     * popup's height. It then recomputes the offset the same way showAndScroll does.
     */
    private fun adjustScroll() {
        parentView.scrollBy(0, -scrollOffset)
        scrollOffset = 0
        // Calling measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the popup's natural
        // height.
        contentView.measure(0, 0)
        val availableHeight = ScreenMetrics.getScreenHeight(activity) - contentView.measuredHeight
        // A non-positive dialogBottom skips scrolling entirely.
        if (dialogBottom > 0 && availableHeight < dialogBottom) {
            // For example, a screen height of 1920 and a popup 600 tall leave 1320 available. A
            // dialog bottom at 1500 then scrolls by 180 plus 30dp of extra gap.
            scrollOffset = dialogBottom - availableHeight + dpToPx(activity, 30f)
            parentView.scrollBy(0, scrollOffset)
        }
    }

    /**
     * Restores parentView's scroll before closing so the offset does not build up across
     * show/dismiss cycles, including closes from the cancel view.
     */
    override fun dismiss() {
        parentView.scrollBy(0, -scrollOffset)
        scrollOffset = 0
        super.dismiss()
    }

    fun showAndScroll() {
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
        contentView.measure(0, 0)
        val availableHeight = ScreenMetrics.getScreenHeight(activity) - contentView.measuredHeight
        if (dialogBottom > 0 && availableHeight < dialogBottom) {
            scrollOffset = dialogBottom - availableHeight + dpToPx(activity, 30f)
            parentView.scrollBy(0, scrollOffset)
        }
    }
}
