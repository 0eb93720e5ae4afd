/*
 * Shows a selectable list of scanned codes grouped under node headers. Assigning items replaces
 * the whole list and redraws it. Tapping a row flips that item's isSelected flag in place,
 * redraws, and calls delegateOnCheckChange so the owner can react. A group header appears only on
 * the first row of each run of equal nodeCodeString values, so items must arrive grouped by node
 * for each header to show once.
 */
package app.mission

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrodor.ferryman.R

class ScanListAdapter2(private val context: Context, private val delegateOnCheckChange: () -> Unit) :
    RecyclerView.Adapter<ScanListAdapter2.ScanListViewHolder>() {
    /**
     * Only reassigning this property triggers a redraw; changing fields of the models inside needs
     * its own notify, as the click handler does.
     */
    var items: List<ScanListItemModel> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    data class ScanListItemModel(
        val scanCode: String,
        var isSelected: Boolean = false,
        var isDelay: Boolean = false,
        var isZimubag: Boolean = false,
        val nodeCodeString: String = ""
    )

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ScanListViewHolder, position: Int) {
        holder.apply {
            llItemView.setOnClickListener {
                items[position].isSelected = !items[position].isSelected
                notifyDataSetChanged()
                // The callback runs after the flag is flipped, so the owner reads the updated
                // selection.
                delegateOnCheckChange.invoke()
            }
            if (items[position].isZimubag) {
                tvScanCode.text = items[position].scanCode + "（子母包）"
            } else {
                tvScanCode.text = items[position].scanCode
            }

            ivSelect.setImageResource(if (items[position].isSelected) R.drawable.ic_scan_list_selected else R.drawable.ic_scan_list_unselect)
            // INVISIBLE rather than GONE keeps the delay label's space, so codes line up whether
            // or not a row is delayed.
            if (items[position].isDelay) {
                tvScanDelay.visibility = View.VISIBLE
            } else {
                tvScanDelay.visibility = View.INVISIBLE
            }
            // For example, node codes A, A, B give headers on rows 0 and 2 only. The first row
            // always gets a header, even when nodeCodeString is empty.
            if (position == 0) {
                tvGroup.visibility = View.VISIBLE
                tvGroup.text = items[position].nodeCodeString
            } else {
                if (items[position].nodeCodeString == items[position - 1].nodeCodeString) {
                    tvGroup.visibility = View.GONE
                } else {
                    tvGroup.visibility = View.VISIBLE
                    tvGroup.text = items[position].nodeCodeString
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanListViewHolder {
        return ScanListViewHolder.createViewHolder(context)
    }

    /**
     * Views are looked up once at creation and held in lateinit fields, all set in
     * createViewHolder before any bind.
     */
    class ScanListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var llItemView: LinearLayout
        lateinit var tvScanCode: TextView
        lateinit var tvScanDelay: TextView
        lateinit var tvGroup: TextView
        lateinit var ivSelect: ImageView

        companion object {
            fun createViewHolder(context: Context): ScanListViewHolder {
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.item_scanlist, null)
                return ScanListViewHolder(view).apply {
                    llItemView = view.findViewById<LinearLayout>(R.id.ll_scan_list_item)
                    tvScanCode = view.findViewById<TextView>(R.id.tv_scan_list_code)
                    tvScanDelay = view.findViewById<TextView>(R.id.tv_scan_list_code_delay)
                    tvGroup = view.findViewById<TextView>(R.id.tv_scan_list_item_group)
                    ivSelect = view.findViewById<ImageView>(R.id.iv_scan_list_select)
                }
            }
        }

    }
}
