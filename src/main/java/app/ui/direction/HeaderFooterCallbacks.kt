/*
 * The calls the header and footer adapter offers beyond RecyclerView's own: enabling, span sizes,
 * view-to-index lookup and removal.
 */
package app.ui.direction

import android.view.View

internal interface HeaderFooterCallbacks {
    fun enable()
    fun getSpanSize(position: Int, spanCount: Int): Int
    fun indexOfItemView(itemView: View): Int
    fun removeItem(position: Int)
}
