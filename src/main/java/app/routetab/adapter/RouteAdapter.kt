/*
 * Binds each route item into a list card showing route type, status, planned distance, start and
 * end node codes, times, addresses and operation statuses. Buttons change visibility and enabled
 * state according to turnStatus and isBeyondHanddle. Clicks call back into the attached
 * RouteFragment, post a RouteInfoMessage on EventBus, or open the transfer and
 * emergency-connection screens. Countdowns are recomputed on every bind, and startRefresh keeps a
 * main-looper Handler calling notifyDataSetChanged once a second until stopRefresh. When a
 * countdown runs out, a throttled RouteInfoManager.loadRouteInfo reload is triggered, using a
 * timestamp shared by all rows.
 */
package app.routetab.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.common.shared.AppUtils2
import app.common.shared.EventTracker
import app.courier.support.RiderManager
import app.courier.support.RouteInfoManager
import app.navigate.popup.RouteListTipPopup
import app.placeholder.RouteInfoMessage
import app.recycler.BaseRecyclerAdapter
import app.recycler.BaseViewHolder
import com.google.gson.Gson
import com.solrodor.ferryman.R
import com.solrodor.ferryman.home.routetab.RouteFragment
import com.solrodor.ferryman.home.routetab.undergoing.RouteBeyondHandleActivity
import com.solrodor.ferryman.home.routetab.undergoing.UndergoingRouteFrag
import com.solrodor.ferryman.mission.MissionTransmitActivity
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.RouteListTipModel
import org.greenrobot.eventbus.EventBus
import util.display.clock.SyncedClock
import java.text.NumberFormat

