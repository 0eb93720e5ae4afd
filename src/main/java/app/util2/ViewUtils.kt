package app.util2

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

object ViewUtils {

    /** False for a null, finishing or destroyed activity: no dialog or fragment may be shown on it then. */
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** Whether the event's screen position falls inside the view as it stands on screen. */
    fun isTouchInView(event: MotionEvent, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }
}
