/*
 * Renders each GlobalNewTaskItem into item_global_task, showing the node code in square brackets
 * and the address. The row's position picks its icon and which of its top and bottom line views
 * are visible. The first row gets the blue icon with only its bottom line, and the last row gets
 * the error icon with only its top line. Every row between them gets the grey icon with both
 * lines.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R

class GlobalTaskAdapter internal constructor(context: Context) : BaseRecyclerAdapter<GlobalNewTaskItem>(context, R.layout.item_global_task) {
    @SuppressLint("SetTextI18n")
    override fun bindItem(viewHolder: BaseViewHolder, data: GlobalNewTaskItem, viewType: Int, globalPosition: Int) {
        val itemIconIv: ImageView = viewHolder.itemView.findViewById(ViewIds.globalItemIconIv)
        val itemCodeTv: TextView = viewHolder.itemView.findViewById(ViewIds.globalItemCodeTv)
        val itemAddrTv: TextView = viewHolder.itemView.findViewById(ViewIds.globalItemAddrTv)
        val itemViewTop: View = viewHolder.itemView.findViewById(ViewIds.globalItemLineViewTop)
        val itemViewBottom: View = viewHolder.itemView.findViewById(ViewIds.globalItemLineViewBottom)

        itemCodeTv.text = "[" + data.nodeCode + "]"
        itemAddrTv.text = data.nodeAddress

        // Branches are tried in order, so a single-item list takes the first branch; with three
        // items, positions 0, 1 and 2 get blue, grey and error.
        when (globalPosition) {
            0 -> {
                itemIconIv.setImageResource(R.drawable.icon_round_blue)
                itemViewTop.visibility = View.GONE
                itemViewBottom.visibility = View.VISIBLE
            }
            items.size - 1 -> {
                itemIconIv.setImageResource(R.drawable.icon_round_error)
                itemViewTop.visibility = View.VISIBLE
                itemViewBottom.visibility = View.GONE
            }
            else -> {
                itemIconIv.setImageResource(R.drawable.icon_round_grey)
                itemViewTop.visibility = View.VISIBLE
                itemViewBottom.visibility = View.VISIBLE
            }
        }
    }
}
