/*
 * Shows a list of image URLs as rounded thumbnails. When one is tapped, Glide loads the full image
 * again and shows it in a photo dialog. Every row's click listener shares the single photoTarget
 * field. A tap therefore clears whatever full-image request an earlier tap left behind before it
 * starts its own. Failed full-image loads are consumed and show nothing.
 */
package feedback.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import app.common.shared.AppUtils2
import app.calendar.dialog.DialogHelper
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.solrodor.ferryman.R
import kotlinx.android.synthetic.main.item_feedback_image_grid.view.*

class FeedbackImageAdapter(context: Activity) : BaseMultiAdapter<String>(context),ItemDelegate{
    // Holds the most recent full-image request from any row. It stays null until the first tap.
    private var photoTarget: FutureTarget<Drawable>? = null

    init {
        addItemDelegate(this)
    }

    override fun bindItem(viewHolderKt: ItemViewHolder, data: String, viewType: Int, position: Int, dataIndex: Int) {
        // Thumbnail load: the URL string is drawn with 5dp rounded corners, and a flat color
        // placeholder fills the view until the image arrives.
        Glide.with(context)
            .load(data).apply(RequestOptions.bitmapTransform(RoundedCorners(AppUtils2.dpToPx(context,5f))).placeholder(
                R.color.color_f0f0f0))
            .into(
            viewHolderKt.itemView.feedbackImageGridIv)
        viewHolderKt.itemView.feedbackImageGridIv.setOnClickListener {
            // Clearing the previous target first cancels an older request, so it cannot open a
            // second dialog after this one.
            Glide.with(context).clear(photoTarget)
            photoTarget = Glide.with(context).asDrawable().listener(object: RequestListener<Drawable>{
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the failure as handled here, so the tap simply produces
                    // no dialog.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The loaded drawable goes straight into a new photo dialog. Returning true
                    // marks the result as handled by this listener.
                    DialogHelper.showPhotoDialog(context,resource).show()
                    return true
                }
            }).load(data).submit()
        }
    }

    override fun getSpanSize(position: Int): Int {
        return R.layout.item_feedback_image_grid
    }
}
