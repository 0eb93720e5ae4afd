/*
 * Shows the courier's current delivery route as a row of node views plus a detail card for the
 * selected node, and drives the arrive, leave and close-route actions for that node. Route data
 * arrives through RouteInfoManager.onLoaded into routeInfoList, then flows refreshContent →
 * loadRoutes → refreshRouteView → renderRouteNodes → showNodeCardView → updateState. The
 * fragment-wide fields selectedRouteInfo, missionState and barcodeContent carry state between
 * these steps and the click handlers. Views must be bound in onViewCreated before refreshContent
 * first runs from onActivityCreated. A slide on the card leads to locateNode, which compares the
 * rider's position with the node and then either asks for confirmation or submits the arrival or
 * departure. Success reloads the routes, which redraws everything.
 */
package com.solrodor.ferryman.home.missiontab

import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.location.LocateError
import app.location.LocationCallback
import app.location.LocationHolder
import core.common.util.location.LocationUtils
import app.guide.DeliveryMode
import app.guide.GuideStore
import app.courier.support.DynamicCodeManager
import app.courier.support.EventBusHelper
import app.courier.support.NoticeManager
import app.courier.support.RiderManager
import app.courier.support.RouteInfoManager
import app.courier.support.ScreenShotManager
import app.navigate.popup.NavigateMapPopup
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.common.shared.BarcodeHelper
import app.common.shared.DialogHelper
import app.common.shared.EventTracker
import app.common.shared.NavigationLauncher
import app.common.shared.PermissionRequester
import app.common.shared.TaskRouteUtils
import app.core.common.mission.history.popup.TipPopupWindow
import app.request.RequestManager
import util.display.clock.SyncedClock
import app.kit.base.dialog.alert.AlertDialogFactory
import app.kit.base.dialog.alert.DialogButton
import app.kit.base.dialog.alert.DialogButtonStyle
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.solrodor.ferryman.GlobalDialogActivity
import com.solrodor.ferryman.R
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.base.BaseFragment
import com.solrodor.ferryman.guide.RouteTypeGuideDialog
import com.solrodor.ferryman.home.missiontab.realtimetrack.RealtimeTrackActivity
import com.solrodor.ferryman.home.missiontab.routechoose.RouteChooseActivity
import com.solrodor.ferryman.home.usercentertab.noticecenter.NoticeCenterActivity
import com.solrodor.ferryman.home.widget.RouteNodeView
import com.solrodor.ferryman.ibeacon.BeaconSearchActivity
import com.solrodor.ferryman.mission.MissionListActivity
import com.solrodor.ferryman.mission.newhub.NewhubListActivity
import com.solrodor.ferryman.model.CarArriveStatus
import com.solrodor.ferryman.model.CarLeftStatus
import com.solrodor.ferryman.model.DDSTaskClassifiedByRouteResp
import com.solrodor.ferryman.model.NoticeModel
import com.solrodor.ferryman.model.RiderInfoModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.RouteCloseTask
import com.solrodor.ferryman.network.task.kds.CarArriveLeaveKDSTask
import com.solrodor.ferryman.widget.SFSlideLayout
import com.solrodor.mapsdk.location.SFLocation
import com.solrodor.widget.loadingstate.LoadingIndicatorView
import org.greenrobot.eventbus.Subscribe
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts as its own swipe-refresh, rider, route-load and unread-count listener. Each registration is
 * paired with a removal at the matching lifecycle step: attach with detach, create view with
 * destroy view, and EventBus with onDestroy.
 */
