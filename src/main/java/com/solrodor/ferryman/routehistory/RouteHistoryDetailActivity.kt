/*
 * Shows one historical route on an AMap map, with its nodes in a list and a pager inside a bottom
 * sheet. On every resume, requestData fetches the route model; the success callback fills the
 * recorded track points, the node views and the distance labels, then starts planRouteSegments.
 * That method plans one segment at a time between neighbouring nodes and adds each result to
 * planLatLngs. When the last segment is done, setupMapOverlay builds HistoryRouteOverlay from both
 * point lists. Pager swipes and marker taps both go through moveToLatLng, which keeps the overlay
 * selection, the pager page and the camera in step.
 */
package com.solrodor.ferryman.routehistory

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentActivity
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.common.shared.MapStyleManager
import app.courier.support.RiderManager
import app.request.RequestManager
import app.routehistory.detail.RouteHistoryDetailAdapter
import app.routehistory.detail.RouteNodePagerAdapter
import app.ui.list.BaseMultiAdapter
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mapoverlay.HistoryRouteOverlay
import com.solrodor.ferryman.model.HisRouteListItemModel
import com.solrodor.ferryman.model.HisRouteListItemNodeModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.HistoryRouteDetailTask
import java.io.File
import java.text.NumberFormat

class RouteHistoryDetailActivity : BaseActivity2() {

    /**
     * Null until the first successful request, so every read of it is a safe call.
     */
    private var routeModel: HisRouteListItemModel? = null
    private var bottomSheet: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Null until every planned segment has come back; calls made on it before then do nothing.
     */
    private var routeOverlay: HistoryRouteOverlay? = null
    /**
     * Created in onCreate, before any request can start planning.
     */
    private lateinit var routeSearch: RouteSearch

    /**
     * Index, within planRouteSegments' filtered node list, of the start node of the segment being
     * planned; reset to 0 on each run and advanced only in the search callbacks.
     */
    private var nodeIndex = 0
    /**
     * The real track starts shown and the planned path starts hidden; the two switches in
     * setupMapOverlay flip these flags.
     */
    private var planPathEnabled = false

    /**
     * Recorded track points taken from point_list by initData.
     */
    private val trackLatLngs = arrayListOf<LatLng>()

    private val nodeAdapter: BaseMultiAdapter<HisRouteListItemNodeModel> =
        RouteHistoryDetailAdapter(this)
    private val pagerAdapter: RouteNodePagerAdapter =
        RouteNodePagerAdapter(this)

