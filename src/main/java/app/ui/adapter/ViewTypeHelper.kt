/*
 * Lets GroupedAdapter ask for per-row view types and custom views; by default every row is type 0
 * and no custom view is built.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

interface ViewTypeHelper {
    @LayoutRes
    fun getLayoutRes(viewType: Int): Int

    fun getViewType(data: Any): Int {
        return 0
    }

    fun createView(viewType: Int, parent: ViewGroup): View? {
        return null
    }
}
