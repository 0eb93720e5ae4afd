/*
 * Renders date tabs from ScheduleItem entries and highlights the one whose timestamp equals the
 * value returned by getCurrentSelectDistanceDayFun. A tap passes the item stored in the view's tag
 * to onSelectIndicatorItemFun. The adapter keeps no selection of its own and does not rebind on
 * tap, so the highlight moves only when rows are bound again. updateItems replaces the whole data
 * set and redraws.
 */
package app.mission.history

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R
import com.solrodor.ferryman.SfApplication

class ScheduleAdapter(
    private val getCurrentSelectDistanceDayFun: () -> Int,
    val onSelectIndicatorItemFun: (ScheduleItem) -> Unit
) : RecyclerView.Adapter<ScheduleAdapter.ViewHolder>() {

    private val mDataSet = ArrayList<ScheduleItem>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateTextView: TextView = itemView.findViewById(R.id.tv_schedule_date)
        val weekTextView: TextView = itemView.findViewById(R.id.tv_schedule_week)
        val countTextView: TextView = itemView.findViewById(R.id.tv_schedule_count)
        val tabPinView: View = itemView.findViewById(R.id.view_tab_pin)

        init {
            // The listener is set once per holder but reads the item from the tag, which each bind
            // refreshes, so a recycled view reports its current item. A missing or
            // non-ScheduleItem tag is ignored.
            itemView.setOnClickListener {
                val item = it.tag as? ScheduleItem
                item?.let {
                    onSelectIndicatorItemFun.invoke(it)
                }
            }
        }
    }

    override fun getItemCount(): Int = mDataSet.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataSet[position]
        // The selection provider is called on every bind, so each row compares against the current
        // selected value.
        val isDayMode = getCurrentSelectDistanceDayFun() == item.timestamp
        val colorRes: Int
        val typeface: Typeface

        // Selected tab gets dark bold text, a visible pin and no padding. Other tabs get grey
        // normal text, an invisible pin that still keeps its space, and 2 dp of bottom padding.
        if (isDayMode) {
            colorRes = R.color.color_333333
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            holder.tabPinView.visibility = View.VISIBLE
            holder.dateTextView.setPadding(0, 0, 0, 0)
        } else {
            colorRes = R.color.color_999999
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.tabPinView.visibility = View.INVISIBLE
            holder.dateTextView.setPadding(0, 0, 0, AppUtils2.dpToPx(SfApplication.getInstance(), 2f))
        }

        holder.dateTextView.text = item.getShortDate()
        holder.weekTextView.text = item.getWeekText()

        // A negative lineCount, such as the default -1, blanks the text; 0 still shows as a count.
        if (item.lineCount >= 0) {
            holder.countTextView.text = "${item.lineCount}条路线"
        } else {
            holder.countTextView.text = ""
        }

        holder.dateTextView.typeface = typeface
        holder.weekTextView.typeface = typeface
        holder.dateTextView.setTextColor(AppUtils2.getThemeColor(colorRes))
        holder.weekTextView.setTextColor(AppUtils2.getThemeColor(colorRes))
        holder.countTextView.setTextColor(AppUtils2.getThemeColor(colorRes))
        // The tag is set here so the ViewHolder click listener resolves this item.
        holder.itemView.tag = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_general_history_indicator, parent, false)
        return ViewHolder(itemView)
    }

    fun updateItems(list: ArrayList<ScheduleItem>) {
        mDataSet.clear()
        mDataSet.addAll(list)
        notifyDataSetChanged()
    }

}
