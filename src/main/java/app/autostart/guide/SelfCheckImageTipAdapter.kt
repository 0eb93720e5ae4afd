/*
 * Shows one card per phone brand in the auto-start self-check guide, made of a heading with the
 * brand name and a horizontal strip of screenshots. On each bind the row builds its own
 * SelfCheckImagesAdapter and hands it the item's imgList. The outer adapter therefore owns the
 * card layout, and the inner one binds each picture and caption.
 */
package app.autostart.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R

class SelfCheckImageTipAdapter(val activity: Activity) :
    BaseMultiAdapter<AutoStartHelper.ImageTipItem>(activity), ItemDelegate {

    init {
        addItemDelegate(this)
    }

    /**
     * Despite its name, this returns a layout resource id for the row, not a span count.
     */
    override fun getSpanSize(viewType: Int) =
        R.layout.item_self_check_image_tip

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: AutoStartHelper.ImageTipItem,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.selfCheckItemImageTipTv).text =
            "${data.brand}手机设置方法："
        viewHolderKt.itemView.findViewById<RecyclerView>(ViewIds.selfCheckItemImageTipRv).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

            // The row gets a fresh inner adapter and layout manager on every bind, so a recycled
            // row is refilled from the current brand's images.
            val adapter = SelfCheckImagesAdapter(activity)
            this.adapter = adapter
            adapter.setData(data.imgList)

        }

    }

}
