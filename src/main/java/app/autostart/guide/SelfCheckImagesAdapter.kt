/*
 * Binds the screenshots for one brand's setting steps, one ImageWrapper per row with a drawable
 * and its caption. SelfCheckImageTipAdapter creates this as its inner list and fills it through
 * setData.
 */
package app.autostart.guide

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import app.common.ViewIds
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R

class SelfCheckImagesAdapter(val activity: Activity) :
    BaseMultiAdapter<AutoStartHelper.ImageWrapper>(activity), ItemDelegate {

    init {
        addItemDelegate(this)
    }

    override fun getSpanSize(viewType: Int) =
        R.layout.item_self_check_images

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: AutoStartHelper.ImageWrapper,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        // imageRid has to be a drawable resource id, because setImageResource loads it from the
        // app's own resources.
        viewHolderKt.itemView.findViewById<ImageView>(ViewIds.selfCheckItemImageIv)
            .setImageResource(data.imageRid)
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.selfCheckItemImageTv).text = data.text
    }

}
