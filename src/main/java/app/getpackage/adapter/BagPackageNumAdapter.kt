/*
 * Shows one row per bag or package number. contentType "1" or "2" gets the bag icon and any other
 * value gets the package icon. The icon is hidden when the previous row has the same contentType,
 * so each run of consecutive same-type rows shows the icon only on its first row.
 */
package app.getpackage.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.BagPackageNumModel

class BagPackageNumAdapter(context: Context) : BaseRecyclerAdapter<BagPackageNumModel>(context, R.layout.item_bagpackage_num) {
    override fun bindItem(holder: BaseViewHolder, item: BagPackageNumModel, viewType: Int, position: Int) {
        val iv = holder.rootView.findViewById<ImageView>(R.id.iv_item_bagpackage_num)
        val tv = holder.rootView.findViewById<TextView>(R.id.tv_item_bagpackage_num)
        if (item.contentType == "1" || item.contentType == "2") {
            iv.setBackgroundResource(R.drawable.icon_bag)
        } else {
            iv.setBackgroundResource(R.drawable.icon_package)
        }
        // Row 0 has no predecessor and always shows its icon. Later rows compare with
        // items[position - 1]. INVISIBLE keeps the icon's space, so the numbers stay aligned.
        if (position != 0) {
            if (items[position - 1].contentType == item.contentType) {
                iv.visibility = View.INVISIBLE
            } else {
                iv.visibility = View.VISIBLE
            }
        } else {
            iv.visibility = View.VISIBLE
        }
        tv.text = if (item.contentType == "3") item.packageNo else item.bagNo
        // "1" and "2" show bagNo and "3" shows packageNo. Any other contentType shows packageNo
        // with the "（拆包件）" suffix appended.
        tv.text = when (item.contentType) {
            "1" -> {
                item.bagNo
            }
            "2" -> {
                item.bagNo
            }
            "3" -> {
                item.packageNo
            }
            else -> {
                //拆包件
                item.packageNo + "（拆包件）"
            }
        }

    }
}
