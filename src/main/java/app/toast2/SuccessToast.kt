/*
 * Builds a centred toast from an inflated layout holding an icon and a text, and shows it through
 * its own ToastManager. The constructor sets up the view and placement. setGravity can then move
 * it, and showFor sets the duration in milliseconds before queueing the show.
 */
package app.toast2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class SuccessToast(context: Context, iconResId: Int, content: String) {

    private val manager = ToastManager(context)
    private var iconView: ImageView
    private var messageView: TextView


    fun showFor(time: Int) {
        manager.setDuration(time)
        manager.show()
    }

    /** Top and bottom toasts keep 64 dp from the screen edge. */
    fun setGravity(gravity: Int) {
        manager.setPosition(gravity, 0, if (gravity == Gravity.CENTER) 0 else manager.dpToPx(iconView.context, 64f))
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.lib_ui_view_toast_success, null)
        manager.setView(view)

        manager.setPosition(Gravity.CENTER, 0, 0)

        iconView = view.findViewById(R.id.iv_icon)
        messageView = view.findViewById(R.id.tv_content)

        // A resource id of 0, as NoIcon gives, hides the icon instead of loading a resource.
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        } else {
            iconView.visibility = View.GONE
        }

        // An empty string keeps whatever text the layout defines.
        if (content.length > 0) {
            messageView.text = content
        }
    }

}