class RouteAdapter(val activity: Activity, itemLayout: Int) :
    BaseRecyclerAdapter<DDSTaskClassifiedByRouteResp.RouteInfoResp>(activity, itemLayout) {


    /**
     * Clicks on the route type or the expand row reach showBottomSheet only while this is set;
     * when it is null those clicks do nothing.
     */
    var routeFragment: RouteFragment? = null
    /**
     * Host for the emergency-connection screen; while it is null, openRouteBeyondHandle starts
     * nothing.
     */
    var routeBeyondHandleFragment: UndergoingRouteFrag? = null
    /**
     * One-shot flag set from outside; showBeyondTip clears it the first time the chosen row binds
     * with isBeyondHanddle 1.
     */
    var isShowBeyondTip=false
    /**
     * Cleared before the emergency block of every bind and set only in state 1, so it holds the
     * overload button of the row bound last; showBeyondTip uses it as the popup anchor.
     */
    var mRoutetipBtn: Button? = null
    /**
     * First realPosition bound in emergency state 1 since the last startRefresh; only that row can
     * show the tip.
     */
    var fristIndex: Int? = null

    /**
     * Up to two decimals with no forced trailing zeros, so 12.5 shows as "12.5", 12.0 as "12" and
     * 12.345 as "12.35".
     */
    private val format: NumberFormat = NumberFormat.getInstance().apply {
        this.minimumFractionDigits = 0
        this.maximumFractionDigits = 2
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        viewHolder: BaseViewHolder,
        data: DDSTaskClassifiedByRouteResp.RouteInfoResp,
        position: Int,
        realPosition: Int,
    ) {
        val tvRouteType = viewHolder.getView<TextView>(R.id.tv_route_type)
        val tvRouteStatus = viewHolder.getView<TextView>(R.id.tv_route_status)
        val tvRouteDistance = viewHolder.getView<TextView>(R.id.tv_route_distance)
        val tvStartTime = viewHolder.getView<TextView>(R.id.tv_start_time)
        val tvStartNodeCode = viewHolder.getView<TextView>(R.id.tv_start_node_code)
        val tvStartNodeStatus = viewHolder.getView<TextView>(R.id.tv_start_node_op_status)
        val tvStartNodeAddr = viewHolder.getView<TextView>(R.id.tv_start_node_addr)
        val tvEndTime = viewHolder.getView<TextView>(R.id.tv_end_time)
        val tvEndNodeCode = viewHolder.getView<TextView>(R.id.tv_end_node_code)
        val tvEndNodeStatus = viewHolder.getView<TextView>(R.id.tv_end_node_op_status)
        val tvEndNodeAddr = viewHolder.getView<TextView>(R.id.tv_end_node_addr)
        val btnRouteDetail = viewHolder.getView<Button>(R.id.btn_route_detail)
        val btnTurnTask = viewHolder.getView<Button>(R.id.btn_turn_task)
        val tvTurntaskCountDown = viewHolder.getView<TextView>(R.id.tv_count_down_turn)
        val tvBeyondCountDown = viewHolder.getView<TextView>(R.id.tv_count_down_beyond)
        val btnOverload = viewHolder.getView<Button>(R.id.btn_overload)
        val llRouteDetailExpand = viewHolder.getView<LinearLayout>(R.id.ll_route_detail_expand)
        val tvRouteDetailExpand = viewHolder.getView<TextView>(R.id.tv_route_detail_expand)

        tvRouteType!!.text = data.routeTypeDesc
        // routeStatus 1 shows "executing" unselected; every other value shows "pending" with the
        // selected style.
        if (data.routeStatus == 1) {
            tvRouteStatus!!.isSelected = false
            tvRouteStatus.text = "正在执行"
        } else {
            tvRouteStatus!!.isSelected = true
            tvRouteStatus.text = "待执行"
        }
        // totalDistance is divided by 1000 before formatting, so any truncation from its numeric
        // type happens before the two-decimal rounding.
        tvRouteDistance!!.text = "规划里程" + format.format(data.totalDistance / 1000) + "km"

        // Counts the nodes between the first and the last, e.g. 5 nodes give "3个路径点"; a null list
        // gives 0.
        tvRouteDetailExpand!!.text =
            "${data.routeNodeInfoList?.size?.minus(2) ?: 0}个路径点"


        tvStartTime!!.text = data.startDeptExpectTime
        // A first node of type "9" replaces the start code with the temporary-connection label; an
        // empty list falls back to the bracketed department code.
        if (data.routeNodeInfoList.firstOrNull()?.nodeType == "9") {
            tvStartNodeCode!!.text = "临时接驳点"
        } else {
            tvStartNodeCode!!.text = String.format(
                "[%s]", data.startDeptCode
            )
        }
        tvStartNodeAddr!!.text = data.startDeptAddress


        tvEndTime!!.text = data.endDeptExpectTime
        if (data.routeNodeInfoList.lastOrNull()?.nodeType == "9") {
            tvEndNodeCode!!.text = "临时接驳点"
        } else {
            tvEndNodeCode!!.text = String.format(
                "[%s]", data.endDeptCode
            )
        }

        // With an empty node list both operation statuses show as empty text.
        tvStartNodeStatus!!.text =
            data.routeNodeInfoList.firstOrNull()?.carOperationStatusDesc ?: ""
        tvEndNodeStatus!!.text =
            data.routeNodeInfoList.lastOrNull()?.carOperationStatusDesc ?: ""


        tvEndNodeAddr!!.text = data.endDeptAddress
        // Takes the page size from the rider info, and falls back to 20 when there is no rider or
        // the size is 0.
        val pageSize =
            if (RiderManager.getInstance().riderInfo != null && RiderManager.getInstance()
                    .riderInfo.requestPageSize != 0
            ) RiderManager.getInstance().riderInfo?.requestPageSize ?: 20
            else 20
        // One-based page of this row, e.g. realPosition 45 with page size 20 gives 45 / 20 + 1 =
        // 3; it goes to the bottom sheet and to RouteInfoManager.pageIndex.
        val index = realPosition / pageSize + 1
        //路线详情
        tvRouteType.setOnClickListener {
            routeFragment?.showBottomSheet(data, index)
        }
        llRouteDetailExpand.setOnClickListener {
            routeFragment?.showBottomSheet(data, index)
        }
        //路线受理
        btnRouteDetail.setOnClickListener {
            //判断是否交接中
            if (data.turnStatus == 1) {
                // While a transfer is in progress, acceptance is refused before any tracking or
                // event posting.
                AppUtils2.showSuccessToast("路线正在交接中")
                return@setOnClickListener
            }
            EventTracker.trackSplitEvent(
                activity,
                "routepg.routebto click"
            )
            // pageIndex is set before the message is posted, so it is already current when the
            // event is dispatched.
            RouteInfoManager.pageIndex = index
            EventBus.getDefault().post(RouteInfoMessage(data))
        }

        // turnStatus 0 shows an enabled transfer button, 1 a countdown, 2 hides both views and 3
        // shows a disabled button. Any other value leaves whatever state the recycled holder last
        // had.
        when (data.turnStatus) {
            0 -> {
                btnTurnTask.visibility = View.VISIBLE
                tvTurntaskCountDown!!.visibility = View.GONE
                btnTurnTask.setEnabled(true)
                //交接活动
                btnTurnTask.setOnClickListener {
                    // The feature switch is read at click time, so a config change applies without
                    // rebinding.
                    val turnTaskEnabled = RiderManager.getInstance().isConfigEnabled2
                    if (turnTaskEnabled) {
                        MissionTransmitActivity.startTransmit(
                            activity,
                            data
                        )
                    } else {
                        AppUtils2.showSuccessToast("该功能暂未开启")
                        return@setOnClickListener
                    }
                }
            }

            1 -> {
                //当交接状态为待交接时，需要判断一下倒计时时长，以此决策交接按钮是否展示并可点击
                data.subscriptionTurnList.forEach {
                    it.unsubscribe()
                }
                btnTurnTask.visibility = View.GONE
                tvTurntaskCountDown!!.text = ""
                tvTurntaskCountDown.visibility = View.VISIBLE
                //先按照倒计时计算时长
                var leftSeconds = calcLeftTime(data.endTurningTime)
                tvTurntaskCountDown.text = "待接受 ${formatMinutesSeconds(leftSeconds)}"
                if (leftSeconds > 0) {
                    //如果倒计时大于0，则展示为待接受（剩余时间）
                    tvTurntaskCountDown.text = "待接受 ${formatMinutesSeconds(leftSeconds)}"
                } else {
                    btnTurnTask.visibility = View.VISIBLE
                    tvTurntaskCountDown.visibility = View.GONE
                    //如果倒计时小于0.准备交接,按钮禁止点击,并重刷接口
                    btnTurnTask.setEnabled(false)
                    //节流重刷代码 开始
                    if (leftSeconds >= -1 && SyncedClock.now - LastRefreshTimeStamp > 1000) {
                        LastRefreshTimeStamp = SyncedClock.now
                        RouteInfoManager.loadRouteInfo()
                    }
                    //节流重刷代码 结束
                }
            }

            2 -> {
                btnTurnTask.visibility = View.GONE
                tvTurntaskCountDown!!.visibility = View.GONE
            }

            3 -> {
                btnTurnTask.visibility = View.VISIBLE
                tvTurntaskCountDown!!.visibility = View.GONE
                btnTurnTask.setEnabled(false)
            }
        }
        //是否爆线状态	1-可申请，2-已申请，3-待执行,接受倒计时，0-正常
        mRoutetipBtn = null
        // Runs after the turnStatus block, so its enabled settings on btnTurnTask and
        // btnRouteDetail win. Values other than 0 to 3 leave the recycled views unchanged.
        when (data.isBeyondHanddle) {
            0 -> {
                btnOverload.visibility = View.GONE
                tvBeyondCountDown!!.visibility = View.GONE
                btnRouteDetail.setEnabled(true)
            }
            1 -> {
                btnOverload.visibility = View.VISIBLE
                btnOverload.setEnabled(true)
                btnOverload.text = "发起紧急接驳"
                btnOverload.setOnClickListener {
                    val routeBeyondEnabled = RiderManager.getInstance().isConfigEnabled3
                    if (routeBeyondEnabled) {
                        if (data.routeNodeInfoList.size == 0) {
                            AppUtils2.showSuccessToast("任务列表为空，不满足爆线条件")
                        } else {
                            // Opens only when the emergency feature switch is on and the route has
                            // at least one node.
                            openRouteBeyondHandle(data, btnOverload)
                        }
                    } else {
                        AppUtils2.showSuccessToast("该功能暂未开启")
                    }
                }
                btnRouteDetail.setEnabled(true)
                tvBeyondCountDown!!.visibility = View.GONE
                mRoutetipBtn = btnOverload
                showBeyondTip(realPosition)
            }

            3 -> {
                // Overwrites the route status text set earlier and blocks both acceptance and
                // transfer while the countdown runs.
                tvRouteStatus.text = "待接受"
                btnOverload.visibility = View.GONE
                btnRouteDetail.setEnabled(false)
                btnTurnTask.setEnabled(false)
                tvBeyondCountDown!!.text = ""
                tvBeyondCountDown.visibility = View.VISIBLE
                //先按照倒计时计算时长
                var leftSeconds = calcLeftTime(data.endTurningTime)
                if (leftSeconds > 0) {
                    tvBeyondCountDown.text = formatMinutesSeconds(leftSeconds)
                } else {
                    btnOverload.visibility = View.VISIBLE
                    tvBeyondCountDown.visibility = View.GONE
                    //如果倒计时小于0.准备交接,按钮禁止点击,并重刷接口
                    btnOverload.setEnabled(false)
                    //节流重刷代码 开始
                    if (leftSeconds >= -1 && SyncedClock.now - LastRefreshTimeStamp > 1000) {
                        LastRefreshTimeStamp = SyncedClock.now
                        RouteInfoManager.loadRouteInfo()
                    }
                    //节流重刷代码 结束
                }

            }
            2 -> {
                btnOverload.visibility = View.VISIBLE
                btnOverload.setEnabled(false)
                btnOverload.text = "已上报"
                btnRouteDetail.setEnabled(true)
                tvBeyondCountDown!!.visibility = View.GONE
            }
        }
    }

    /**
     * Integer division truncates toward zero: 1500 ms left gives 1, -999 ms gives 0 and -1500 ms
     * gives -1, which is what the >= -1 reload checks rely on.
     */
    private fun calcLeftTime(endTurningTimeStamp: Long): Long {
        val mills = endTurningTimeStamp - System.currentTimeMillis()
        return mills / 1000
    }

    /**
     * Minutes are not capped at 59, e.g. 65 gives "1:05" and 3600 gives "60:00".
     */
    private fun formatMinutesSeconds(leftSeconds: Long): String {
        val minute: Int = (leftSeconds / 60).toInt()
        val second: Int = (leftSeconds % 60).toInt()
        val secondStr = if (second < 10) "0$second" else "$second"
        return "$minute:$secondStr"
    }


    /**
     * 上次刷新时间戳
     */
    private var LastRefreshTimeStamp: Long = 0


    /**
     * Passes the whole item to the emergency screen as a Gson JSON string.
     */
    private fun openRouteBeyondHandle(
        data: DDSTaskClassifiedByRouteResp.RouteInfoResp,
        btnOverload: Button
    ) {
        routeBeyondHandleFragment?.let {
            RouteBeyondHandleActivity.start(it, Gson().toJson(data))
        }
    }


    /**
     * The tip shows at most once per flag set: only for the remembered first index, only when
     * isShowBeyondTip is true, and only if RouteListTipModel.show() returns true. The flag is
     * cleared even when show() returns false. The popup is raised 135 dp above the anchor button.
     */
    private fun showBeyondTip(index: Int) {
        //应急接驳展示
        if (fristIndex == null) {
            fristIndex = index
        }
        if (isShowBeyondTip && fristIndex != null && index == fristIndex!!) {
            val listTipModel = RouteListTipModel()
            if (listTipModel.show()) {
                val popup = RouteListTipPopup(activity, -50, 7, true)

                popup.showAsDropDown(
                    mRoutetipBtn,
                    0,
                    -AppUtils2.dpToPx(activity, 135.0f)
                )
            }
            isShowBeyondTip = false
            fristIndex = index
        }

    }

    /**
     * Clears the remembered tip row and removes any pending tick before scheduling a new one, so
     * repeated calls never start parallel refresh loops.
     */
    fun startRefresh() {
        fristIndex = null
        mHandler.removeMessages(MSG_REFRESH)
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH, 1000)
    }

    private val MSG_REFRESH = 291
    /**
     * Runs on the main looper so notifyDataSetChanged happens on the UI thread, and each tick
     * schedules the next one a second later.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_REFRESH) {
                notifyDataSetChanged()
                sendEmptyMessageDelayed(MSG_REFRESH, 1000)
            }
        }
    }

    /**
     * Removing the pending tick ends the loop, because only a handled tick schedules the next one.
     */
    fun stopRefresh() {
        mHandler.removeMessages(MSG_REFRESH)
    }

}
