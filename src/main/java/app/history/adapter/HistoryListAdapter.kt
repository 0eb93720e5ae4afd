/*
 * Binds one row per day of history. historyListType decides which values appear and what a tap
 * does. PACKAGE shows bag counts and weights with no arrow and no click. ROUTE shows route counts
 * and distances and opens that day's route history. Any other type shows a single task count
 * chosen by sendMode and opens that day's task history. Dates are shown as "MM-dd" and passed to
 * detail screens as "yyyyMMdd".
 */
package app.history.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.common.shared.AppUtils2
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mission.history.RouteHistoryListActivity
import com.solrodor.ferryman.mission.history.TaskHistoryListActivity
import com.solrodor.ferryman.model.HistoryDDSListResp
import com.solrodor.ferryman.model.HistoryListType
import java.text.SimpleDateFormat
import java.util.Date

/**
 * sendMode is mutable. It is read at bind time to pick the task count and again when a row is
 * tapped.
 */
class HistoryListAdapter(
    val activity: Activity,
    @LayoutRes res: Int,
    private val historyListType: String,
    var sendMode: Boolean
) :
    BaseRecyclerAdapter<HistoryDDSListResp>(activity, res) {

    @SuppressLint("SimpleDateFormat")
    override fun bindItem(holder: BaseViewHolder, data: HistoryDDSListResp, viewType: Int, position: Int) {
        val tvDate = holder.getView<TextView>(R.id.tvDate)
        val tvValue1 = holder.getView<TextView>(R.id.tvLineValue1)
        val tvValue2 = holder.getView<TextView>(R.id.tvLineValue2)
        val ivArrow = holder.getView<ImageView>(R.id.ivArrow)
        // A missing date falls back to the current time, so the row shows today's date.
        val date = Date(data.date ?: System.currentTimeMillis())
        tvDate.text = SimpleDateFormat("MM-dd").format(date)

        // Null counts are shown as "0" after formatting.
        val noData = "0"
        when (historyListType) {
            HistoryListType.PACKAGE.type -> {
                tvValue2.visibility = View.VISIBLE
                tvValue1.text = AppUtils2.formatCount(data.bagCounts ?: noData)//bagCounts
                tvValue2.text = AppUtils2.formatCount(data.bagWeights ?: noData)//bagWeights
                ivArrow.visibility = View.GONE
            }
            HistoryListType.ROUTE.type -> {
                tvValue2.visibility = View.VISIBLE
                tvValue1.text = AppUtils2.formatCount(data.routeCounts ?: noData)
                tvValue2.text = AppUtils2.formatCount(data.routeDistances ?: noData)
                ivArrow.visibility = View.VISIBLE
                // The date string is built from the row's own date, e.g. March 5 gives "20xx0305"
                // in yyyyMMdd form.
                holder.itemView.setOnClickListener {
                    RouteHistoryListActivity.start(activity, SimpleDateFormat("yyyyMMdd").format(date))
                }
            }
            else -> {
                tvValue2.visibility = View.GONE
                // The send or receive count is chosen by sendMode and converted with toInt before
                // formatting. A null count becomes "0".
                tvValue1.text =
                    AppUtils2.formatCount(  (if (sendMode) data.taskCountsSend else data.taskCountsReceive)?.toInt()?.toString() ?: noData)
                //taskCounts
                ivArrow.visibility = View.VISIBLE
                holder.itemView.setOnClickListener {
                    val dateStr = SimpleDateFormat("yyyyMMdd").format(date)
                    TaskHistoryListActivity.start(activity, dateStr, sendMode, true)
                }
            }
        }
    }
}
