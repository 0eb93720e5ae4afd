/*
 * Clickable grid cell that inflates a placeholder layout and forwards every tap on itself to
 * toCameraClickListener.
 */
package app.album.picker

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ids.LayoutRes

class AlbumPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var toCameraClickListener: (() -> Unit)? = null

    init {
        inflate(context, LayoutRes.album_placeholder_view, this)
        // Taps do nothing until a listener is assigned.
        this.setOnClickListener {
            toCameraClickListener?.invoke()
        }
    }

}
