/*
 * Supplies the item count, views, binding, span sizes and click handling for the items the header
 * and footer adapter wraps; by default it uses one view type and a span of 1.
 */
package ui.recyclerview.grid

import android.view.View
import android.view.ViewGroup

interface ItemDelegate<ViewType : View> {

    val itemCount: Int

    fun getItemViewType(position: Int): Int = 0

    fun createView(viewType: Int, parent: ViewGroup): ViewType

    fun bindViewHolder(view: ViewType, position: Int) {}

    fun getSpanSize(position: Int, spanCount: Int) = 1

    fun onItemClick(position: Int)

}
