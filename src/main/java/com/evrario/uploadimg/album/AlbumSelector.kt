/*
 * Inflates its layout into itself and flips between an open and closed look on each click. The
 * click runs expand or collapse, which swap the arrow image and update the open flag, and then
 * calls the matching callback; setAlbumType writes the album's display name into the title text.
 */
package com.evrario.uploadimg.album

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.album.picker.AlbumType
import com.evrario.uploadimg.R

class AlbumSelector @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 打开状态
     * 根据这个字段展示对于展开/关闭的视觉元素
     */
    private var open = false

    var onOpenClick: ((AlbumSelector) -> Unit)? = null
    var onCloseClick: ((AlbumSelector) -> Unit)? = null

    init {
        View.inflate(context, R.layout.album_selector,this)
        // The look is switched before the callback runs, so a listener already sees the new arrow;
        // calling expand or collapse directly changes the look without firing either callback.
        setOnClickListener {
            if (this.open) {
                collapse()
                onCloseClick?.invoke(this)
            } else {
                expand()
                onOpenClick?.invoke(this)
            }
        }
    }

    fun collapse() {
        this.findViewById<ImageView>(R.id.btnOpenStatusIv).setImageResource(R.drawable.icon_arrow_up_white)
        open = false
    }

    fun expand() {
        this.findViewById<ImageView>(R.id.btnOpenStatusIv).setImageResource(R.drawable.icon_arrow_down_white)
        open = true
    }

    fun setAlbumType(albumType: AlbumType) {
        this.findViewById<TextView>(R.id.curAlbumTv).setText(albumType.displayName)
    }
}
