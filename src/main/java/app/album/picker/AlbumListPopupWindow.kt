/*
 * Full-screen popup that lists albums as rows, each with a cover thumbnail, name and image count,
 * rebuilt from a map by updateAlbums. Tapping a row records that album and its images and then
 * dismisses. Tapping the background only dismisses. Every dismissal passes the recorded pair, or
 * nulls, to onDismissCallback. On API 24 and up, showAsDropDown sizes the popup to the space below
 * its anchor.
 */
package app.album.picker

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.res.ids.IdRes
import app.res.ids.LayoutRes
import app.upload.StorageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File

class AlbumListPopupWindow(private val context: Context) : PopupWindow(context) {
    private var rootView: View = View.inflate(context, LayoutRes.popupwindow_album_list, null)
    private var albumListLayout: LinearLayout? = rootView.findViewById(IdRes.albumItemLl)

    /**
     * Receives the album and images picked before dismissal, or nulls if no row was tapped since
     * the last updateAlbums.
     */
    var onDismissCallback: ((AlbumType?, ArrayList<AlbumImageThumbnailModel>?) -> Unit)? = null

    private var selectedAlbum: AlbumType? = null
    private var selectedImages: ArrayList<AlbumImageThumbnailModel>? = null

    init {
        // 设置可触
        this.isOutsideTouchable = false
        this.isFocusable = true
        // 设置背景
        this.setBackgroundDrawable(BitmapDrawable())
        // 设置宽高
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置view
        this.isClippingEnabled = false
        this.contentView = rootView
        // Fires on every dismissal, whether it came from a row tap or a background tap.
        this.setOnDismissListener {
            onDismissCallback?.invoke(selectedAlbum, selectedImages)
        }

        // The root fills the screen, so a tap outside the rows closes the popup without making a
        // selection.
        rootView.setOnClickListener {
            this.dismiss()
        }
    }

    fun updateAlbums(map: HashMap<AlbumType, ArrayList<AlbumImageThumbnailModel>>?) {
        // Clears the previous choice and the old rows before rebuilding; a null map leaves the
        // list empty.
        selectedAlbum = null
        selectedImages = null
        albumListLayout?.removeAllViews()


        if (map == null) return

        // HashMap iteration order is unspecified, so the row order is not fixed.
        for ((k, v) in map) {
            val view = View.inflate(context, LayoutRes.album_item, null)

            val heightPx = StorageUtils.dpToPx(context, 70f)
            val linearLayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, heightPx
            )

            // Albums with no images get no row; the first image of each album is its cover.
            if (v.isEmpty()) continue

            Glide.with(rootView)
                .asBitmap()
                .load(File(v.first().path))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(StorageUtils.dpToPx(context, 3f))))
                .into(view.findViewById<ImageView>(IdRes.iv))

            view.findViewById<TextView>(IdRes.albumNameTv).text = k.displayName
            view.findViewById<TextView>(IdRes.picCountTv).text = "${v.size}"

            albumListLayout?.addView(view, linearLayoutParams)

            // Records the choice before calling dismiss, so the dismiss listener sees it.
            view.setOnClickListener {
                selectedAlbum = k
                selectedImages = v
                dismiss()
            }
        }

    }

    override fun showAsDropDown(anchor: View) {
        // 适配 android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Example: a 1920 px screen with the anchor's bottom at 300 px gives a height of 1620
            // px, which fills the space below the anchor.
            val h = anchor.resources.displayMetrics.heightPixels - rect.bottom
            height = h
        }
        super.showAsDropDown(anchor)
    }

}
