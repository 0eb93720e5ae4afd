/*
 * Wraps an item view as a RecyclerView holder that also carries a view cache and a text field. The
 * factory either inflates a layout without attaching it to the parent or wraps an existing view.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.collection.SparseArrayCompat

class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val viewCache = SparseArrayCompat<View>()

    var text: String = ""

    companion object Factory {

        fun create(context: Context, layoutId: Int, parent: ViewGroup?): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
        }

        fun wrap(itemView: View): ItemViewHolder {
            return ItemViewHolder(itemView)
        }
    }
}
