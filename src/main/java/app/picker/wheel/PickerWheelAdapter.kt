/*
 * Wheel adapter that shows each picker item's showText. It passes the row layout, the text view
 * id, the starting index and the two colors on to TextWheelAdapter.
 */
package app.picker.wheel

import android.content.Context
import app.ui.lib.design.picker.R
import app.picker.model.PickerItem

/**
 * The simple list wheel adapter
 *
 * @param <T> the element type
 */

class PickerWheelAdapter<T : PickerItem> : TextWheelAdapter {

    private var items: List<T>? = null

    /**
     * Constructor
     *
     * @param items the items
     */
    constructor(
            context: Context?,
            items: List<T>?,
            currentItem: Int,
            itemColor: Int,
            selectedColor: Int) : super(context, R.layout.item_wheel, R.id.item_tv_text,currentItem,itemColor,selectedColor) {
        this.items = items
    }

    /**
     * A null list or a null showText gives empty text; an index out of range still throws from
     * get.
     */
    override fun getItemText(index: Int): CharSequence {
        return items?.get(index)?.showText ?: ""
    }

    /**
     * A null list counts as zero items.
     */
    override fun getItemsCount(): Int {
        return items?.size ?: 0
    }

    fun getItems(): List<T>? {
        return items
    }
}
