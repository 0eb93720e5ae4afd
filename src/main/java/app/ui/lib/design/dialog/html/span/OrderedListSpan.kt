/*
 * Indents a list item by a fixed margin and draws its marker in that margin.
 */
package app.ui.lib.design.dialog.html.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/** Indents a list item and draws its number ("3.") or, without one, a bullet. */
class OrderedListSpan(private val index: Int = -1) : LeadingMarginSpan {

    /**
     * Only an index above 0 gives a number: 3 gives "3.", while the default -1 and 0 give a
     * bullet.
     */
    private val marker get() = if (index > 0) "$index." else "\u2022"

    override fun getLeadingMargin(first: Boolean) = 48

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
                                   text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?) {
        // The marker goes on the paragraph's first line only, at its left edge on the text
        // baseline, using the text's paint.
        if (first) c.drawText(marker, x.toFloat(), baseline.toFloat(), p)
    }
}