class MissionFragment
    : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, RiderManager.RiderListener,
    RouteInfoManager.RouteInfoListener, NoticeManager.CountListener {
    // Rebuilt from scratch on every renderRouteNodes call, in the same order as routeNodeInfoList,
    // so a view's index here is also its node index in the persisted "routeId@index" token.
    private val nodeViews = ArrayList<RouteNodeView>()
    private lateinit var refreshLayout: OnlyVerticalSwipeRefreshLayout
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var missionSubTitleText: TextView? = null
    // Mirrors onHiddenChanged, so the screenshot listener can ignore screenshots taken while
    // another tab covers this fragment.
    private var fragmentHidden = false
    private lateinit var notifyImage: ImageView
    private var realtimeTrackImage: ImageView? = null
    // The code currently encoded in barcodeBitmap; setBarcode compares against it and skips
    // re-encoding when the same code is passed again.
    private var barcodeContent: String = ""
    // Owned by this fragment: recycled before each replacement in setBarcode and again in
    // onDestroy.
    private var barcodeBitmap: Bitmap? = null
    // Records which route-type guide dialog is currently open, so repeated refreshRouteView calls
    // for the same route type don't open it twice; the dialog's callback resets it to null.
    private var routeGuideType: DeliveryMode? = null
    // Taken from the host activity in onAttach and cleared in onDetach; receives the route count
    // after each load, or 0 for the empty and off-duty states.
    private var countListener: CountListener? = null

    // Also cast from the host activity; a tap on the barcode image forwards the encoded code to
    // it.
    private var handoverListener: HandoverListener? = null
    private lateinit var notifyTipText: TextView
    // Formats the planned distance in km with at most two fraction digits and no grouping
    // separators, so 1500 m shows as "1.5" and 12000 m as "12".
    private val numberFormat = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = 2
        isGroupingUsed = false
    }

    private var wrapperNodes: LinearLayout? = null
    private var cardLayout: LinearLayout? = null
    private var mapIcon: ImageView? = null
    private var addressText: TextView? = null
    private var normalTitleLayout: LinearLayout? = null
    private var normalItemLayout: LinearLayout? = null
    private var normalInfoLayout: LinearLayout? = null
    private var fetchWrapper: LinearLayout? = null
    private var sendWrapper: LinearLayout? = null
    private var fetchDescText: TextView? = null
    private var sendDescText: TextView? = null
    private var slashCodeLayout: LinearLayout? = null
    private var slashCodeImage: ImageView? = null
    private var slashCodeText: TextView? = null
    private var bluetoothTipText: TextView? = null

    private var inOutTipText: TextView? = null
    private var refreshTipText: TextView? = null
    private var taskDetailClickText: TextView? = null
    private var carItemLayout: LinearLayout? = null
    private var carGetLayout: LinearLayout? = null
    private var carGetText: TextView? = null
    private var carSendLayout: LinearLayout? = null
    private var carSendText: TextView? = null
    private var splitBagTipImage: ImageView? = null
    private var scanBagsImage: ImageView? = null
    private var scanLocateImage: ImageView? = null
    private var newhubLayout: LinearLayout? = null
    private var cabinetLayout: LinearLayout? = null
    private var emptyFrame: FrameLayout? = null
    private var netErrorFrame: FrameLayout? = null
    private var notOnDutyFrame: FrameLayout? = null
    private var loadingFrame: FrameLayout? = null
    private var cageFrameTitleLayout: LinearLayout? = null
    private var cageFrameText: TextView? = null
    private var cageFrameLayout: LinearLayout? = null
    private var cabinetText: TextView? = null
    private var slashTipLayout: LinearLayout? = null
    private var taskDetailTipLayout: LinearLayout? = null
    private var slashTipText: TextView? = null
    private var taskDetailTipText: TextView? = null
    private var goWorkButton: Button? = null
    private var timeText: TextView? = null
    private var rootView: View? = null
    // Timestamp of the last accepted click, shared by every button that calls checkDebounce.
    private var lastClickTime: Long = 0


    // Kept so the task-detail tip link reuses one dialog instead of stacking a new one on each tap
    // while it is showing.
    private var confirmDialog: Dialog? = null

    // The latest list from RouteInfoManager; null or empty makes refreshContent show the empty
    // state.
    private var routeInfoList: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>? = null
    // The route whose nodes are drawn; most card code uses !! on it, so it must be set before
    // refreshRouteView or showNodeCardView runs.
    private var selectedRouteInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp? = null
    // When non-null, renderRouteNodes selects the node with this code instead of the index in the
    // persisted token; updateNodeSelection resets it to null so a manual tap wins.
    private var selectedNodeCode: String? = null
    // Written only by updateState and read by locateNode and showArriveConfirm to pick the
    // distance threshold and dialog text, so updateState must run for the current node before a
    // slide completes.
    var missionState = MissionState.None
        private set
    private var routeChooseImage: ImageView? = null


    // The host activity must implement both CountListener and HandoverListener, because the
    // nullable casts throw ClassCastException for any non-null activity that doesn't.
    override fun onAttach(context: Context) {
        super.onAttach(context)

        EventBusHelper.getInstance().register(this)
        RiderManager.getInstance().addListener(this)
        NoticeManager.addCountListener(this)
        countListener = activity as CountListener?
        handoverListener = activity as HandoverListener?

    }

    // The RouteInfoManager listener is added here and removed in onDestroyView, so route
    // callbacks, which touch views, only arrive while a view exists.
    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        RouteInfoManager.addListener(this)
        // Inflates without a parent, so layout params on the root of fragment_main_mission are not
        // applied from a container.
        return inflater.inflate(R.layout.fragment_main_mission, null, false)
    }

    // Binds every view reference used later with !!; refreshContent and the state methods depend
    // on these lookups having run first.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view.findViewById(R.id.rl_root)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        missionSubTitleText = view.findViewById(R.id.missionFragmentSubTitle)
        notifyImage = view.findViewById(R.id.ivNotify)
        realtimeTrackImage = view.findViewById(R.id.ivRealtimeTrack)
        notifyTipText = view.findViewById(R.id.tvNotifyTip)
        wrapperNodes = view.findViewById(R.id.ll_node_wrapper)
        routeChooseImage = view.findViewById(R.id.iv_route_choose)
        cardLayout = view.findViewById(R.id.ll_card)
        timeText = view.findViewById(R.id.tv_time)
        addressText = view.findViewById(R.id.tv_address)
        mapIcon = view.findViewById(R.id.iv_icon_map)
        cageFrameTitleLayout = view.findViewById(R.id.ll_cage_frame_title)
        cageFrameLayout = view.findViewById(R.id.ll_cage_frame_item)
        newhubLayout = view.findViewById(R.id.ll_newhub_item)
        cabinetLayout = view.findViewById(R.id.ll_cabinet_item)
        cageFrameText = view.findViewById(R.id.tv_cage_frame_fetch)
        cabinetText = view.findViewById(R.id.tv_cabinet)
        normalTitleLayout = view.findViewById(R.id.ll_normal_title)
        normalItemLayout = view.findViewById(R.id.ll_normal_item)
        normalInfoLayout = view.findViewById(R.id.ll_normal_info)
        fetchWrapper = view.findViewById(R.id.ll_get_wrapper)
        sendWrapper = view.findViewById(R.id.ll_send_wrapper)
        fetchDescText = view.findViewById(R.id.tv_get)
        sendDescText = view.findViewById(R.id.tv_send)
        splitBagTipImage = view.findViewById(R.id.iv_split_bag_tip)
        slashCodeLayout = view.findViewById(R.id.ll_slash_code)
        slashCodeImage = view.findViewById(R.id.iv_slash_code)
        slashCodeText = view.findViewById(R.id.tv_slash_code)
        bluetoothTipText = view.findViewById(R.id.tv_bluetooth_tips)
        inOutTipText = view.findViewById(R.id.tv_churucang_tips)
        refreshTipText = view.findViewById(R.id.tv_refresh_tips)
        taskDetailClickText = view.findViewById(R.id.tv_task_detail_click)
        carItemLayout = view.findViewById(R.id.ll_car_item)
        carGetLayout = view.findViewById(R.id.ll_car_get)
        carGetText = view.findViewById(R.id.tv_car_get)
        carSendLayout = view.findViewById(R.id.ll_car_send)
        carSendText = view.findViewById(R.id.tv_car_send)
        scanBagsImage = view.findViewById(R.id.iv_scan_bags)
        scanLocateImage = view.findViewById(R.id.iv_scan_locate)
        emptyFrame = view.findViewById(R.id.frame_empty)
        netErrorFrame = view.findViewById(R.id.frame_net_error)
        notOnDutyFrame = view.findViewById(R.id.frame_not_onduty)
        loadingFrame = view.findViewById(R.id.frame_loading)
        // Looked up inside the off-duty frame, so that frame must be present in the layout before
        // this line runs.
        goWorkButton = notOnDutyFrame!!.findViewById(R.id.btn_gowork)

        // The pull distance is given in pixels; a pull triggers onRefresh, which reloads the route
        // list.
        refreshLayout.setDistanceToTriggerSync(100)
        refreshLayout.setOnRefreshListener(this)

        slashTipLayout = view.findViewById(R.id.ll_slash_tip)
        slashTipText = view.findViewById(R.id.tv_slashTip_code)
        taskDetailTipLayout = view.findViewById(R.id.ll_taskDetail_Tip)
        taskDetailTipText = view.findViewById(R.id.tv_taskDetail_Tip)
    }

    // Runs after onViewCreated, so the first refreshContent can draw from whatever routeInfoList
    // already holds, and the Bluetooth tip view exists for initBluetooth.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        refreshContent()
        initBluetooth()
    }

    // Pull-to-refresh reloads routes; the spinner is stopped later in onComplete when the load
    // finishes, whatever its outcome.
    override fun onRefresh() {
        refreshNoticeBanner()
    }

    // Re-fetches unread count and notice list, reloads routes and starts watching for screenshots
    // each time the fragment becomes active.
    override fun onResume() {
        super.onResume()
        NoticeManager.fetchUnreadCount(null)
        NoticeManager.fetchNoticeList(noticeListener)
        refreshNoticeBanner()
        ScreenShotManager.addListener(sessionListener)
    }

    // Stops any pending dynamic handover-code fetch and screenshot watching while paused; onResume
    // and loadRoutes start them again.
    override fun onPause() {
        super.onPause()
        DynamicCodeManager.cancelHandoverFetch()
        ScreenShotManager.removeListener(sessionListener)
    }

    // Paired with the addListener in onCreateView.
    override fun onDestroyView() {
        super.onDestroyView()
        RouteInfoManager.removeListener(this)
    }

    // Drops listeners before the activity reference goes away, so late rider or count callbacks
    // don't reach a detached fragment.
    override fun onDetach() {
        RiderManager.getInstance().removeListener(this)
        NoticeManager.removeCountListener(this)
        countListener = null
        handoverListener = null
        super.onDetach()
    }

    // The receiver is registered only when a Bluetooth adapter exists, hence the guard; the try
    // swallows any exception from unregistering, such as one for a receiver that was never
    // registered.
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
        if (bluetoothAdapter != null) {
            try {
                requireActivity().unregisterReceiver(bluetoothReceiver)
            } catch (ignored: Exception) {
            }
        }
        barcodeBitmap?.recycle()
        barcodeBitmap = null
        DynamicCodeManager.cancelHandoverFetch()
    }

    // Read by the Bluetooth prompt's click span; null on devices without Bluetooth.
    fun getBluetoothAdapter(): BluetoothAdapter? {
        return bluetoothAdapter
    }

    // Coming back into view triggers the same refresh as onResume, because tab switches with
    // show/hide don't call onResume.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragmentHidden = hidden
        if (!hidden) {
            NoticeManager.fetchUnreadCount(null)
            NoticeManager.fetchNoticeList(noticeListener)
            refreshNoticeBanner()
        }
    }

    // Only NOTICE_BANNER events act here; they refetch the notice list, whose listener shows or
    // hides the banner and launches dialogs.
    @Subscribe
    fun OnEvent(event: EventBusHelper.Event?) {
        when (event?.type) {
            EventBusHelper.Event.EventType.NOTICE_BANNER -> NoticeManager.fetchNoticeList(noticeListener)
            else -> {
            }
        }
    }

    // A rider change can flip the on-duty state, so the whole content is redrawn.
    override fun onRiderChanged(riderInfoModel: RiderInfoModel) {
        refreshContent()
    }

    // Stores the list before refreshContent, which reads routeInfoList; the count pushed here is
    // RouteInfoManager.totalRouteCount, not the size of this list.
    override fun onLoaded(routeInfoRespList: List<DDSTaskClassifiedByRouteResp.RouteInfoResp>) {
        this.routeInfoList = routeInfoRespList
        refreshContent()
        if (countListener != null) {
            countListener?.updateCount(RouteInfoManager.totalRouteCount)
        }
    }

    // Falls back to a generic network-error toast when the throwable has no message, then swaps
    // the content for the tappable net-error frame.
    override fun onException(t: Throwable) {
        AppUtils2.showToast(t.message ?: "网络异常，请稍后重试")
        showNetErrorState()
    }

    override fun onFailed(errno: String, errmsg: String) {
        AppUtils2.showToast(errmsg)
        showNetErrorState()
    }

    // Called after success or failure alike, so the pull-to-refresh spinner always stops.
    override fun onComplete() {
        refreshLayout.isRefreshing = false
    }

    // Persists the chosen route so loadRoutes picks it up, and clears
    // DynamicCodeManager.handoverCode so setBarcode falls back to the new route's handover code; a
    // null route does nothing.
    fun onRouteSelected(routeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp?) {
        if (routeInfo != null) {
            AppPrefs.setSelectedRouteId(routeInfo.routeId)
            DynamicCodeManager.handoverCode = ""
            refreshContent()
        }
    }

    // Derives missionState from the node's position and car status, then shows the slide control
    // and its label to match. For example, a first node not yet left gives CarLeave; a middle node
    // not yet arrived gives CarArrive; a middle node arrived but not left gives CarLeave; a last
    // node that has arrived and meets canScanLocate gives ForceCloseMission; everything else gives
    // None, which hides the slider.
    fun updateState(
        data: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp,
        nextNodeId: String
    ) {

        // Closing the route by slide is offered only on a last, warehouse node that shows the
        // scan-bags button and has already picked up or delivered.
        val canScanLocate = data.isLastNode
                && data.isCangKuNode
                && data.shouldShowScanBagsBtn()
                && (data.isPicked == 1 || data.isDelivered == 1)

        if (data.isFirstNode) {
            //未发车
            if (data.carLeftStatus == CarLeftStatus.NotLeft) {
                missionState = MissionState.CarLeave
            } else {
                missionState = MissionState.None
            }
        } else if (data.isLastNode) {
            //未接驳
            if (data.carArriveStatus == CarArriveStatus.NotArrive) {
                missionState = MissionState.CarArrive
            } else {
                if (canScanLocate) {
                    missionState = MissionState.ForceCloseMission
                } else {
                    missionState =
                        MissionState.None
                }
            }
        } else {//中间node
            //未接驳
            if (data.carArriveStatus == CarArriveStatus.NotArrive) {
                missionState = MissionState.CarArrive
            } else {
                //未发车
                if (data.carLeftStatus == CarLeftStatus.NotLeft) {
                    missionState = MissionState.CarLeave
                } else {
                    missionState =
                        MissionState.None
                }

            }
        }

        // Uses requireView, so this must only run while the fragment has a view.
        val slideLayout = requireView().findViewById<SFSlideLayout>(R.id.sfSlideLayout)
        when (missionState) {
            MissionState.None -> {
                slashCodeLayout?.visibility = View.VISIBLE
                slideLayout.visibility = View.GONE
            }

            // At a non-first node not yet arrived, the barcode is hidden until arrival; a first
            // node always keeps it visible.
            MissionState.CarArrive, MissionState.CarLeave -> {
                if (data.carArriveStatus == CarArriveStatus.NotArrive
                    && !data.isFirstNode
                ) {
                    slashCodeLayout?.visibility = View.GONE
                } else {
                    slashCodeLayout?.visibility = View.VISIBLE
                }

                slideLayout.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.slideRightDescText).text =
                    if (missionState == MissionState.CarArrive) "右滑到达" else "右滑离开"
                // A fresh listener bound to this node and code replaces any previous one each time
                // the card is drawn.
                slideLayout.setOnSlideCompletedListener(SlideArriveAction(this, data, nextNodeId))
            }

            MissionState.ForceCloseMission -> {
                slashCodeLayout?.visibility = View.VISIBLE
                slideLayout.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.slideRightDescText).text = "右滑结束路线"
                slideLayout.setOnSlideCompletedListener(RouteEndAction(this, data))
            }
        }
    }

    // Requires selectedRouteInfo to be set. Persists its id, shows the planned distance, opens the
    // route-type guide when GuideStore asks for it, then draws nodes and the card. While a guide
    // of the same type is still open, the method returns early and skips node and card rendering.
    @SuppressLint("SetTextI18n")
    fun refreshRouteView() {
        AppPrefs.setSelectedRouteId(selectedRouteInfo!!.routeId)
        missionSubTitleText?.let { missionSubTitleText ->
            missionSubTitleText.text =
                "规划里程 ${numberFormat.format((selectedRouteInfo?.totalDistance ?: 0.0) / 1000)}km"
        }
        when {
            selectedRouteInfo!!.isPaijianRoute -> {
                if (routeGuideType == DeliveryMode.Delivery) {
                    return
                }

                val routeType = GuideStore.RouteTypeItem.SendRouteType
                if (GuideStore.shouldShowRouteTypeGuide(routeType)) {
                    // The callback handed to the dialog clears routeGuideType, so a later refresh
                    // for this type can check GuideStore again.
                    RouteTypeGuideDialog(routeType) {
                        routeGuideType = null
                    }.show(requireActivity().supportFragmentManager, "RouteTypeGuideDialog")
                    // Set after show so the early return blocks another dialog of the same type
                    // while this one is open.
                    routeGuideType = DeliveryMode.Delivery
                }
            }

            selectedRouteInfo!!.isShouJianRoute -> {
                if (routeGuideType == DeliveryMode.Fetch) {
                    return
                }

                val routeType = GuideStore.RouteTypeItem.FetchRouteType
                if (GuideStore.shouldShowRouteTypeGuide(routeType)) {
                    RouteTypeGuideDialog(routeType) {
                        routeGuideType = null
                    }.show(requireActivity().supportFragmentManager, "RouteTypeGuideDialog")
                    routeGuideType = DeliveryMode.Fetch
                }
            }

            selectedRouteInfo!!.isShouPaiTongBanRoute -> {
                if (routeGuideType == DeliveryMode.SameShift) {
                    return
                }

                val routeType = GuideStore.RouteTypeItem.BothRouteType
                if (GuideStore.shouldShowRouteTypeGuide(routeType)) {
                    RouteTypeGuideDialog(routeType) {
                        routeGuideType = null
                    }.show(requireActivity().supportFragmentManager, "RouteTypeGuideDialog")
                    routeGuideType = DeliveryMode.SameShift
                }
            }
        }

        // renderRouteNodes returns the node to show, or null for a route with no nodes; the
        // route's handoverCode is passed on as nextNodeId.
        val selectedNode = renderRouteNodes(selectedRouteInfo!!)
        showNodeCardView(selectedNode, selectedRouteInfo!!.handoverCode)

    }

    // Fills the detail card for one node and wires its buttons; a null node hides the card. Each
    // call replaces every click listener, so the lambdas always capture the node currently shown.
    private fun showNodeCardView(
        data: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp?,
        nextNodeId: String
    ) {
        if (data == null) {
            cardLayout!!.visibility = View.GONE
            return
        }

        val currentId = selectedRouteInfo!!.routeId

        // On a day the route was changed, the first node (priority 1) shows the
        // show-code-when-leaving-the-warehouse tip, the last node shows the entering tip, and
        // other nodes show none.
        if (GuideStore.isRouteChangedToday(currentId)) {
            inOutTipText?.visibility = View.VISIBLE

            when {
                data.nodePriority == 1 -> {
                    inOutTipText?.text = "* 出仓时请出示「交接码」让仓管员扫描"
                }

                // Priorities are compared as 1-based positions, so on a five-node route priority 5
                // counts as the last node.
                data.nodePriority == selectedRouteInfo!!.routeNodeInfoList.size -> {
                    inOutTipText?.text = "* 入仓时请出示「交接码」让仓管员扫描"
                }

                else -> {
                    inOutTipText?.visibility = View.GONE
                }
            }
        } else {
            inOutTipText?.visibility = View.GONE
        }


        cardLayout!!.visibility = View.VISIBLE
        // Formats expectArriveTime as 24-hour hours and minutes in the device locale.
        timeText!!.text =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(data.expectArriveTime)
        addressText!!.text = data.nodeAddress

        // The popup's positions 0, 1 and 2 match the three map names in the array and launch
        // Baidu, Amap or Tencent navigation to the node's coordinates and address.
        mapIcon!!.setOnClickListener {
            EventTracker.trackSplitEvent(it.context, "dangqianpg.daohangbto click")
            val popup =
                NavigateMapPopup(
                    activity,
                    arrayOf("百度地图", "高德地图", "腾讯地图")
                ) { _, _, position, _ ->
                    when (position) {
                        0 -> NavigationLauncher.navigateByBaidu(
                            activity,
                            data.nodeLat,
                            data.nodeLng,
                            data.nodeAddress
                        )

                        1 -> NavigationLauncher.navigateByAmap(
                            activity,
                            data.nodeLat,
                            data.nodeLng,
                            data.nodeAddress
                        )

                        2 -> NavigationLauncher.navigateByQQMap(
                            activity,
                            data.nodeLat,
                            data.nodeLng,
                            data.nodeAddress
                        )
                    }
                }

            // Uses activity!!, so the click must happen while the fragment is attached.
            popup.show(activity!!.window.decorView)
        }

        // The three list entries differ only in the first argument (1 cage/frame, 2 cabinet, 3
        // car). The node index comes from the persisted "routeId@index" token, which
        // renderRouteNodes always writes before a card is shown.
        newhubLayout!!.setOnClickListener {
            if (checkDebounce()) return@setOnClickListener
            NewhubListActivity.start(
                requireActivity(),
                1,
                data,

                data.nodeCode,
                splitTail(AppPrefs.getSelectedNode())[1].toInt(),
                data.nodeType,
                data.nodeStatus,
                data.routeId,
                data.nodePriority
            )
        }

        cabinetLayout!!.setOnClickListener {
            if (checkDebounce()) return@setOnClickListener

            NewhubListActivity.start(
                requireActivity(),
                2,
                data,
                data.nodeCode,
                splitTail(AppPrefs.getSelectedNode())[1].toInt(),
                data.nodeType,
                data.nodeStatus,
                data.routeId,
                data.nodePriority
            )
        }

        carItemLayout!!.setOnClickListener {
            if (checkDebounce()) return@setOnClickListener

            NewhubListActivity.start(
                requireActivity(),
                3,
                data,
                data.nodeCode,
                splitTail(AppPrefs.getSelectedNode())[1].toInt(),
                data.nodeType,
                data.nodeStatus,
                data.routeId,
                data.nodePriority
            )
        }

        // Task details stay locked at a non-first node until arrival has been confirmed by slide,
        // matching the barcode rule in updateState.
        taskDetailClickText!!.setOnClickListener {
            if (checkDebounce()) return@setOnClickListener
            if (data.carArriveStatus == CarArriveStatus.NotArrive && !data.isFirstNode) {
                AppUtils2.showToast("请您先右滑确认到达！")
                return@setOnClickListener
            }

            MissionListActivity.startWithHandOver(
                activity,
                nextNodeId,
                data,
                data.nodeCode,
                splitTail(AppPrefs.getSelectedNode())[1].toInt(),
                data.nodeType,
                data.routeId
            )
        }

        // The popup is raised 60 dp above the anchor's drop-down position so it sits over the
        // icon.
        splitBagTipImage!!.setOnClickListener {
            val popup = TipPopupWindow(
                requireActivity(),
                "（）内的件数为已拆包中未取的快件数量，（）外的件数为单发件的数量",
                0,
                30,
                false
            )
            popup.showAsDropDown(it, 0, -AppUtils2.dpToPx(requireContext(), 60f))
        }
        // Node type "12" hides the whole cage/frame/cabinet block even when data asks for it;
        // otherwise each sub-row shows only if its own flag is set.
        if (data.shouldShowCageView() || data.shouldShowFrameView() || data.shouldShowCabinetView()) {
            if (data.nodeType == "12") {
                cageFrameLayout!!.visibility = View.GONE
            } else {
                cageFrameLayout!!.visibility = View.VISIBLE
                if (data.shouldShowCageView() || data.shouldShowFrameView()) {
                    newhubLayout!!.visibility = View.VISIBLE
                    cageFrameText!!.text = data.cageFrameDescriptionText
                } else {
                    newhubLayout!!.visibility = View.GONE
                }

                if (data.shouldShowCabinetView()) {
                    cabinetLayout!!.visibility = View.VISIBLE
                    cabinetText!!.text = data.cabinetDescriptionText
                } else {
                    cabinetLayout!!.visibility = View.GONE
                }
            }
        } else {
            cageFrameLayout!!.visibility = View.GONE
        }

        // The car row appears when either car fetch or car send applies, and each half is toggled
        // on its own.
        if (data.shouldShowCarFetchView() || data.shouldShowCarSendView()) {
            carItemLayout!!.visibility = View.VISIBLE
            if (data.shouldShowCarFetchView()) {
                carGetLayout!!.visibility = View.VISIBLE
                carGetText!!.text = data.carFetchDescriptionText
            } else {
                carGetLayout!!.visibility = View.GONE
            }
            if (data.shouldShowCarSendView()) {
                carSendLayout!!.visibility = View.VISIBLE
                carSendText!!.text = data.carSendDescriptionText
            } else {
                carSendLayout!!.visibility = View.GONE
            }
        } else {
            carItemLayout!!.visibility = View.GONE
        }

        // The fetch row's clickability comes from the node, so a visible fetch row may still
        // ignore taps.
        if (data.shouldShowFetchView() || data.shouldShowSendView()) {
            normalInfoLayout!!.visibility = View.VISIBLE
            if (data.shouldShowFetchView()) {
                fetchWrapper!!.isClickable = data.isFetchClickable()
                fetchWrapper!!.visibility = View.VISIBLE
                fetchDescText!!.text = data.fetchDescriptionText
            } else {
                fetchWrapper!!.visibility = View.GONE
            }

            if (data.shouldShowSendView()) {
                sendWrapper!!.visibility = View.VISIBLE
                sendDescText!!.text = data.sendDescriptionText

                // The split-bag help icon appears only when the node has split-package items to
                // send.
                if (data.hasPackagePartToSend()) {
                    splitBagTipImage!!.visibility = View.VISIBLE
                } else {
                    splitBagTipImage!!.visibility = View.GONE
                }
            } else {
                sendWrapper!!.visibility = View.GONE
            }
        } else {
            normalInfoLayout!!.visibility = View.GONE
        }

        // NodeClickListener handles the scan-bags button; for node type "12" that button is
        // swapped for the locate-scan button, which launches beacon search after camera, storage
        // and phone permissions are granted.
        if (data.shouldShowScanBagsBtn()) {
            scanBagsImage!!.visibility = View.VISIBLE
            scanLocateImage!!.visibility = View.GONE
            scanBagsImage!!.setOnClickListener(
                NodeClickListener(
                    this,
                    data,
                    nextNodeId
                )
            )

            if (data.nodeType == "12") {
                scanBagsImage!!.visibility = View.GONE
                scanLocateImage!!.visibility = View.VISIBLE
                scanLocateImage!!.setOnClickListener {
                    if (checkDebounce()) return@setOnClickListener
                    // Same arrival gate as the task-detail link: a non-first node must be arrived
                    // before scanning.
                    if (data.carArriveStatus == CarArriveStatus.NotArrive && !data.isFirstNode) {
                        AppUtils2.showToast("请您先右滑确认到达！")
                        return@setOnClickListener
                    }

                    PermissionRequester
                        .requestCameraStoragePhone(activity as AppCompatActivity) {
                            BeaconSearchActivity.launch(
                                requireActivity(),
                                BeaconSearchActivity.NextStepType.DeptLookupNextStep,
                                Gson().toJson(data),
                                selectedRouteInfo!!.handoverCode,
                                "",
                                ArrayList()
                            )
                        }
                }
            }
        } else {
            scanBagsImage!!.visibility = View.GONE
            scanLocateImage!!.visibility = View.GONE
        }


        // The "pull to refresh" hint shows only when the cage/frame, car and normal sections are
        // all hidden, so the card is never blank.
        refreshTipText!!.let { refreshTipText ->
            if (cageFrameLayout!!.visibility == View.GONE) {
                if (carItemLayout!!.visibility == View.GONE) {
                    if (normalInfoLayout!!.visibility == View.GONE) {
                        refreshTipText.visibility = View.VISIBLE
                    } else {
                        refreshTipText.visibility = View.GONE
                    }
                } else {
                    refreshTipText.visibility = View.GONE
                }
            } else {
                refreshTipText.visibility = View.GONE
            }
        }


        // When the isConfigEnabled5 flag is off or no route is selected, the barcode shows the
        // route's handover code; otherwise it shows DynamicCodeManager's current code, and
        // setBarcode falls back to the route code if that is empty.
        if (!RiderManager.getInstance()
                .isConfigEnabled5() || selectedRouteInfo == null
        ) {
            setBarcode(nextNodeId)
        } else {
            setBarcode(DynamicCodeManager.handoverCode)
        }

        // Long-pressing the text or the image copies nextNodeId, the route handover code, not the
        // possibly dynamic code drawn in the barcode.
        slashCodeText!!.setOnLongClickListener {
            AppUtils2.copyToClipboard(context, nextNodeId)
            true
        }
        slashCodeImage!!.setOnLongClickListener {
            AppUtils2.copyToClipboard(context, nextNodeId)
            true
        }


        // Runs last so the slider and tips reflect the same node the card was just filled with.
        updateState(data, nextNodeId)
        updateTaskDetailTip(data)
    }

    // The tip applies only to the first node when it is a warehouse node. ONLY_CG hides both tip
    // rows; ONLY_01D or CG_AND_01D shows a count of tasks to hand over in task details; any other
    // mode leaves the rows unchanged.
    @SuppressLint("SetTextI18n")
    fun updateTaskDetailTip(data: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp) {
        if (data.nodePriority == 1 && data.isCangKuNode) {
            val hldDeliveryTasks = TaskRouteUtils.getFirstDeliveryMode(data)
            when (hldDeliveryTasks) {
                TaskRouteUtils.FirstDeliveryMode.ONLY_CG -> {
                    taskDetailTipLayout?.visibility = View.GONE
                    slashTipLayout?.visibility = View.GONE
                }

                TaskRouteUtils.FirstDeliveryMode.ONLY_01D, TaskRouteUtils.FirstDeliveryMode.CG_AND_01D -> {
                    taskDetailTipLayout?.visibility = View.VISIBLE
                    slashTipLayout?.visibility = View.GONE

                    // The trailing space is part of the string; buildSpannedTip uses it as the end
                    // of the clickable icon span.
                    val taskTip =
                        "收派员发起" + TaskRouteUtils.collectFirstDeliverTasks(data).size + "个任务需前往【任务详情】交接。 "
                    val spannableString = buildSpannedTip(taskTip)
                    // LinkMovementMethod is needed for the ClickableSpan in the text to receive
                    // taps.
                    taskDetailTipText?.movementMethod = LinkMovementMethod.getInstance()
                    taskDetailTipText?.text = spannableString
                }

                else -> {
                }
            }
        } else {
            taskDetailTipLayout?.visibility = View.GONE
            slashTipLayout?.visibility = View.GONE
        }
    }

    // Spans are placed by searching taskTip, so it must contain "【任务详情】", "交接", "。" and a space,
    // or indexOf gives -1 and setSpan throws. The colour span runs from the bracketed label up to
    // the first "交接". The icon and click spans cover the "。" up to the first space. With no
    // context, only the click span is added.
    fun buildSpannedTip(taskTip: String): CharSequence {
        val linkSpannable = SpannableStringBuilder(taskTip)
        context?.let { ctx ->
            linkSpannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(ctx, R.color.color_ff8800)
                ), taskTip.indexOf("【任务详情】"), taskTip.indexOf("交接"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The drawable needs explicit bounds for ImageSpan to size it; 18 dp square here.
            val imageSpan = ContextCompat.getDrawable(ctx, R.drawable.icon_wenhao_simple)?.apply {
                setBounds(
                    0,
                    0,
                    AppUtils2.dpToPx(ctx, 18f),
                    AppUtils2.dpToPx(ctx, 18f)
                )
            }

            linkSpannable.setSpan(
                ImageSpan(imageSpan, ImageSpan.ALIGN_BOTTOM),
                taskTip.indexOf("。"),
                taskTip.indexOf(" "),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        linkSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Skips opening when a previous dialog is still showing, or when the fragment is
                // not visible and a dialog already exists.
                if (confirmDialog != null && (confirmDialog!!.isShowing || !visible)) {
                    return
                }
                context?.let { ctx ->
                    confirmDialog = DialogHelper.createTaskDetailDialog(ctx)
                    confirmDialog?.show()
                }
            }


            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
            }
        }, taskTip.indexOf("。"), taskTip.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return linkSpannable
    }

    // Handles the notice list. The first notice tagged "1001" becomes the banner while unexpired;
    // if expired, it is marked read and the banner hidden. Every notice tagged "1002" gets its own
    // global dialog activity.
    private val noticeListener = object : NoticeManager.NoticeListener {
        override fun onNoticeLoaded(dataList: NoticeModel) {
            val filter = dataList.list.firstOrNull { it.ext?.msgTag == "1001" }
            if (filter != null) {
                // expireTime is in seconds and SyncedClock.now in milliseconds, so expireTime 100
                // becomes 100000 for the comparison; a missing expireTime counts as 0 and is
                // treated as expired.
                if ((filter.ext?.expireTime ?: 0L) * 1000 >= SyncedClock.now) {
                    showNoticeBanner(filter)

                } else {
                    NoticeManager.markRead(filter.id, object : NoticeManager.ReadListener {
                        override fun onReadResult(ok: Boolean) {
                        }
                    })
                    hideBanner()
                }
            } else {
                hideBanner()
            }

            // 1002：逐条弹出全局消息对话框
            val globalDialogMessages =
                dataList.list.filter { it.ext?.msgTag == "1002" }
            if (globalDialogMessages.isNotEmpty()) {
                globalDialogMessages.forEach {
                    // Launched from the application context rather than the activity, one launch
                    // per matching notice, all in list order.
                    GlobalDialogActivity.launchDialogForMessage(
                        SfApplication.getInstance(),
                        it.title,
                        it.content,
                        it.id,
                        it.ext?.linkUrl ?: "",
                        false
                    )
                }
            }
        }
    }


    // Badge shows the exact count from 1 to 99, "99+" above that, and is hidden for 0 or negative
    // counts.
    override fun onCountChanged(count: Int) {
        if (count > 0) {
            notifyTipText.visibility = View.VISIBLE
            val msg = "" + count.toString()
            notifyTipText.text = if (count > 99) "99+" else msg
        } else {
            notifyTipText.visibility = View.GONE
        }
    }

    // Encodes the given code, or the route's handover code when it is empty, as a CODE_128 bitmap
    // 300×60 dp. It re-encodes only when the code differs from barcodeContent. The text below
    // always shows the route's handover code, even when the image holds a dynamic code.
    private fun setBarcode(handoverCode: String) {
        var codeToShow = handoverCode
        if (codeToShow.isEmpty()) {
            codeToShow = selectedRouteInfo?.handoverCode ?: ""
        }
        if (barcodeContent != codeToShow) {
            slashCodeImage?.visibility = View.VISIBLE
            barcodeContent = codeToShow

            // Recycling before reassigning releases the old bitmap's pixels; the image view is
            // given the new bitmap in the following steps.
            barcodeBitmap?.recycle()
            barcodeBitmap = BarcodeHelper.encodeBitmap(
                codeToShow,
                BarcodeFormat.CODE_128,
                AppUtils2.dpToPx(
                    activity!!,
                    300f
                ), AppUtils2.dpToPx(
                    activity!!,
                    60f
                )
            )
            slashCodeImage!!.setImageBitmap(barcodeBitmap)
            slashCodeText!!.text = selectedRouteInfo?.handoverCode ?: ""
            // The tap handler reads barcodeContent at tap time, so it always forwards the code
            // currently drawn.
            slashCodeImage!!.setOnClickListener {
                if (handoverListener != null && barcodeBitmap != null) {
                    handoverListener!!.onHandoverCode(barcodeContent)
                }
            }
        }
    }

    // Asks DynamicCodeManager for a code derived from the route's handover code; force is true
    // only after a screenshot, and the result is drawn through setBarcode.
    private fun requestHandoverCode(force: Boolean) {
        DynamicCodeManager.fetchHandoverCode(selectedRouteInfo?.handoverCode ?: "", force) {
            setBarcode(it)
        }
    }

    // Implemented by the host activity; receives the barcode's code when the image is tapped.
    interface HandoverListener {
        fun onHandoverCode(handCode: String?)
    }

    // Implemented by the host activity; receives the route count after each load.
    interface CountListener {
        fun updateCount(count: Int)
    }

    // Returns early once the view is gone, since the notice callback may arrive after
    // onDestroyView. Closing marks the notice read and hides the banner only when marking
    // succeeds, so a failed call leaves it visible.
    @SuppressLint("SetTextI18n")
    private fun showNoticeBanner(notice: NoticeModel.MsgBean) {
        if (view == null) return
        requireView().findViewById<View>(R.id.homeBannerTv).let {
            it.isSelected = true
            requireView().findViewById<TextView>(R.id.homeBannerTv).text = notice.title + "   " + notice.content
        }
        requireView().findViewById<View>(R.id.homeBannerLl).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.homeBannerCloseIv).setOnClickListener {
            NoticeManager.markRead(notice.id, object : NoticeManager.ReadListener {
                override fun onReadResult(ok: Boolean) {
                    if (ok) {
                        view?.findViewById<View>(R.id.homeBannerLl)?.visibility = View.GONE
                    }
                }
            })
        }
    }

    // Safe to call without a view because of the null-safe lookups.
    private fun hideBanner() {
        view?.findViewById<View>(R.id.homeBannerLl)?.visibility = View.GONE

    }

    // Despite the name this reloads route info; the resulting onLoaded or error callback redraws
    // the page, and it is the reload path used after pull-to-refresh, net-error taps and
    // successful arrive/leave.
    private fun refreshNoticeBanner() {
        RouteInfoManager.loadRouteInfo()
    }

    // Rebinds the header buttons, then picks one of three states. A rider with workStatus 2 gets
    // the off-duty frame and a count of 0. A non-empty route list loads routes. Otherwise the
    // empty state with count 0 is shown.
    fun refreshContent() {
        notifyImage.setOnClickListener {
            NoticeCenterActivity.start(requireActivity())
        }
        // The node index comes from the persisted "routeId@index" token.
        realtimeTrackImage!!.setOnClickListener {
            RealtimeTrackActivity.start(
                requireActivity(),
                selectedRouteInfo?.routeId ?: "",
                splitTail(AppPrefs.getSelectedNode())[1].toInt()
            )
        }
        routeChooseImage!!.setOnClickListener {
            RouteChooseActivity.start(requireActivity())
        }
        if (RiderManager.getInstance().riderInfo != null
            && RiderManager.getInstance().riderInfo!!.workStatus == 2) {
            this@MissionFragment.showNotOnDutyState()
            countListener?.updateCount(0)
            return
        }
        if (routeInfoList != null && !routeInfoList!!.isEmpty()) {
            loadRoutes()
            countListener?.updateCount(RouteInfoManager.totalRouteCount)
        } else {
            showEmptyState()
            countListener?.updateCount(0)
        }
    }

    // The four full-screen frames are mutually exclusive; each state method shows one and hides
    // the others, and the track button is hidden whenever no route is drawn.
    fun showEmptyState() {
        emptyFrame!!.visibility = View.VISIBLE
        notOnDutyFrame!!.visibility = View.GONE
        netErrorFrame!!.visibility = View.GONE
        loadingFrame!!.visibility = View.GONE
        realtimeTrackImage?.visibility = View.GONE
    }

    // Tapping the error frame shows loading and triggers a route reload.
    fun showNetErrorState() {
        emptyFrame!!.visibility = View.GONE
        notOnDutyFrame!!.visibility = View.GONE
        netErrorFrame!!.visibility = View.VISIBLE
        loadingFrame!!.visibility = View.GONE
        realtimeTrackImage?.visibility = View.GONE
        netErrorFrame!!.setOnClickListener {
            showLoadingState()
            refreshNoticeBanner()
        }
    }

    // DutyTaskClickListener handles the go-to-work button.
    fun showNotOnDutyState() {
        emptyFrame!!.visibility = View.GONE
        loadingFrame!!.visibility = View.GONE
        notOnDutyFrame!!.visibility = View.VISIBLE
        netErrorFrame!!.visibility = View.GONE
        realtimeTrackImage?.visibility = View.GONE
        goWorkButton!!.setOnClickListener(DutyTaskClickListener)
    }

    // Leaves the track button as it was; the next state change sets it.
    private fun showLoadingState() {
        emptyFrame!!.visibility = View.GONE
        notOnDutyFrame!!.visibility = View.GONE
        netErrorFrame!!.visibility = View.GONE
        loadingFrame!!.visibility = View.VISIBLE
    }

    // Devices without Bluetooth get no receiver and no tip change. Otherwise the receiver keeps
    // the tip in step with later on/off switches.
    fun initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            registerBluetoothReceiver()
            if (bluetoothAdapter!!.isEnabled) {
                bluetoothTipText!!.text = "该点需扫码取件，请保持手机蓝牙开启"
            } else {
                showBluetoothPrompt()
            }
        }
    }

    // Builds the prompt around a clickable "点击" that calls adapter.enable(). The span is set on
    // characters 0–2 before the prefix is inserted; SpannableStringBuilder shifts spans on insert,
    // so the link stays on those two characters.
    private fun showBluetoothPrompt() {
        val builder = SpannableStringBuilder("点击")
        val highLight = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (getBluetoothAdapter() != null) {
                    getBluetoothAdapter()!!.enable()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#338bff")
                ds.isUnderlineText = false
            }
        }
        builder.setSpan(highLight, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.insert(0, "该点需扫码取件，请")
        builder.append("打开手机蓝牙")
        bluetoothTipText!!.text = builder
        bluetoothTipText!!.movementMethod = LinkMovementMethod.getInstance()
    }

    // Reacts only to ACTION_STATE_CHANGED; the other registered actions reach onReceive but are
    // ignored, as are the turning-on and turning-off intermediate states.
    inner class BluetoothReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val blueState = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF
                )
                if (blueState == BluetoothAdapter.STATE_ON) {
                    bluetoothTipText!!.text = "该点需扫码取件，请保持手机蓝牙开启"
                } else if (blueState == BluetoothAdapter.STATE_OFF) {
                    showBluetoothPrompt()
                }
            }
        }
    }

    // Initialised only in registerBluetoothReceiver, so it is read in onDestroy only when
    // bluetoothAdapter is non-null.
    private lateinit var bluetoothReceiver: BluetoothReceiver
    // Registered on the activity, not the fragment, so onDestroy must unregister it from the same
    // activity.
    fun registerBluetoothReceiver() {
        val intent = IntentFilter()
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        intent.addAction(BluetoothDevice.ACTION_FOUND)
        bluetoothReceiver = BluetoothReceiver()
        requireActivity().registerReceiver(bluetoothReceiver, intent)
    }

    // 1 秒内的重复点击返回 true
    fun checkDebounce(): Boolean {
        if (System.currentTimeMillis() - lastClickTime < 1000L) {
            return true
        }
        lastClickTime = System.currentTimeMillis()
        return false
    }

    // Reads a "routeId@index" token: "R1@3" gives 3 for route R1, while another route or a token
    // without an index gives -1. A non-numeric index throws NumberFormatException.
    fun parseNodeIndex(routeId: String, selectedNodeToken: String): Int {
        val parts = splitTail(selectedNodeToken)
        return if (parts.size == 2 && routeId == parts[0]) parts[1].toInt() else -1
    }

    // Rebuilds one RouteNodeView per node and returns the selected node, or null with a toast for
    // a route without nodes. Selection comes from selectedNodeCode if set, else the persisted
    // token; an index outside the list falls back to the last active node. The result is written
    // back as the new token.
    fun renderRouteNodes(routeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp): DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp? {
        wrapperNodes!!.removeAllViews()
        nodeViews.clear()
        if (routeInfo.routeNodeInfoList.size == 0) {
            AppUtils2.showToast("该路线无节点，请报障")
            return null
        }
        val selectedNodeToken = AppPrefs.getSelectedNode()
        val lastDoneIndex = TaskRouteUtils.findLastActiveNodeIndex(routeInfo.routeNodeInfoList)

        val nodeCode = selectedNodeCode
        var selectedCode = if (nodeCode != null) {
            TaskRouteUtils.indexOfNodeCode(routeInfo.routeNodeInfoList, nodeCode)
        } else {
            parseNodeIndex(routeInfo.routeId, selectedNodeToken)
        }

        if (selectedCode !in routeInfo.routeNodeInfoList.indices) {
            AppPrefs.setSelectedNode(routeInfo.routeId + "@" + lastDoneIndex)
            selectedCode = lastDoneIndex
        } else {
            AppPrefs.setSelectedNode(routeInfo.routeId + "@" + selectedCode)
        }

        var isNewNodeComing = false
        // Only the first node with an unsent same-city task is flagged new; later ones pass false,
        // so with such tasks on nodes 2 and 4 only node 2 is marked.
        routeInfo.routeNodeInfoList.forEachIndexed { index, routeNodeInfoResp ->

            val isNewNode = !isNewNodeComing && routeNodeInfoResp.hasUnSendTongChengJianTask()
            if (isNewNode) {
                isNewNodeComing = true
            }

            val nodeView = RouteNodeView(requireActivity())
            var bindViewSuccess = true
            try {
                // Each view gets the distance to the next node, 0.0 for the last, and a flag
                // telling whether a next node exists.
                nodeView.bind(
                    routeNodeInfoResp,
                    lastDoneIndex,
                    index,
                    routeNodeInfoResp.nodeType.toInt(),
                    routeNodeInfoResp.nodeCode,
                    if (index == routeInfo.routeNodeInfoList.size - 1) 0.0 else
                        routeInfo.routeNodeInfoList[index + 1].distance,
                    routeNodeInfoResp.uncompDDSTaskRespList?.size ?: 0,
                    TaskRouteUtils.countCompletedTasks(routeNodeInfoResp),
                    index < routeInfo.routeNodeInfoList.size - 1,
                    false,
                    isNewNode,
                    routeNodeInfoResp.hasUnSendTongChengJianTask()
                )

            } catch (e: Exception) {
                bindViewSuccess = false
            }
            // A bind failure switches to the net-error state but the view is still added, so the
            // list keeps one view per node and indices stay aligned.
            if (!bindViewSuccess) {
                showNetErrorState()
            }

            nodeView.setOnClickListener {

                updateNodeSelection(
                    routeNodeInfoResp,
                    it,
                    nodeViews,
                    routeInfo
                )
            }

            nodeViews.add(nodeView)
            wrapperNodes!!.addView(nodeView)
        }

        // Applies selection after all views exist, so exactly the view at selectedCode is marked
        // selected.
        nodeViews.forEachIndexed { index, nodeView ->
            nodeView.isSelected = index == selectedCode
            nodeViews[index].updateView()
        }

        return routeInfo.routeNodeInfoList[selectedCode]
    }

    // Only nodes with getIsAvailable() == 0 can be selected; others show a toast. Selecting marks
    // the tapped view, persists its index and redraws the card for that node.
    private fun updateNodeSelection(
        nodeInfoResp: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp,
        v: View,
        nodeViews: ArrayList<RouteNodeView>,
        routeInfo: DDSTaskClassifiedByRouteResp.RouteInfoResp
    ) {

        if (nodeInfoResp.getIsAvailable() == 0) {
            selectedNodeCode = null
            nodeViews.forEachIndexed { index1, nodeView ->
                if (nodeView === v) {
                    nodeView.isSelected = true
                    AppPrefs.setSelectedNode(routeInfo.routeId + "@" + index1)
                } else {
                    nodeView.isSelected = false
                }
                nodeView.updateView()
                showNodeCardView(nodeInfoResp, routeInfo.handoverCode)
            }
        } else {
            AppUtils2.showToast("请返回集散点交接")
        }
    }


    // Shows route content, then picks the route. The stored id is used unless it is empty, not
    // found, or has turnStatus 1, in which case selectDefaultRoute chooses. Afterwards the
    // dynamic-code fetch starts or is cancelled under the same condition setBarcode uses.
    fun loadRoutes() {
        emptyFrame!!.visibility = View.GONE
        notOnDutyFrame!!.visibility = View.GONE
        netErrorFrame!!.visibility = View.GONE
        loadingFrame!!.visibility = View.GONE
        realtimeTrackImage?.visibility = View.VISIBLE

        val selectedRouteId = AppPrefs.getSelectedRouteId()
        if (selectedRouteId.isEmpty()) {
            selectDefaultRoute()
        } else {
            selectedRouteInfo = TaskRouteUtils.findRouteById(routeInfoList!!, selectedRouteId)
            if (selectedRouteInfo == null) {
                selectDefaultRoute()
            } else if (selectedRouteInfo!!.turnStatus == 1) {
                selectDefaultRoute()
            } else {
                refreshRouteView()
            }
        }

        if (!RiderManager.getInstance()
                .isConfigEnabled5() || selectedRouteInfo == null
        ) {
            DynamicCodeManager.cancelHandoverFetch()
        } else {
            requestHandoverCode(false)
        }
    }

    // Scans from the end and takes the last route whose turnStatus is not 1; with statuses [0, 1,
    // 1] it picks index 0. If none qualifies, selectedRouteInfo is not reassigned, and the empty
    // state appears only when it is null.
    fun selectDefaultRoute() {
        var routeToSelectIndex = routeInfoList!!.size
        while (--routeToSelectIndex >= 0) {
            if (routeInfoList!![routeToSelectIndex].turnStatus.let { it != 1 }) {
                selectedRouteInfo =
                    routeInfoList!![routeToSelectIndex]
                break
            }
        }
        if (selectedRouteInfo != null) {
            refreshRouteView()
        } else {
            showEmptyState()
        }
    }

    // Shows progress, asks the server to close the route, and on finish restores the slider and
    // dismisses progress whether or not the call succeeded.
    fun closeRoute(routeId: String) {
        showDialogSafely()
        val task = RouteCloseTask(routeId)
        RequestManager.getInstance().register(task).request(object : DDSFerryOnSubscriberListener<Boolean>() {
            override fun onResultSuccess(resultData: Boolean?) {
                AppUtils2.showTopToast("结束路线成功")
            }

            override fun onFinish() {
                resetSlideLayout()
                dismissDialogIfShowing()
            }
        })
    }

    // Sends arrival when the node is a non-first node not yet arrived, otherwise departure, the
    // same rule updateState uses. It uses the last cached location, or 0.0 for both coordinates
    // when there is none. Only a true result toasts and reloads routes.
    private fun submitArriveLeave(data: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp) {
        showDialogSafely()
        val location = LocationHolder.getInstance().lastLocation()
        val isArrive = data.carArriveStatus == CarArriveStatus.NotArrive && !data.isFirstNode
        val task = CarArriveLeaveKDSTask(
            data.routeId,
            data.nodeCode,
            data.nodePriority.toString(),
            isArrive,
            location?.longitude ?: 0.0,
            location?.latitude ?: 0.0
        )
        RequestManager.getInstance().register(task).request(object : DDSFerryOnSubscriberListener<Boolean>() {
            override fun onResultSuccess(resultData: Boolean?) {
                if (resultData == true) {
                    AppUtils2.showToast("操作成功")
                    refreshNoticeBanner()
                }
            }

            // Always runs after the request, so the progress dialog and slider are restored on
            // failure too.
            override fun onFinish() {
                dismissDialogIfShowing()
                resetSlideLayout()
            }
        })
    }

    // Ignored while hidden or when the isConfigEnabled5 flag is off. Otherwise it warns against
    // screenshots and, once the dialog is dismissed, forces a new dynamic handover code.
    private val sessionListener = object : ScreenShotManager.ScreenShotListener {
        override fun onScreenshotTaken() {
            if (fragmentHidden) return
            if (!RiderManager.getInstance()
                    .isConfigEnabled5()
            ) return

            DialogHelper.showSingleButtonTip(
                requireActivity(),
                "请勿截图使用交接码！",
                "仅限本人使用，截图使用核实后将影响结算"
            ) { dialog ->
                dialog.dismiss()
                requestHandoverCode(true)
            }
        }
    }

    // Returns the slider to its start look: settled, loading indicator stopped and hidden, icon
    // and label shown again, so the rider can slide once more.
    fun resetSlideLayout() {
        view?.findViewById<SFSlideLayout>(R.id.sfSlideLayout)?.settleToEnd()
        view?.findViewById<LoadingIndicatorView>(R.id.mLoadingIndicatorView)?.stopLoading()
        view?.findViewById<LoadingIndicatorView>(R.id.mLoadingIndicatorView)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.slideIconImg)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.slideRightDescText)?.visibility = View.VISIBLE
    }

    // Asks for confirmation when the rider is farther than the threshold. CarArrive uses
    // getCheckValue1 and CarLeave uses getCheckValue2; cancel restores the slider and confirm
    // submits. Other states show nothing.
    private fun showArriveConfirm(data: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp) {
        if (missionState == MissionState.CarArrive) {
            activity?.let {
                AlertDialogFactory.with(it)
                    .message("您距离规划接驳点超过" + RiderManager.getInstance().getCheckValue1() + "m，确认到达吗？")
                    .addAction(DialogButton("取消", DialogButtonStyle.Default) { dialog ->
                        resetSlideLayout()
                        dialog.dismiss()
                    })
                    .addAction(DialogButton("确认到达", DialogButtonStyle.Theme) { dialog ->
                        submitArriveLeave(data)
                        dialog.dismiss()
                    })
                    .build().show()
            }
        }

        if (missionState == MissionState.CarLeave) {
            AlertDialogFactory.with(requireActivity())
                .message("您距离规划接驳点超过" + RiderManager.getInstance().getCheckValue2() + "m，确认离开吗？")
                .addAction(DialogButton("取消", DialogButtonStyle.Default) {
                    resetSlideLayout()
                    it.dismiss()
                })
                .addAction(DialogButton("确认离开", DialogButtonStyle.Theme) {
                    submitArriveLeave(data)
                    it.dismiss()
                })

                .build().show()
        }
    }

    // Compares a fresh location, or on error the last cached one, with the node's coordinates.
    // Within the threshold it submits directly; beyond it, or with no location at all, it asks
    // first. With a threshold of 200 and a distance of 350 the dialog appears; at 120 the request
    // is sent at once.
    fun locateNode(data: DDSTaskClassifiedByRouteResp.RouteInfoResp.RouteNodeInfoResp) {
        LocationHolder.getInstance().requestLocation(object : LocationCallback {
            override fun onLocation(sfLocation: SFLocation?) {
                // Dismisses any progress dialog before either branch, since both may open a dialog
                // or start a request that shows its own.
                dismissDialogIfShowing()
                if (sfLocation != null) {
                    val distanceTemp = LocationUtils.distance(
                        sfLocation.latitude, sfLocation.longitude,
                        data.nodeLat, data.nodeLng
                    )
                    // The threshold follows missionState, so updateState must have set it for this
                    // node before the slide.
                    val distance =
                        if (missionState == MissionState.CarArrive)
                            RiderManager.getInstance().getCheckValue1().toDouble()
                        else
                            RiderManager.getInstance().getCheckValue2()
                                .toDouble()

                    if (distanceTemp > distance) {
                        showArriveConfirm(data)
                    } else {
                        submitArriveLeave(data)
                    }
                } else {
                    showArriveConfirm(data)
                }
            }

            override fun onError(error: LocateError?, info: String?) {
                dismissDialogIfShowing()
                val lastLocation = LocationHolder.getInstance().lastLocation()
                if (lastLocation != null) {
                    val distanceTemp = LocationUtils.distance(
                        lastLocation.latitude, lastLocation.longitude,
                        data.nodeLat, data.nodeLng
                    )
                    val distance =
                        if (missionState == MissionState.CarArrive) RiderManager.getInstance()
                            .getCheckValue1().toDouble() else RiderManager.getInstance()
                            .getCheckValue2().toDouble()
                    if (distanceTemp > distance) {
                        showArriveConfirm(data)
                    } else {
                        submitArriveLeave(data)
                    }
                } else {
                    showArriveConfirm(data)
                }
            }
        })
    }

    // Kept in the companion so the token parsing has no dependency on fragment state.
    companion object {
        // 按 "@" 拆分并去掉末尾的空串
        private fun splitTail(text: String): Array<String> {
            // A limit of 0 splits on every "@"; "R1@3" gives ["R1", "3"], and "R1@" gives ["R1"]
            // after the trailing empty part is dropped.
            return Regex("@").split(text, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
    }

    // None hides the slider; the other three choose its label and the action run when a slide
    // completes.
    enum class MissionState {
        None, CarArrive, CarLeave, ForceCloseMission
    }
}
