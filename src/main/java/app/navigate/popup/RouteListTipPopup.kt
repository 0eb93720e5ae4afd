/*
 * Shows a route-list tip card as a PopupWindow that wraps its content, with an optional pointer
 * triangle. The constructor sets the right margins of the triangle and the card from its pixel
 * arguments, and the confirm view dismisses the popup.
 */
package app.navigate.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrodor.ferryman.R

@SuppressLint("SetTextI18n")
class RouteListTipPopup(
    context: Context,
    triangleMarginRight: Int,
    cardMarginRight: Int,
    showTriangle: Boolean
) : PopupWindow(context) {

    init {
        val view = View.inflate(context, R.layout.view_route_list_tip, null)
        val routeListTipCl = view.findViewById<View>(R.id.routeListTipCl)
        val triangleTip = view.findViewById<View>(R.id.triangleTip)
        val confirm = view.findViewById<View>(R.id.routeListTipConfirmTv)

        ((triangleTip.layoutParams) as ConstraintLayout.LayoutParams).apply {
            rightMargin = triangleMarginRight
        }.let {
            triangleTip.layoutParams = it
        }
        ((routeListTipCl.layoutParams) as ConstraintLayout.LayoutParams).apply {
            rightMargin = cardMarginRight
        }.let {
            routeListTipCl.layoutParams = it
        }

        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable lets the popup take key events such as back while it is shown.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if(!showTriangle){
            // GONE removes the triangle from the layout, so it takes up no space, rather than only
            // hiding it.
            triangleTip.visibility = View.GONE
        }
        confirm.setOnClickListener {
            dismiss()
        }
    }
}
