/*
 * Supplies the adapter's loading, header and footer views and its enter animation, plus item
 * margins that the adapter zeroes while the list is empty.
 */
package app.ui.direction

import android.view.View

internal interface HeaderFooterHost {
    val loadingLayoutRes: Int
    val loadingView: View?
    val isLoadingShown: Boolean
    val animationType: EnterAnimation
    val headerViews: ArrayList<View>
    val footerViews: ArrayList<View>

    var firstItemMargin: Int
    var lastItemMargin: Int
}
