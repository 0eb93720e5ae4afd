/*
 * Inflates a layout with a text view and a line view into this layout, then lets callers set the
 * text, switch the text's selected state, and show or collapse the line.
 */
package com.solrodor.ferryman.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import com.solrodor.ferryman.R

class RouteNodeCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.view_route_node_code, this)
    }

    fun setCodeSelected(selected: Boolean) {
        findViewById<TextView>(ViewIds.routeNodeCodeViewTv).isSelected = selected
    }

    fun setNodeCode(nodeCode: String) {
        findViewById<TextView>(ViewIds.routeNodeCodeViewTv).text = nodeCode
    }

    /**
     * GONE rather than INVISIBLE, so a hidden line gives up its layout space.
     */
    fun setLineVisible(visible: Boolean) {
        findViewById<View>(ViewIds.routeNodeCodeViewLine).visibility =
            if (visible) VISIBLE else GONE
    }
}
