/*
 * Binds each daily route record to a list row: first and last stop times, codes and addresses come
 * from the record's daySubs list, and a status banner shows its dispatch state. The banner is
 * visible only when the record's dayMainFlag is "1" and setCurrentDay(true) has been called, and
 * that call rebinds every row. Row taps go to the RouteFragment passed to setRouteFragment, while
 * banner taps show the record's exception text for status 1. formatTime turns "HH:mm:ss" strings
 * into "HH:mm", with a fallback text when parsing fails.
 */
package app.schedule.route

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.shared.AppUtils2
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.routetab.RouteFragment
import com.solrodor.ferryman.model.DDSDayMainResp
import java.text.SimpleDateFormat

class RouteScheduleAdapter(private val activity: Activity, layoutResId: Int) : BaseRecyclerAdapter<DDSDayMainResp>(activity, layoutResId) {
    /**
     * One flag shared by every row; it only gates banner visibility, so it is meaningful only
     * together with a full rebind.
     */
    private var currentDay: Boolean = false
    /**
     * Null means row taps do nothing, because the click handler reaches the fragment through a
     * safe call.
     */
    private var routeFragment: RouteFragment? = null

    fun getRouteFragment(): RouteFragment? {
        return routeFragment
    }

    fun setRouteFragment(routeFragment: RouteFragment?) {
        this.routeFragment = routeFragment
    }

    fun setCurrentDay(currentDay: Boolean) {
        this.currentDay = currentDay
        // A full rebind is needed because every bound row reads currentDay; without it, rows
        // already on screen would keep their old banner visibility.
        notifyDataSetChanged()
    }

