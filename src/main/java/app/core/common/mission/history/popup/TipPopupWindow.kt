/*
 * Builds the tip popup in code rather than from a layout. A vertical LinearLayout aligned to the
 * end holds a 12x6 dp bar for the triangle and a 240 dp wide text card, both translucent black.
 * Each is pushed left from the right edge by its own margin.
 */
package app.core.common.mission.history.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A dark tip card with text under a small triangle; both sit at the right edge, moved left by
 * triangleMarginRight and cardMarginRight pixels. A tap anywhere closes it.
 */
class TipPopupWindow(
    context: Context,
    text: String,
    triangleMarginRight: Int,
    cardMarginRight: Int,
    showTriangle: Boolean
) : PopupWindow(context) {

    init {
        // Density converts dp to px; on a 3.0 screen the card is 720 px wide with 36 px padding.
        val density = context.resources.displayMetrics.density
        // Black at alpha 0xCC, about 80% opaque, is shared by the triangle and the card so they
        // read as one shape.
        val tipColor = Color.parseColor("#CC000000")
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // END gravity right-aligns both children, so each rightMargin is measured from the
            // right edge.
            gravity = Gravity.END
        }
        val triangle = View(context).apply {
            setBackgroundColor(tipColor)
            // A GONE view takes no space, so without the triangle the card sits at the top.
            visibility = if (showTriangle) View.VISIBLE else View.GONE
        }
        // toInt truncates, so at density 1.5 the triangle is 18x9 px.
        root.addView(triangle, LinearLayout.LayoutParams((12 * density).toInt(), (6 * density).toInt()).apply {
            rightMargin = triangleMarginRight
        })
        val padding = (12 * density).toInt()
        val card = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setBackgroundColor(tipColor)
            setPadding(padding, padding, padding, padding)
        }
        root.addView(card, LinearLayout.LayoutParams((240 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            rightMargin = cardMarginRight
        })
        // The listener is on the root, so a tap on the triangle, the card or the space between
        // them closes the popup.
        root.setOnClickListener { dismiss() }

        contentView = root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // The transparent background is what lets the back key and outside touches dismiss a
        // focusable popup.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