    /**
     * At most two fraction digits and no grouping separators, so 12.3456 formats as "12.35" and
     * 1234.5 as "1234.5".
     */
    private val distanceFormat: NumberFormat =
        NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 2
            isGroupingUsed = false
        }

    /**
     * Polylines of every planned segment joined in node order.
     */
    private val planLatLngs = arrayListOf<LatLng>()


    private var realPathEnabled = true


    // 地图移动到指定位置并选中对应的节点或收派员
    fun moveToLatLng(latlng: LatLng, position: Int? = null) {
        // A non-null position means the pager sent the call; the node at that index is selected,
        // and get throws if the index is out of range.
        if (position != null) {
            val hisRouteListItemNodeModel = routeModel?.hisRouteNodeInfos?.get(position)
            hisRouteListItemNodeModel?.let {
                routeOverlay?.refreshSelectedNode(it)

                val viewPager = findViewById<ViewPager>(ViewIds.hisRouteDetailVp)
                // Setting a new page fires onPageSelected, which calls this method again with the
                // same position; this check then finds the page already current and stops the
                // loop.
                if (viewPager.currentItem != position) {
                    viewPager.currentItem = position
                }
            }
        } else {
            // Marker taps carry no position, so the tapped coordinate is matched by exact Double
            // equality: first against employee or rider positions, then against node or operate
            // coordinates.
            val refreshEmployee =
                routeOverlay?.selectedModel?.employeeLocationList?.firstOrNull { it.employeeLat == latlng.latitude && it.employeeLng == latlng.longitude || it.riderLat == latlng.latitude && it.riderLng == latlng.longitude }
            if (refreshEmployee != null) {
                routeOverlay?.refreshSelectedShoupai(refreshEmployee)
            }else{
                routeModel?.hisRouteNodeInfos?.firstOrNull { it.lat == latlng.latitude && it.lng == latlng.longitude || it.operateLat == latlng.latitude && it.operateLng == latlng.longitude }
                    ?.let {
                        routeOverlay?.refreshSelectedNode(it)

                        // The node came from this list, so indexOf finds it; the 0 is used only
                        // when the list is null.
                        val designatedPosition = routeModel?.hisRouteNodeInfos?.indexOf(it) ?: 0
                        // 设置 ViewPager 的当前项
                        val viewPager = findViewById<ViewPager>(ViewIds.hisRouteDetailVp)
                        if (viewPager.currentItem != designatedPosition) {
                            viewPager.currentItem = designatedPosition
                        }
                    }
            }
        }
        // The camera moves and the sheet collapses even when no entry matched.
        routeOverlay?.smoothMoveToPosition(latlng)
        bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setupNodeViews() {
        val nodeRecyclerView = findViewById<RecyclerView>(ViewIds.hisRouteDetailRv)
        nodeRecyclerView.layoutManager = LinearLayoutManager(this)
        nodeRecyclerView.adapter = nodeAdapter
        nodeAdapter.setData(routeModel?.hisRouteNodeInfos)

        pagerAdapter.populateRouteViews(routeModel?.hisRouteNodeInfos ?: emptyList())
        val nodeViewPager = findViewById<ViewPager>(ViewIds.hisRouteDetailVp)
        // Keeps two pages on each side of the current page alive.
        nodeViewPager.offscreenPageLimit = 2
        nodeViewPager.pageMargin = AppUtils2.dpToPx(this@RouteHistoryDetailActivity, 8F)
        nodeViewPager.adapter = pagerAdapter
        nodeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Uses the operate coordinates only when both are above 0.0001; for example,
                // operateLat 0.0 falls back to lat/lng.
                routeModel?.hisRouteNodeInfos?.get(position)?.let {
                    moveToLatLng(
                        if ((it.operateLat ?: 0.0) > 0.0001 && (it.operateLng
                                ?: 0.0) > 0.0001
                        ) LatLng(
                            it.operateLat ?: 0.0,
                            it.operateLng ?: 0.0
                        )
                        else LatLng(it.lat ?: 0.0, it.lng ?: 0.0), position
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun updateDistanceTexts() {
        // Distances come in metres, so 5230.0 is shown as "5.23 公里".
        val formatDistance: (Double) -> String = { meters ->
            "${distanceFormat.format(meters / 1000)} 公里"
        }

        findViewById<TextView>(ViewIds.hisTrackRealDistanceTv).text =
            formatDistance(routeModel?.total_distance ?: 0.0)

        findViewById<TextView>(ViewIds.hisTrackPlanDistanceTv).text =
            formatDistance(routeModel?.scheduledDistance ?: 0.0)

        // Planning starts only after the labels are set, on the same routeModel.
        planRouteSegments()
    }

    fun planRouteSegments() {
        // Keeps nodes whose lat is above 0.0001 or whose lng is above 0.00001. When none remain,
        // the method shows the toast and stops, and no overlay is built.
        val nodes = routeModel?.hisRouteNodeInfos
            ?.filter { (it.lat ?: 0.0) > 0.0001 || (it.lng ?: 0.0) > 0.00001 }
            ?.takeIf { it.isNotEmpty() }
            ?: run {
                AppUtils2.showSuccessToast("路线数据为空")
                return
            }

        // requestData runs on every resume, so the index and the planned points are reset before a
        // new run.
        nodeIndex = 0
        planLatLngs.clear()

        // 逐段规划相邻节点之间的路线
        val planner = object {
            fun fetchNext() {
                // With 3 nodes, the segments 0→1 and 1→2 are searched; when nodeIndex reaches 2,
                // the overlay is built. With 1 node, no search is made.
                if (nodeIndex == nodes.size - 1) {
                    dismissLoadingDialog()
                    setupMapOverlay(nodes)
                    return
                }
                val start = nodes[nodeIndex]
                val end = nodes[nodeIndex + 1]
                val query = RouteSearch.FromAndTo(
                    LatLonPoint(start.lat ?: 0.0, start.lng ?: 0.0),
                    LatLonPoint(end.lat ?: 0.0, end.lng ?: 0.0)
                )

                // Vehicle category "0" plans a riding route; every other value plans a driving
                // route with mode 0.
                if (RiderManager.getInstance().getVehicleCategory() == "0") {
                    routeSearch.calculateRideRouteAsyn(RouteSearch.RideRouteQuery(query))
                } else {
                    routeSearch.calculateDriveRouteAsyn(
                        RouteSearch.DriveRouteQuery(query, 0, null, null, "")
                    )
                }
            }
        }

        // Each run replaces the listener. The next search starts only from inside a callback, so
        // only one request is out at a time and planLatLngs stays in node order.
        routeSearch.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
                // Only the first path is used; the polylines of all its steps are added in order.
                result?.paths?.takeIf { it.isNotEmpty() }?.let { paths ->
                    val path = paths[0]
                    for (step in path.steps) {
                        planLatLngs += step.polyline.map { LatLng(it.latitude, it.longitude) }
                    }
                    nodeIndex++
                    planner.fetchNext()
                } ?: run {
                    AppUtils2.showSuccessToast("路线规划信息查询失败，请稍后重试")
                    finish()
                }
            }

            override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
                result?.paths?.takeIf { it.isNotEmpty() }?.let { paths ->
                    val path = paths[0]
                    for (step in path.steps) {
                        planLatLngs += step.polyline.map { LatLng(it.latitude, it.longitude) }
                    }
                    nodeIndex++
                    planner.fetchNext()
                } ?: run {
                    AppUtils2.showSuccessToast("路线规划信息查询失败，请稍后重试")
                    finish()
                }
            }

            // Only ride and drive queries are sent, so these callbacks do nothing.
            override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {}
            override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {}
        })

        planner.fetchNext()
    }

    fun showAbnormalEmployeeDialog() {
        // Lists only the entries whose employee_range_type is 2, taken from the node the overlay
        // has selected.
        val employees =
            routeOverlay?.selectedModel?.employeeLocationList?.filter { it.employee_range_type == 2 }
                ?: emptyList()

        var content = ""
        // Each entry is a bold "index、工号 code" line, then the time indented by six non-breaking
        // spaces; a <br/> separates entries but does not follow the last one.
        employees.forEachIndexed { index, employeeTrackItem ->
            content += "<strong>${index + 1}、工号 ${employeeTrackItem.employeeCode}</strong><br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;${employeeTrackItem.operateTime}${if (index != employees.size - 1) "<br/>" else ""}"
        }


        // With no matching entries, the dialog still opens, with the title "0位收派员位置异常" and empty
        // content.
        DialogHelper.showAcknowledgeTip(
            this@RouteHistoryDetailActivity,
            "${employees.size}位收派员位置异常",
            content,
            okText = "我知道了",
            { it.dismiss() }
        )
    }

    /**
     * 初始化地图overlay
     */
    private fun setupMapOverlay(list: List<HisRouteListItemNodeModel>) {

        // Each switch flips its own flag and icon, then passes both flags to the overlay, so the
        // two paths can be shown or hidden independently.
        findViewById<ConstraintLayout>(ViewIds.hisRealSwitchCl).setOnClickListener {
            if (realPathEnabled) {
                realPathEnabled = false
                findViewById<ImageView>(ViewIds.hisTrackRealSwitchIv).setImageResource(R.drawable.img_device_list_switch_off)
                // 隐藏
            } else {
                realPathEnabled = true
                findViewById<ImageView>(ViewIds.hisTrackRealSwitchIv).setImageResource(R.drawable.img_device_list_switch_on)
            }
            routeOverlay?.refreshShowPath(realPathEnabled, planPathEnabled)
        }

        findViewById<ConstraintLayout>(ViewIds.hisTrackPlanSwitchCl).setOnClickListener {
            if (planPathEnabled) {
                planPathEnabled = false
                findViewById<ImageView>(ViewIds.hisTrackPlanSwitchIv).setImageResource(R.drawable.img_device_list_switch_off)
            } else {
                planPathEnabled = true
                findViewById<ImageView>(ViewIds.hisTrackPlanSwitchIv).setImageResource(R.drawable.img_device_list_switch_on)
            }
            routeOverlay?.refreshShowPath(realPathEnabled, planPathEnabled)
        }

        // The overlay gets both point lists and a new mutable copy of the filtered nodes;
        // operateRange falls back to 300 when the model has none.
        routeOverlay = HistoryRouteOverlay(
            this,
            findViewById<MapView>(ViewIds.hisRouteDetailMap).map,
            trackLatLngs,
            planLatLngs,
            list.toMutableList(),
            routeModel?.operateRange ?: 300,
            planPathEnabled,
            realPathEnabled,

            onMarkerClickListener = AMap.OnMarkerClickListener {
                moveToLatLng(LatLng(it.position.latitude, it.position.longitude))
                // Returning true tells AMap the tap is handled.
                return@OnMarkerClickListener true
            }
        )

        // The first node of the unfiltered list is selected at the start.
        routeOverlay?.refreshSelectedNode(routeModel?.hisRouteNodeInfos?.firstOrNull())

        routeOverlay?.zoomToSpan()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The track is rebuilt only when point_list has entries; otherwise trackLatLngs keeps what
        // it already held. A missing coordinate becomes 0.0.
        routeModel?.point_list?.takeIf { it.isNotEmpty() }?.let {
            trackLatLngs.clear()
            for (mItem in it) {
                trackLatLngs.add(LatLng(mItem.lat ?: 0.0, mItem.lng ?: 0.0))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        val style = MapStyleManager
        val mapView = findViewById<MapView>(ViewIds.hisRouteDetailMap)

        // The custom style is applied only when storage is available and the style file exists;
        // otherwise the default map style stays.
        if (style.isStorageAvailable()) {
            val filePath = style.getStyleFilePath()
            if (File(filePath).exists()) {
                mapView.map.setCustomMapStylePath(filePath)  // 设置自定义样式文件路径
                mapView.map.setMapCustomEnable(true)
            }
        }

        mapView.map.also {
            // Rotation, tilt and the zoom buttons are turned off, and pinch zoom scales around the
            // map centre.
            it.uiSettings.isRotateGesturesEnabled = false

            it.uiSettings.isTiltGesturesEnabled = false

            it.uiSettings.isZoomControlsEnabled = false

            it.uiSettings.setGestureScaleByMapCenter(true)

        }


        findViewById<ImageView>(ViewIds.hisRouteBackIv).setOnClickListener { finish() }
        findViewById<ConstraintLayout>(ViewIds.hisRouteDetailTipCl).setOnClickListener {
            routeOverlay?.zoomToSpan()
        }

        bottomSheet =
            BottomSheetBehavior.from(findViewById<ConstraintLayout>(ViewIds.hisRouteListModeCl))

        // When collapsed, only 38dp of the sheet stays visible.
        bottomSheet?.peekHeight = AppUtils2.dpToPx(this@RouteHistoryDetailActivity, 38f)

        bottomSheet?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    findViewById<ImageView>(ViewIds.hisRouteListModeIv).setImageResource(
                        R.drawable.map_bottom_line_down
                    )
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    findViewById<ImageView>(ViewIds.hisRouteListModeIv).setImageResource(R.drawable.map_bottom_line)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the cover darkens
                // as the sheet opens.
                findViewById<ImageView>(ViewIds.hisRouteBlackCoverIv).alpha = slideOffset
            }
        })

        bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED

        findViewById<ConstraintLayout>(ViewIds.hisRouteListModeTopCl).setOnClickListener {

            // The header toggles only between expanded and collapsed; a tap during dragging or
            // settling does nothing.
            if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else if (bottomSheet?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // The small and the full tip swap visibility, so exactly one of them is shown after each
        // tap.
        findViewById<ConstraintLayout>(ViewIds.hisRouteDetailTipSmallCl).setOnClickListener {
            findViewById<ViewGroup>(ViewIds.hisRouteDetailTipSmallCl).visibility =
                View.GONE
            findViewById<ViewGroup>(ViewIds.hisRouteDetailTipCl).visibility = View.VISIBLE
        }

        findViewById<ConstraintLayout>(ViewIds.hisRouteDetailTipCl).setOnClickListener {
            findViewById<ViewGroup>(ViewIds.hisRouteDetailTipSmallCl).visibility =
                View.VISIBLE
            findViewById<ViewGroup>(ViewIds.hisRouteDetailTipCl).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_route_history_detail)

        // AMap's MapView needs the activity lifecycle calls forwarded; here and in the overrides
        // below, each one goes to the map.
        findViewById<MapView>(ViewIds.hisRouteDetailMap).onCreate(savedInstanceState)

        routeSearch = RouteSearch(this)
        initView()


    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(ViewIds.hisRouteDetailMap)?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(ViewIds.hisRouteDetailMap).onPause()
    }

    override fun onResume() {
        super.onResume()

        findViewById<MapView>(ViewIds.hisRouteDetailMap).onResume()

        // The route is fetched again on every resume, which reruns planning and builds a new
        // overlay.
        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(ViewIds.hisRouteDetailMap).onSaveInstanceState(outState)
    }

    fun requestData() {
        showLoadingDialog()

        //网络请求
        RequestManager.getInstance()
            .register(HistoryRouteDetailTask(intent.getStringExtra("routeId") ?: routeId))
            .request(object : FerryOnSubscriberListener<HisRouteListItemModel>() {
                @SuppressLint("SetTextI18n")
                override fun onResultSuccess(t: HisRouteListItemModel) {

                    // routeModel must be set first, because the three calls below all read it.
                    routeModel = t

                    // 页面数据初始化
                    initData()

                    // 节点相关
                    setupNodeViews()

                    // 距离相关文案
                    updateDistanceTexts()
                }


                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
    }

    companion object {
        /**
         * Shared by all instances; requestData reads it only when the intent carries no "routeId".
         * It holds only what the last start() call set.
         */
        private var routeId: String = ""

        /**
         * Stores the id both in the companion and as the "routeId" extra before the activity
         * starts.
         */
        fun start(activity: FragmentActivity, routeID: String) {
            routeId = routeID
            activity.startActivity(
                Intent(
                    activity,
                    RouteHistoryDetailActivity::class.java
                ).putExtra("routeId", routeID)
            )
        }
    }

    /**
     * Each status carries a fixed integer code: 1, 2 or 3.
     */
    enum class RouteStatus(val code: Int) {
        Normal(1),
        OffLimit(2),
        Undo(3)
    }
}
