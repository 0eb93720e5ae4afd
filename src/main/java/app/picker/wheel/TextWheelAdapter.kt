package app.picker.wheel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Gives a wheel its rows: each row is itemResource with the text in itemTextResource. The row
 * whose text equals the selected text (at first the row at currentItem) takes selectedColor, the
 * others itemColor (both colour resources).
 */
abstract class TextWheelAdapter(
        private val context: Context?,
        private val itemResource: Int,
        private val itemTextResource: Int,
        private val currentItem: Int,
        private val itemColor: Int,
        private val selectedColor: Int) {

    private var selectedText: String? = null

    abstract fun getItemsCount(): Int

    abstract fun getItemText(index: Int): CharSequence

    fun getText(index: Int): CharSequence = getItemText(index)

    fun setSelectedText(text: String) {
        selectedText = text
    }

    fun getItem(index: Int, cachedView: View?, parent: ViewGroup): View {
        val view = cachedView ?: LayoutInflater.from(context!!).inflate(itemResource, parent, false)
        val textView = view.findViewById<TextView>(itemTextResource)
        val text = getItemText(index)
        textView.text = text
        val selected = selectedText?.let { it == text.toString() } ?: (index == currentItem)
        textView.setTextColor(ContextCompat.getColor(context!!, if (selected) selectedColor else itemColor))
        return view
    }
}
