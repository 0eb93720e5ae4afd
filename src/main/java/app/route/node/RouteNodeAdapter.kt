/*
 * Binds route node rows for a vertical timeline and accepts three node types in one list: live
 * route nodes, daily schedule departments and history route details. Each row's icon and connector
 * line depend on its position. The first row shows the start icon and a top spacer, and the last
 * row shows the end icon with no line below it. Middle rows show a padded status dot chosen from
 * the item's state. Text fields are then filled per type, and toShortTime reduces schedule times
 * to hours and minutes.
 */
package app.route.node

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.shared.TaskRouteUtils
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.DDSDayMainSubResp
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.HistoryRouteNodeStatus
import com.solrodor.ferryman.model.RouteNodeDetail
import java.text.SimpleDateFormat

class RouteNodeAdapter(
    val adapterContext: Context,
    layout: Int
) :
    BaseRecyclerAdapter<Any>(adapterContext, layout) {

    /**
     * Position checks come before the type checks, so a single-item list gets the start styling
     * and never the end styling.
     */
    override fun bindItem(holder: BaseViewHolder, item: Any, viewType: Int, position: Int) {
        val lineView = holder.getView<View>(R.id.view_route_line)
        val stateIconIV = holder.getView<ImageView>(R.id.iv_route_icon)
        val timeView = holder.getView<TextView>(R.id.tv_time)
        val nodeCodeTV = holder.getView<TextView>(R.id.tv_node_code)
        val nodeOperationStatusTV = holder.getView<TextView>(R.id.tv_node_operation_status)
        val nodeAddressView = holder.getView<TextView>(R.id.tv_node_addr)
        val mView = holder.getView<View>(R.id.view_top_padding)

        if (position == 0) {
            mView.visibility = View.VISIBLE
            stateIconIV.setPadding(
                0,
                0,
                0,
                0
            )
            stateIconIV.setImageResource(R.drawable.ic_startingpoint_color)
            lineView.visibility = View.VISIBLE
        } else if (position == getItemCount() - 1) {
            mView.visibility = View.GONE
            stateIconIV.setPadding(0, 0, 0, 0)
            stateIconIV.setImageResource(R.drawable.ic_endpoint_color)
            lineView.visibility = View.GONE
        } else {
            // Middle dots get 4 px of padding on each side; the start and end branches reset it to
            // zero because holders are reused across positions.
            stateIconIV.setPadding(
                4,
                4,
                4,
                4
            )
            mView.visibility = View.GONE
            var stateIconResId = R.drawable.dot_gray
            when (item) {
                is DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp -> {
                    // Errors are checked first, so a node with both error tasks and tasks ready to
                    // hand over shows red; a node with neither keeps the gray dot.
                    when {
                        TaskRouteUtils.hasErrorTasks(item) -> {
                            stateIconResId = R.drawable.icon_red_unnormal
                        }

                        TaskRouteUtils.hasReadyToHandOver(item) -> {
                            stateIconResId = R.drawable.icon_round_blue
                        }
                    }
                    stateIconIV.setImageResource(stateIconResId)
                }

                is DDSDayMainSubResp -> {
                    stateIconIV.setImageResource(R.drawable.dot_gray)
                }

                is RouteNodeDetail -> {
                    // History nodes are red only when their status equals the UNARRIVED type,
                    // otherwise gray.
                    stateIconResId =
                        if (HistoryRouteNodeStatus.UNARRIVED.type == item.nodeStatus) R.drawable.icon_red_unnormal else R.drawable.dot_gray
                    stateIconIV.setImageResource(stateIconResId)
                }
            }

            lineView.visibility = View.VISIBLE
        }

        // 如果是 RouteNodeInfoResp 类型
        if (item is DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp) {
            // The expected arrival time is shown as hours and minutes in 24-hour form.
            val format = SimpleDateFormat("HH:mm")
            timeView.text = format.format(item.expectArriveTime)
            // Node type "9" shows a fixed label in place of the node code; other types show the
            // code in square brackets.
            if ("9" == item.nodeType) {
                nodeCodeTV.text = "临时接驳点"
            } else {
                nodeCodeTV.text = "[%s]".format(item.nodeCode)
            }
            nodeOperationStatusTV.text = item.carOperationStatusDesc
            nodeAddressView.text = item.nodeAddress
        } else if (item is DDSDayMainSubResp) {
            timeView.text = toShortTime(item.latestArrivalTime ?: "")
            nodeCodeTV.text = "[%s]".format(item.loadDeptCode)
            nodeAddressView.text = item.deptAddr
        } else if (item is RouteNodeDetail) {
            // History rows show the arrival time text as given, without reformatting.
            timeView.text = item.nodeArrivedTime
            nodeCodeTV.text = "[%s]".format(item.nodeCode)
            nodeAddressView.text = item.nodeAddress
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun toShortTime(timeStamp: String): String {
        try {
            val parser = SimpleDateFormat("HH:mm:ss")
            val inputMill = parser.parse(timeStamp)
            val timeFormatter = SimpleDateFormat("HH:mm")
            return timeFormatter.format(inputMill)
        } catch (e: Exception) {

        }
        return "暂无"
    }
}