    override fun bindItem(holder: BaseViewHolder, item: DDSDayMainResp, viewType: Int, position: Int) {
        val itemView = holder.rootView
        // 起始时间
        val tvStartTime = holder.getView<TextView>(R.id.tv_start_time)
        // 起始网点
        val tvStartNodeCode = holder.getView<TextView>(R.id.tv_start_node_code)
        // 起始网点地址
        val tvStartAddr = holder.getView<TextView>(R.id.tv_start_node_addr)

        // 结束时间
        val tvEndTime = holder.getView<TextView>(R.id.tv_end_time)
        // 结束网点
        val tvEndNodeCode = holder.getView<TextView>(R.id.tv_end_node_code)
        // 结束网点地址
        val tvEndAddr = holder.getView<TextView>(R.id.tv_end_node_addr)

        // 起点、终点图标
        val ivStartLine = holder.getView<ImageView>(R.id.iv_route_detail_start)
        val ivEndLine = holder.getView<ImageView>(R.id.iv_route_detail_end)

        // 中间分隔条&文案
        val llExpand = holder.getView<LinearLayout>(R.id.ll_route_detail_expand)
        val startOpStatus = holder.getView<TextView>(R.id.tv_start_node_op_status)
        val endOpStatus = holder.getView<TextView>(R.id.tv_end_node_op_status)

        // 路线进行中block
        val statusUnderGoingRouteItemLl: LinearLayout = holder.getView(R.id.taskStatusUnderGoingRouteItemLl)
        val statusUnderGoingRouteItemTv: TextView = holder.getView(R.id.taskStatusUnderGoingRouteItemTv)
        val statusUnderGoingRouteItemIv: ImageView = holder.getView(R.id.taskStatusUnderGoingRouteItemIv)

        // Rows are recycled, so each bind resets every status view. Both op status labels are
        // always hidden by this method.
        startOpStatus.visibility = View.GONE
        endOpStatus.visibility = View.GONE
        // dayMainFlag is compared as the string "1", so a null or any other value hides the
        // banner.
        if (item.dayMainFlag == "1" && currentDay) {
            statusUnderGoingRouteItemLl.visibility = View.VISIBLE
        } else {
            statusUnderGoingRouteItemLl.visibility = View.GONE
        }

        // Status 1 splits on exception: a non-empty message shows the failure text and icon,
        // otherwise expectedTime is embedded in the text. For example, "08:30" yields a label
        // containing 08:30.
        when(item.status){
            1 -> if (!item.exception.isNullOrEmpty()) {
                statusUnderGoingRouteItemTv.text = "路线下发失败"
                statusUnderGoingRouteItemIv.visibility = View.VISIBLE
            } else {
                statusUnderGoingRouteItemTv.text = "路线${item.expectedTime}下发"
                statusUnderGoingRouteItemIv.visibility = View.GONE
            }
            2 -> {
                statusUnderGoingRouteItemTv.text = "路线已下发"
                statusUnderGoingRouteItemIv.visibility = View.GONE
            }
            3 -> {
                statusUnderGoingRouteItemTv.text = "路线已完成"
                statusUnderGoingRouteItemIv.visibility = View.GONE
            }
            else -> {
                statusUnderGoingRouteItemTv.text = ""
                statusUnderGoingRouteItemIv.visibility = View.GONE
            }
        }

        // A fresh listener is made on each bind and captures this item, so a recycled row never
        // reports an older item.
        statusUnderGoingRouteItemLl.setOnClickListener(RouteItemClickListener(item))

        // Icons and the expander are reset to grey and hidden on every bind, and nothing later in
        // this method changes them.
        ivStartLine.setImageResource(R.drawable.ic_card_startingpoint_grey)
        ivEndLine.setImageResource(R.drawable.ic_card_endingpoint_grey)
        llExpand.visibility = View.GONE
        tvStartTime.text = ""
        tvStartNodeCode.text = ""
        tvStartAddr.text = ""
        tvEndTime.text = ""
        tvEndNodeCode.text = ""
        tvEndAddr.text = ""
        tvEndAddr.visibility = View.GONE
        // Texts are cleared first and filled only when daySubs has at least one entry. With a single entry, first and
        // last are the same stop, so the end address is hidden.
        item.daySubs?.takeIf { it.isNotEmpty() }?.let {
            val first = it[0]
            // A null arrival time becomes "", which fails to parse and shows the fallback text;
            // "07:05:30" becomes "07:05".
            tvStartTime.text = formatTime(first.latestArrivalTime ?: "")
            // Stop codes are bracketed, so "A12" is shown as "[A12]".
            tvStartNodeCode.text = "[${first.loadDeptCode}]"
            tvStartAddr.text = first.deptAddr
            val last = it[it.lastIndex]
            tvEndTime.text = formatTime(last.latestArrivalTime ?: "")
            tvEndNodeCode.text = "[${last.loadDeptCode}]"
            tvEndAddr.text = last.deptAddr
            // 起始网点与结束网点一致时不显示结束网点地址
            if (first.loadDeptCode == last.loadDeptCode) {
                tvEndAddr.visibility = View.GONE
            } else {
                tvEndAddr.visibility = View.VISIBLE
            }
        }

        itemView.setOnClickListener {
            // Passes the whole record to the fragment's bottom sheet; nothing happens if no
            // fragment was set.
            getRouteFragment()?.showBottomSheet(item)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTime(time: String?): String {
        try {
            // New formatters are built on each call. Default lenient parsing rolls out-of-range
            // fields over, so "25:00:00" is shown as "01:00".
            val parsedTime = SimpleDateFormat("HH:mm:ss").parse(time)
            return SimpleDateFormat("HH:mm").format(parsedTime)
        } catch (exception: Exception) {
            // Any exception from parsing, including malformed input, yields this fallback instead
            // of propagating.
            return "暂无"
        }
    }

    /**
     * Only status 1 records with a non-empty exception react to a tap, and they show that message
     * through the toast helper; every other case does nothing.
     */
    private class RouteItemClickListener(private val item: DDSDayMainResp): View.OnClickListener{
        override fun onClick(v: View?) {
            when(item.status) {
                1 -> if (!item.exception.isNullOrEmpty()) {
                    AppUtils2.showSuccessToast(item.exception ?: "")
                }
            }
        }

    }
}
