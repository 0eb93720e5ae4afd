/*
 * Draws one filter tab made of a title, a count in parentheses and an indicator. The title comes
 * from the styleable attribute at index 0 when the view is inflated, and the activity then drives
 * the tab's look through select, deselect and setCount. select marks the title and shows the
 * indicator with the count hidden, and deselect clears both. setCount shows the count and the
 * indicator on top of a selected look, so calling it after select makes the count visible.
 */
package com.solrodor.ferryman.home.missiontab.routechoose

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrodor.ferryman.R.styleable as Styleable
import com.solrodor.ferryman.R
import kotlinx.android.synthetic.main.item_route_choose_tab.view.*

class RouteChooseTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.item_route_choose_tab, this)

        val typedArr = context.obtainStyledAttributes(attrs, Styleable.RouteChooseTabView)
        typedArr?.run {
            // Attributes are read only when the typed array has any; each set index is checked,
            // and only index 0 is used.
            if (length() > 0) {
                for (i in 0 until indexCount) {
                    when (typedArr.getIndex(i)) {
                        // attribute 0: tab title, given as a string resource or as plain text
                        0 -> {
                            val resourceId = getResourceId(0, 0)
                            // A positive resource id means the title was given as a string
                            // resource; otherwise the raw string value is taken.
                            val desc = if (resourceId > 0) {
                                resources.getText(resourceId)
                            } else {
                                getString(0)
                            }
                            routeChooseTabCountTextTv.text = desc
                        }
                    }
                }
            }
        }
        // Recycled after reading, as arrays from obtainStyledAttributes require.
        typedArr?.recycle()

    }

    @SuppressLint("SetTextI18n")
    fun setCount(count: Int?) {
        routeChooseTabCountTextTv.run {
            isSelected = true
        }
        routeChooseTabCountTv.run {
            visibility = View.VISIBLE
            text = "(${count ?: 0})"
        }
        routeChooseTabCountTv.run {
            isSelected = true
        }
        routeChooseTabIndicator.visibility = View.VISIBLE
    }

    fun select() {
        routeChooseTabCountTextTv.run {
            isSelected = true
        }
        routeChooseTabCountTv.run {
            visibility = View.GONE
        }
        routeChooseTabIndicator.run {
            visibility = View.VISIBLE
        }
    }

    fun deselect() {
        routeChooseTabCountTextTv.run {
            isSelected = false
        }
        routeChooseTabCountTv.run {
            visibility = View.GONE
        }
        routeChooseTabIndicator.run {
            // INVISIBLE keeps the indicator's space in the layout, unlike the count, which GONE
            // removes.
            visibility = View.INVISIBLE
        }

    }
}
