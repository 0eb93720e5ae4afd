/*
 * ScrollView whose height is measured with an AT_MOST 230dp spec that replaces whatever height the
 * parent passed in. Content shorter than that shrinks the view, and taller content scrolls inside
 * the cap.
 */
package com.evrario.lib.nxdesign.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.dialog.button.ThemeManager

class MaxHeightScrollView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attributeSet, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is capped at 230dp
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                ThemeManager.dpToPx(230f), MeasureSpec.AT_MOST
            )
        )
    }

}
