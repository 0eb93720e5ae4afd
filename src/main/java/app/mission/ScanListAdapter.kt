/*
 * Lists scanned codes in a RecyclerView. Each row can be tapped to toggle its selection and swiped
 * to reveal a two-step delete button. It shows either a swipeable pending layout or a finished
 * layout. Setting items replaces the whole list and redraws every row. The adapter then edits
 * those models in place: a selection toggle redraws and calls delegateOnCheckChange. A confirmed
 * delete removes the model from the same list and passes its scan code to delegateOnSingleDelete.
 * Because removal casts items to MutableList, the list assigned must be mutable.
 */
package app.mission

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.swipelayout.SwipeLayout

class ScanListAdapter(private val context: Context, private val delegateOnCheckChange: () -> Unit, private val delegateOnSingleDelete: (String) -> Unit) :
        RecyclerView.Adapter<ScanListAdapter.ScanListViewHolder>() {

    private var _items: List<ScanListItemModel> = arrayListOf()
    /**
     * The adapter keeps the caller's list itself, so selection flips and removals also show up in
     * the caller's list.
     */
    var items: List<ScanListItemModel>
        get() {
            return _items
        }
        set(value) {
            _items = value
            this.notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return _items.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ScanListViewHolder, position: Int) {
        // The click listener is set again on every bind, replacing the one a reused holder had for
        // its earlier position.
        holder.llItemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                items[position].isSelected = !items[position].isSelected
                notifyDataSetChanged()
                delegateOnCheckChange()
            }
        })
        // With the zimujian flag, the pending row adds a marker suffix to the code, while the
        // finished row always shows the bare code.
        if (items[position].isZimujian) {
            holder.tvScanCode.text = items[position].scanCode + "（子母包）"
        } else {
            holder.tvScanCode.text = items[position].scanCode
        }
        holder.tvFinishedCode.text = items[position].scanCode
        holder.ivSelect.setImageResource(if (items[position].isSelected) R.drawable.ic_scan_list_selected else R.drawable.ic_scan_list_unselect )
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut)
        // The 60 dp drag distance is converted to pixels for the current screen density.
        holder.swipeLayout.setDragDistance(AppUtils2.dpToPx(context, 60f))
        // Holders are reused for many positions, so the flag makes each holder register its swipe
        // listener only once, however often it is bound. The listener uses only the holder's own
        // views, so it stays correct after rebinding.
        if (!holder.swipeListenerAdded) {
        holder.swipeListenerAdded = true
        holder.swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
            override fun onStartOpen(layout: SwipeLayout?) {
            }

            override fun onOpen(layout: SwipeLayout) {
            }

            override fun onHandRelease(layout: SwipeLayout, x: Float, y: Float) {
            }

            override fun onStartClose(layout: SwipeLayout) {
            }

            // When the layout closes, the delete button goes back to its icon, so a
            // half-confirmed delete does not carry over.
            override fun onClose(layout: SwipeLayout) {
                // The delete step is read from the icon's visibility, so resetting it here makes
                // the next tap show the text again instead of deleting.
                holder.ivDelete.visibility = View.VISIBLE
                holder.tvDelete.visibility = View.GONE
            }

            override fun onUpdate(layout: SwipeLayout, left: Int, top: Int) {
            }
        })
        }
        // 第一次点击切换为删除文字，再次点击才真正删除
        holder.rlDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (holder.ivDelete.visibility == View.VISIBLE) {
                    holder.ivDelete.visibility = View.GONE
                    holder.tvDelete.visibility = View.VISIBLE
                } else {
                    // The code is read before removeAt, because the removal shifts every later
                    // item down one index.
                    val scanCode = items[position].scanCode
                    (items as MutableList).removeAt(position)
                    notifyDataSetChanged()
                    delegateOnSingleDelete(scanCode)
                }
            }
        })
        // Both branches set visibility because a recycled holder may have shown the other layout
        // before.
        if (items[position].isFinished) {
            holder.swipeLayout.visibility = View.GONE
            holder.llItemViewFinished.visibility = View.VISIBLE
        } else {
            holder.swipeLayout.visibility = View.VISIBLE
            holder.llItemViewFinished.visibility = View.GONE
        }
        if (items[position].isDelay){
            // The delay tag is set on both layouts, so it stays correct whichever one is visible.
            holder.tvScanDelay.visibility = View.VISIBLE
            holder.tvFinishedDelay.visibility = View.VISIBLE
        } else {
            holder.tvScanDelay.visibility = View.GONE
            holder.tvFinishedDelay.visibility = View.GONE
        }
    }

    /**
     * viewType is ignored, because every row uses the same layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanListViewHolder {
        return ScanListViewHolder.create(context)
    }

    class ScanListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(context: Context): ScanListViewHolder {
                // Inflating with a null parent drops the root's XML layout params, so they are set
                // here: full width, height wrapping the content.
                val itemView =
                    LayoutInflater.from(context).inflate(R.layout.item_cangku_scanlist, null)
                itemView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val holder = ScanListViewHolder(itemView)
                holder.llItemView = itemView.findViewById(ViewIds.ll_cangku_scan_list_item)
                holder.llItemViewFinished = itemView.findViewById(ViewIds.ll_cangku_scan_list_item_finished)
                holder.swipeLayout = itemView.findViewById(ViewIds.swipe_cangku_scan)
                holder.tvScanCode = itemView.findViewById(ViewIds.tv_cangku_scan_list_code)
                holder.tvScanDelay = itemView.findViewById(ViewIds.tv_cangku_scan_list_delay)
                holder.ivSelect = itemView.findViewById(ViewIds.iv_cangku_scan_list_select)
                holder.rlDelete = itemView.findViewById(ViewIds.rl_cangku_scan_list_delete)
                holder.ivDelete = itemView.findViewById(ViewIds.iv_cangku_scan_list_delete)
                holder.tvDelete = itemView.findViewById(ViewIds.tv_cangku_scan_list_delete)
                holder.tvFinishedCode = itemView.findViewById(ViewIds.tv_cangku_scan_list_code_finished)
                holder.tvFinishedDelay = itemView.findViewById(ViewIds.tv_cangku_scan_list_delay_finished)
                return holder
            }
        }

        /**
         * These views are filled only by create; reading any of them from a holder built another
         * way throws UninitializedPropertyAccessException.
         */
        lateinit var llItemView: LinearLayout
        lateinit var llItemViewFinished: LinearLayout
        lateinit var swipeLayout: SwipeLayout
        lateinit var tvScanCode: TextView
        lateinit var tvScanDelay: TextView
        lateinit var ivSelect: ImageView
        lateinit var rlDelete: RelativeLayout
        lateinit var ivDelete: ImageView
        lateinit var tvDelete: TextView
        lateinit var tvFinishedCode: TextView
        lateinit var tvFinishedDelay: TextView
        var swipeListenerAdded = false
    }

    /**
     * The selection, finished, delay and zimujian flags are vars, so the adapter changes models in
     * place rather than replacing them.
     */
    class ScanListItemModel(
        val scanCode: String,
        var isFinished: Boolean,
        var isSelected: Boolean = false,
        var isDelay: Boolean = false,
        var isZimujian: Boolean = false
    ) {
        /**
         * Equality covers all five fields. Toggling isSelected therefore changes both equality and
         * hash, and a model stored in a hash set before the toggle is not found after it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScanListItemModel) return false

            if (scanCode != other.scanCode) return false
            if (isFinished != other.isFinished) return false
            if (isSelected != other.isSelected) return false
            if (isDelay != other.isDelay) return false
            if (isZimujian != other.isZimujian) return false

            return true
        }

        override fun hashCode(): Int {
            // Each boolean adds 1 or 0 after multiplying by 31. Equal models thus give equal
            // hashes, but models that differ only in which flag is set can still collide.
            var result = scanCode.hashCode()
            result = 31 * result + (if (isFinished) 1 else 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            result = 31 * result + (if (isDelay) 1 else 0)
            result = 31 * result + (if (isZimujian) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ScanListItemModel(scanCode=$scanCode, isFinished=$isFinished, isSelected=$isSelected, isDelay=$isDelay, isZimujian=$isZimujian)"
        }
    }
}
