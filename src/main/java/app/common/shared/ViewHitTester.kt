/*
 * Tests whether a point lies inside a view's on-screen measured rectangle, with edges included. x
 * is compared as a screen coordinate, but y is shifted by the parent's screen top, so y is taken
 * relative to the parent.
 */
package app.common.shared

import android.view.View
import android.view.ViewGroup

object ViewHitTester {
    fun isPointInView(view: View, x: Int, y: Int): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight
        val viewLeft = left
        val viewRight = left + viewWidth
        val viewTop = top
        val viewBottom = top + viewHeight
        // Throws if the view has no parent or its parent isn't a ViewGroup.
        val viewParent = view.parent as ViewGroup
        viewParent.getLocationOnScreen(location)
        val rawY = y + location[1]
        return viewTop <= rawY && rawY <= viewBottom && viewLeft <= x && x <= viewRight
    }
}
