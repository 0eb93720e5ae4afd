/*
 * Builds a focusable popup from the shared route-list tip layout showing the given reason text. It
 * shifts the triangle and the card from the right edge by their margins and dismisses when the
 * confirm view is tapped.
 */
package app.core.ui.mission.popup.reason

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
 * Shows why a bag or package is flagged (its reason or error code) under the reason icon.
 */
class ReasonPopupWindow(
    context: Context,
    reason: String?,
    triangleMarginRight: Int,
    cardMarginRight: Int,
    showTriangle: Boolean
) : PopupWindow(context) {

    init {
        val view = View.inflate(context, R.layout.view_route_list_tip, null)
        val triangleTip = view.findViewById<View>(R.id.triangleTip)
        // A null reason leaves the text view empty, because TextView shows null as an empty
        // string.
        view.findViewById<TextView>(R.id.routeListTipTv).text = reason
        (triangleTip.layoutParams as ConstraintLayout.LayoutParams).rightMargin = triangleMarginRight
        (view.findViewById<View>(R.id.routeListTipCl).layoutParams as ConstraintLayout.LayoutParams).rightMargin = cardMarginRight
        if (!showTriangle) {
            triangleTip.visibility = View.GONE
        }
        // The confirm view is the only view inside the popup that dismisses it on tap.
        view.findViewById<View>(R.id.routeListTipConfirmTv).setOnClickListener { dismiss() }
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // The transparent drawable lets the back key dismiss the popup while keeping the card's
        // own look.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
