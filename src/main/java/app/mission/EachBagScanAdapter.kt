/*
 * Shows each bag scan record as one row in a multi-type list. The adapter registers itself as its
 * own item delegate, so the base adapter calls back here to create, type and bind rows. createView
 * and getItemType defer to the base class. bindItem fills the node name and the bag count, and
 * shows the bottom spacer only on the last row.
 */
package app.mission

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.ViewIds
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.EachBagScanViewRecordModel

class EachBagScanAdapter(context: Context) : BaseMultiAdapter<EachBagScanViewRecordModel>(context),
    ItemDelegate {
    init {
        // Registering itself lets the base adapter route every record to this class's methods.
        addItemDelegate(this)
    }

    override fun createView(viewType: Int, parent: ViewGroup): View? {
        return super.createView(viewType, parent)
    }

    override fun getItemType(data: Any): Int {
        return super.getItemType(data)
    }

    override fun getSpanSize(viewType: Int): Int {
        return R.layout.item_each_bag_scan_record
    }

    override fun bindItem(
        viewHolderKt: ItemViewHolder,
        data: EachBagScanViewRecordModel,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {

        // Views are looked up by id on every bind, because this delegate keeps no cached
        // references in the holder.
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.eachBagScanItemNodeTv).text =
            data.getNodeCodeName()
        viewHolderKt.itemView.findViewById<TextView>(ViewIds.eachBagScanItemCountTv).text =
            data.getPackageBagCountStr()

        // 只有最后一项显示底部留白
        if (position == getDataSize() - 1) {
            viewHolderKt.itemView.findViewById<View>(ViewIds.eachBagScanItemBottomView).visibility =
                View.VISIBLE
        } else {
            viewHolderKt.itemView.findViewById<View>(ViewIds.eachBagScanItemBottomView).visibility =
                View.GONE
        }
    }
}
