/*
 * Builds the grid's add-picture placeholder cell. It inflates a layout sized to the spec's image
 * dimensions, then either shows the default upload icon and an optional caption taken from the
 * spec's path, or puts the supplied view in the content wrapper. Clicks go to a listener the
 * factory attaches after construction.
 */
package app.picgrid

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.upload.StorageUtils
import app.upload.ViewSpec

internal class PlaceHolderView private constructor(
    context: Context,
    type: ViewSpec,
    view: View?
) : ConstraintLayout(context) {
    /**
     * Assigned by the factory after init, so the click handler set in init reads it only at click
     * time.
     */
    private var clickListener: ((PlaceHolderView) -> Unit)? = null

    init {
        inflate(context, app.res.ids.LayoutRes.place_holder_view, this)
        layoutParams = ViewGroup.LayoutParams(
            StorageUtils.dpToPx(context, type.imageWidth.toFloat()),
            StorageUtils.dpToPx(context, type.imageHeight.toFloat())
        )

        if (view == null) {
            findViewById<ImageView>(app.res.ids.IdRes.ivIcon)
                .setImageResource(app.res.ids.DrawableRes.icon_upload_photo)

            findViewById<ImageView>(app.res.ids.IdRes.ivIcon)
                .scaleType = ImageView.ScaleType.FIT_CENTER

            // The caption is hidden when the path is null or empty and shown with the path text
            // otherwise.
            if (type.path.isNullOrEmpty()) {
                findViewById<TextView>(app.res.ids.IdRes.contentTv).visibility = View.GONE
            } else {
                findViewById<TextView>(app.res.ids.IdRes.contentTv).text = type.path
                findViewById<TextView>(app.res.ids.IdRes.contentTv).visibility = View.VISIBLE
            }

            setBackgroundColor(Color.parseColor("#ffffff"))
            setBackgroundResource(app.res.ids.DrawableRes.bg_pic_placeholder)
        } else {
            // Whatever the inflated layout placed in the wrapper is cleared so only the supplied
            // view remains.
            findViewById<FrameLayout>(app.res.ids.IdRes.contentWrapperFl).removeAllViews()
            findViewById<FrameLayout>(app.res.ids.IdRes.contentWrapperFl).addView(view)
        }

        setOnClickListener { clickListener?.invoke(this) }
    }

    companion object Factory {
        fun create(
            context: Context,
            type: ViewSpec,
            onClick: ((PlaceHolderView) -> Unit)? = null,
            view: View? = null
        ) = PlaceHolderView(context, type, view).apply {
            this.clickListener = onClick
        }
    }
}
