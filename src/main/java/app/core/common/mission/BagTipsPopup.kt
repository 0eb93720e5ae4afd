/*
 * Builds a focusable popup from the shared route-list tip layout and fills it with the
 * bag-counting tip text. It shifts the triangle and the card from the right edge by their own
 * margins and closes when the confirm view is tapped.
 */
package app.core.common.mission

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrodor.ferryman.R

/**
 * The task detail's tip on how bags and loose packages are counted, shown under the tip icon.
 */
class BagTipsPopup(
    context: Context,
    triangleMarginRight: Int,
    cardMarginRight: Int,
    showTriangle: Boolean
) : PopupWindow(context) {

    init {
        val view = View.inflate(context, R.layout.view_route_list_tip, null)
        val triangleTip = view.findViewById<View>(R.id.triangleTip)
        val card = view.findViewById<View>(R.id.routeListTipCl)
        view.findViewById<TextView>(R.id.routeListTipTv).setText(R.string.mission_bag_tips)
        (triangleTip.layoutParams as ConstraintLayout.LayoutParams).rightMargin = triangleMarginRight
        (card.layoutParams as ConstraintLayout.LayoutParams).rightMargin = cardMarginRight
        // The triangle is hidden rather than removed, so the same layout serves popups that have
        // no icon to point at.
        if (!showTriangle) {
            triangleTip.visibility = View.GONE
        }
        view.findViewById<View>(R.id.routeListTipConfirmTv).setOnClickListener { dismiss() }
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable lets the popup take touches and the back key, so the back key dismisses
        // it before the activity sees it.
        isFocusable = true
        // The popup needs a background drawable for back and outside touches to dismiss it; a
        // transparent one keeps the look of the layout's own card.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
