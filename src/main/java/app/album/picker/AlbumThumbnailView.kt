/*
 * Grid thumbnail cell that shows one image with a selector toggle. bind loads the image, copies
 * the model's chosen flag into the selector and applies the mode, which dims unchosen cells when
 * it is disabled. Tapping the selector toggles the selection, writes it back to the model and
 * reports it. If the cell is disabled and unchosen, the tap shows a limit toast instead. Tapping
 * the image reports the model and its position.
 */
package app.album.picker

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.res.ids.LayoutRes
import app.toast2.ToastUtil2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.album_thumnbnail_pic.view.*
import java.io.File

class AlbumThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var selectChangeListener
            : ((Boolean,/**selected改变之后的状态*/ albumImageModel: AlbumImageThumbnailModel) -> Unit)? = null

    var clickListener: ((albumImageModel: AlbumImageThumbnailModel, position: Int) -> Unit)? = null

    private lateinit var chosenList: ArrayList<AlbumImageThumbnailModel>
    private var albumImageModel: AlbumImageThumbnailModel? = null

    /**
     * Used only in the text of the limit toast.
     */
    var max = 0
    private var position = 0
    private var imgEnabled = false

    init {
        inflate(context, LayoutRes.album_thumnbnail_pic, this)


        selectorIv.setOnClickListener {
            // Chosen cells stay toggleable while disabled, so the user can always deselect an
            // image.
            if (!imgEnabled && !isChosen()) {
                ToastUtil2.showToast("最多选择${max}张照片")
            } else {
                selectorIv.isSelected = !selectorIv.isSelected
                // Needs bind to have run first, because the model is null before that.
                albumImageModel!!.chosen = isChosen()
                selectChangeListener?.invoke(isChosen(), albumImageModel!!)
            }
        }

        thumbnailIv.setOnClickListener { clickListener?.invoke(albumImageModel!!, position) }

        // Cells start enabled until bind applies the mode.
        imgEnabled = true
    }

    fun isChosen(): Boolean = selectorIv.isSelected

    private fun setImgEnable(enable: Boolean) {
        imgEnabled = enable
        // Example: AllDisable on an unchosen image gives alpha 0.5, and on a chosen image gives
        // alpha 1.
        if (!enable && !isChosen()) {
            thumbnailIv.alpha = 0.5f
        } else {
            thumbnailIv.alpha = 1f
        }
        this.invalidate()
    }

    fun bind(fragment: Fragment, position: Int, albumImageModel: AlbumImageThumbnailModel, chosenList: ArrayList<AlbumImageThumbnailModel>, albumMode: AlbumMode) {
        this.position = position
        this.albumImageModel = albumImageModel

        Glide.with(fragment)
            .asBitmap()
            .load(File(albumImageModel.path))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(15)))
            .into(thumbnailIv)


        this.chosenList = chosenList
        // Must come before setImgEnable, which reads the selector state to choose the alpha.
        selectorIv.isSelected = albumImageModel.chosen

        when (albumMode) {
            AlbumMode.AllEnable -> this.setImgEnable(true)
            AlbumMode.AllDisable -> this.setImgEnable(false)
        }
    }

}
