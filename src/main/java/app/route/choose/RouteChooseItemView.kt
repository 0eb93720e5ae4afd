/*
 * Renders one route as a list row: a status label, the expected start time, the handover staff
 * names and a strip of node code views, one per route node. bindRouteInfo fills these from a route
 * response and marks as selected the node whose index was saved in preferences for this same
 * route. It wires both the info block and the node strip to one tap handler. A tap first stores in
 * RouteInfoManager the page that the row's count falls on, then passes the bound route to
 * onItemClick.
 */
package app.route.choose

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewIds
import app.common.shared.AppPrefs
import app.courier.support.RiderManager
import app.courier.support.RouteInfoManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.widget.RouteNodeCodeView
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp

class RouteChooseItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Node views created by the latest bindRouteInfo call; each call clears it before adding the
     * new ones in node order.
     */
    private val nodeViews = arrayListOf<RouteNodeCodeView>()
    init {
        // Inflates the row layout into this view itself, so the findViewById calls below resolve
        // its children.
        inflate(context, R.layout.item_route_choose, this)
    }

    /**
     * Receives the bound route, possibly null, when either tappable area is tapped; while it is
     * null, a tap only updates the page index.
     */
    var onItemClick: ((DDSTaskClassifiedByRouteResp.RouteInfoResp?) -> Unit)? = null

    /**
     * Returns the saved node index when the saved code names this route, else -1. Trailing empty
     * parts are dropped before the count check, so "R7@2@" is read like "R7@2" and gives 2 for
     * route R7, while "R7@2@5" or a bare "R7" gives -1. A non-numeric index part makes toInt throw
     * NumberFormatException.
     */
    fun findNodeIndex(routeId: String, selectedNodeCode: String): Int {
        val lastNonEmptyIndex =
            selectedNodeCode.split("@").indexOfLast { it.isNotEmpty() }
        if (lastNonEmptyIndex != -1) {
            val nodeCodes = selectedNodeCode.split("@").take(lastNonEmptyIndex + 1)
            if (nodeCodes.count() == 2) {
                if (routeId == nodeCodes[0]) {
                    return nodeCodes[1].toInt()
                }
            }
        }
        return -1
    }

    @SuppressLint("SetTextI18n")
    fun bindRouteInfo(data: DDSTaskClassifiedByRouteResp.RouteInfoResp?, sumAll: Int) {
        // A status of 1 shows the first label with the selected state; any other value, or null
        // data, shows the second label unselected.
        if (data?.routeStatus == 1) {
            findViewById<TextView>(ViewIds.routeItemStatusTv).text = "正执行"
            findViewById<TextView>(ViewIds.routeItemStatusTv).isSelected = true
        } else {
            findViewById<TextView>(ViewIds.routeItemStatusTv).text = "未执行"
            findViewById<TextView>(ViewIds.routeItemStatusTv).isSelected = false
        }

        findViewById<TextView>(ViewIds.routeItemStartTimeTv).text = data?.startDeptExpectTime
        // Names are joined with "、" between them, so [A, B, C] gives "A、B、C"; a null or empty list
        // gives an empty label.
        val handOverPersonText =
            data?.handoverEmpNameList?.takeIf { it.isNotEmpty() }?.let { personList ->
                personList.mapIndexed { index, item ->
                    if (index != 0) "、$item" else item
                }.joinToString("")
            } ?: ""
        findViewById<TextView>(ViewIds.routeItemPersonTv).text = handOverPersonText
        findViewById<LinearLayout>(ViewIds.routeItemNOdeWrapperLl).removeAllViews()
        nodeViews.clear()
        // Only an empty list returns early; a null list falls through and adds no nodes. A reused
        // view drops the listeners of the route it showed before, so a tap chooses no other route.
        if (data?.routeNodeInfoList?.size == 0) {
            findViewById<ConstraintLayout>(ViewIds.routeItemRouteInfoCl).setOnClickListener(null)
            findViewById<LinearLayout>(ViewIds.routeItemNOdeWrapperLl).setOnClickListener(null)
            return
        }
        // 已选中站点的记录，格式为 路线ID@站点序号
        val selectedNodeCode = AppPrefs.getSelectedNode()
        val routeNodeInfoList = data?.routeNodeInfoList
        val routeId = data?.routeId ?: "" // 当前路线的ID
        // 查找相同路线下已选中站点的序号
        val newCurrentIndex: Int = findNodeIndex(routeId, selectedNodeCode)
        // The first node hides its connector line so the strip starts without one; at most one
        // view is selected, and none when the saved index is -1 or belongs to another route.
        routeNodeInfoList?.forEachIndexed { index, item ->
            val nodeCodeView = RouteNodeCodeView(context).apply {
                setNodeCode(item.nodeCode ?: "")
                if (index == 0) {
                    setLineVisible(false)
                } else {
                    setLineVisible(true)
                }
                setCodeSelected(index == newCurrentIndex)
            }
            nodeViews.add(nodeCodeView)
            findViewById<LinearLayout>(ViewIds.routeItemNOdeWrapperLl).addView(nodeCodeView)
        }
        // Uses the rider's requestPageSize when rider info exists and the value is non-zero,
        // otherwise 20, which keeps the divisor below non-zero.
        val pageSize =
            if (RiderManager.getInstance().riderInfo != null && RiderManager.getInstance()
                    .riderInfo.requestPageSize != 0
            ) RiderManager.getInstance().riderInfo?.requestPageSize ?: 20 else 20

        // sumAll becomes a 1-based page: with sumAll 45 and pageSize 20, 45 / 20 + 1 = 3; sumAll
        // 40 also gives 3 because of the integer division.
        findViewById<ConstraintLayout>(ViewIds.routeItemRouteInfoCl).setOnClickListener {
            RouteInfoManager.pageIndex = sumAll / pageSize + 1
            onItemClick?.invoke(data)
        }
        // The node strip repeats the same handler, so a tap on the nodes acts like a tap on the
        // route info.
        findViewById<LinearLayout>(ViewIds.routeItemNOdeWrapperLl).setOnClickListener {
            RouteInfoManager.pageIndex = sumAll / pageSize + 1
            onItemClick?.invoke(data)
        }
    }
}
