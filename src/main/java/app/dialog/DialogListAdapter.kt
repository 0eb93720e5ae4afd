/*
 * Binds DialogListItem rows into a dialog list: each row shows its description, mirrors isSelected
 * in the text view's selected state, and reports taps to the supplied ItemClickListener.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R

class DialogListAdapter(private val context: Context, private val itemListener: ItemClickListener) :
        BaseRecyclerAdapter<DialogListItem>(context, R.layout.dialog_list_item) {

    interface ItemClickListener {
        fun onItemClick(position: Int, item: DialogListItem)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(viewHolder: BaseViewHolder, model: DialogListItem, dataSize: Int, position: Int) {
        val tvItem = viewHolder.itemView.findViewById<TextView>(R.id.tv_dialog_item)
        val viewBottom : View = viewHolder.itemView.findViewById(R.id.dialog_item_divider)
        tvItem.text = model.description
        tvItem.isSelected = model.isSelected
        // The divider is hidden only under the last row; with three items, position 2 hides it
        // while positions 0 and 1 show it.
        if(position == items.size - 1){
            viewBottom.visibility = View.GONE
        }else{
            viewBottom.visibility = View.VISIBLE
        }

        // The reported position is the one captured at bind time.
        viewHolder.itemView.setOnClickListener {
            itemListener.onItemClick(position, model)
        }
    }
}
