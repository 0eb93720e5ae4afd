/*
 * Declares per-item span sizing, with default view type 0 and no created view.
 */
package app.ui.list

import android.view.View
import android.view.ViewGroup

interface ItemDelegate {

    fun getSpanSize(position: Int): Int

    fun getItemType(data: Any): Int {
        return 0
    }

    fun createView(viewType: Int, parent: ViewGroup): View? {
        return null
    }
}
