/*
 * Binds each route-history list item to a card showing the scheduled distance divided by 1000, the
 * time, code and address of the first and last route nodes, and a tap handler that opens the
 * detail screen for that route. The adapter registers itself as an item delegate, so its bindItem
 * fills the rows and the two formatters below are reused across every bind.
 */
package app.routehistory.detail

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import app.ui.list.BaseMultiAdapter
import app.ui.list.ItemDelegate
import app.ui.list.ItemViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.HisRouteListItemModel
import com.solrodor.ferryman.routehistory.GeneralRouteHistoryFrag
import com.solrodor.ferryman.routehistory.RouteHistoryDetailActivity
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The fragment must already be attached when this adapter is constructed, because requireContext()
 * is called for the base constructor and throws otherwise; the fragment is also kept to start the
 * detail activity on tap.
 */
class RouteHistoryCardAdapter(val fragment: GeneralRouteHistoryFrag) : BaseMultiAdapter<HisRouteListItemModel>(fragment.requireContext()), ItemDelegate {

    /**
     * Kotlin runs this block before the property initialisers declared below it, so nothing here
     * may use timeFormat or distanceFormat.
     */
    init {
        addItemDelegate(this)
    }

    /**
     * Shows only the 24-hour hour and minute, so the date part of a timestamp is dropped; one
     * instance is shared by every bind.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Uses the default locale's number format with at most two fraction digits and no grouping,
     * e.g. a distance of 1234567.0 is divided to 1234.567 and shown as 1234.57.
     */
    private val distanceFormat = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = 2
        isGroupingUsed = false
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: ItemViewHolder,
        data: HisRouteListItemModel,
        viewType: Int,
        position: Int,
        dataIndex: Int
    ) {
        val distanceTv = holder.itemView.findViewById<TextView>(ViewIds.hisRouteCardDistance)
        // A null distance is shown as 0.
        val distance = data.scheduledDistance ?: 0.0
        distanceTv.text = distanceFormat.format(distance / 1000)

        val hisRouteNodeInfos = data.hisRouteNodeInfos
        val startNode = hisRouteNodeInfos?.firstOrNull()
        val startTimeTv = holder.itemView.findViewById<TextView>(ViewIds.hisRouteStartTimeTv)
        val operateTime = startNode?.operateTime
        // A zero timestamp is treated the same as null and shows the fixed placeholder text
        // instead of a formatted time.
        if (operateTime == null || operateTime == 0L) {
            startTimeTv.text = "未操作"
        } else {
            startTimeTv.text = formatTime(operateTime)
        }
        holder.itemView.findViewById<TextView>(ViewIds.hisRouteStartNodeTv).text = "[" + startNode?.deptCode + "]"
        holder.itemView.findViewById<TextView>(ViewIds.hisRouteStartAddrTv).text = startNode?.address

        // With a single node, firstOrNull and lastOrNull return the same node, so both halves of
        // the card show it.
        val endNode = data.hisRouteNodeInfos?.lastOrNull()
        val endTimeTv = holder.itemView.findViewById<TextView>(ViewIds.hisRouteEndTimeTv)
        val endOpTime = endNode?.operateTime
        if (endOpTime == null || endOpTime == 0L) {
            endTimeTv.text = "未操作"
        } else {
            endTimeTv.text = formatTime(endOpTime)
        }
        holder.itemView.findViewById<TextView>(ViewIds.hisRouteEndNodeTv).text = "[" + endNode?.deptCode + "]"
        holder.itemView.findViewById<TextView>(ViewIds.hisRouteEndAddrTv).text = endNode?.address

        // The listener captures this bind's data, so rebinding the row replaces it with the new
        // item's route; a null routeId is passed on as an empty string.
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.hisRouteCardCl).setOnClickListener {
            RouteHistoryDetailActivity.start(fragment.requireActivity(), data.routeId ?: "")
        }
    }

    override fun getSpanSize(position: Int): Int {
        return R.layout.item_history_route
    }

    /**
     * Treats the value as milliseconds since the epoch, as java.util.Date does, and formats it in
     * the default time zone.
     */
    fun formatTime(dateTime: Long): String {
        return timeFormat.format(Date(dateTime))
    }
}
