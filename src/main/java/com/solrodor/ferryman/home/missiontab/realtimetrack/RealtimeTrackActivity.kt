/*
 * Loads one route's nodes, its actual track and its planned route, and shows them on an AMap map
 * with a synced pager of node cards. start() puts routeId and selectedNodeIndex into companion
 * state and then launches the activity. onCreate prepares the map and RouteSearch, and initView
 * installs listeners, including the marker listener the overlay needs. Each onResume calls
 * requestData, which fills trackPoints and binds the pager, then chains one async route search per
 * consecutive node pair into routePoints; the overlay is created only after the last pair. Marker
 * clicks and page selection both go through focusOnNode, which keeps the map highlight and the
 * pager page in step.
 */
package com.solrodor.ferryman.home.missiontab.realtimetrack

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.FragmentActivity
import app.common.base.BaseActivity2
import app.courier.support.RiderManager
import app.car.switchmap.RealtimeTrackPagerAdapter
import app.common.shared.AppUtils2
import app.common.shared.MapStyleManager
import app.location.LocationCallback
import app.location.LocateError
import app.location.LocationHolder
import app.request.RequestManager
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RidePath
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.solrodor.ferryman.R
import com.solrodor.ferryman.mapoverlay.RealtimeTrackOverlay
import com.solrodor.ferryman.model.RealtimeTrackModel
import com.solrodor.ferryman.network.FerryOnSubscriberListener
import com.solrodor.ferryman.network.task.kotlinui.RealtimeTrackTask
import com.solrodor.mapsdk.location.SFLocation
import kotlinx.android.synthetic.main.activity_realtime_track.*
import java.io.File
import java.text.NumberFormat

/**
 *航线实时轨迹Activity
 */
class RealtimeTrackActivity : BaseActivity2() {

    /**
     * The arguments travel in shared companion state rather than Intent extras, so they must be
     * set before launching and stay set for any later instance.
     */
    companion object {
        var routeId = ""

        var selectedNodeIndex = 0

        fun start(activity: FragmentActivity, routeID: String, selectedNodeIndex: Int){
            this.routeId = routeID
            this.selectedNodeIndex = selectedNodeIndex
            activity.startActivity(Intent(activity, RealtimeTrackActivity::class.java))
        }
    }

    /**
     * Actual track points from pointList; requestData replaces them on each successful response.
     */
    private val trackPoints = mutableListOf<LatLng>()

    /**
     * Planned route polyline built from every segment in node order; requestData clears it before
     * planning starts again.
     */
    private val routePoints = mutableListOf<LatLng>()

    /**
     * Set only in requestData's success branch, so focusOnNode and the pager callbacks depend on a
     * response having arrived.
     */
    private lateinit var trackModel: RealtimeTrackModel

    private lateinit var routeSearch: RouteSearch

    /**
     * Index of the first node in the pair being searched; the route listener advances it after
     * each result.
     */
    private var segmentIndex = 0

    /**
     * Stays null until every segment is planned, so earlier ?. calls do nothing.
     */
    private var trackOverlay: RealtimeTrackOverlay? = null

    private lateinit var onMarkerClickListener: AMap.OnMarkerClickListener

    /**
     * Km values are rounded to two decimals without grouping, e.g. 12345.6 m / 1000 = 12.3456
     * shows as "12.35", and 1234.5 shows as "1234.5".
     */
    private val distanceFormat = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = 2
        isGroupingUsed = false
    }

    /**
     * 实际轨迹开关
     */
    var realSwitchOn = true

    /**
     * 规划轨迹开关
     */
    var planSwitchOn = true

    /**
     * A marker click passes no realIndex, so the node is found by exact coordinate equality and
     * the page is its 1-based index minus one, e.g. node index 3 gives page 2. Page selection
     * passes realIndex, which must be a valid nodeList position. Both paths highlight the node,
     * change the page only if it differs, then pan.
     */
    private fun focusOnNode(latLng: LatLng, realIndex: Int? = null){
        if (realIndex == null){
            val currentNode = trackModel.nodeList?.firstOrNull { it.lat == latLng.latitude && it.lng == latLng.longitude }
            currentNode?.let {
                trackOverlay?.refreshSelectedNode(it)
                // 节点序号从1开始，页码从0开始
                if (realtimeTrackVp.currentItem != (it.index ?: 0) - 1){
                    // Changing currentItem fires onPageSelected, which calls back here with
                    // realIndex; the page then already matches, so the calls stop.
                    realtimeTrackVp.currentItem = (it.index ?: 0) - 1
                }
                trackOverlay?.smoothMoveToPosition(latLng)
            }
        } else {
            val node = trackModel.nodeList?.get(realIndex)
            node?.let {
                trackOverlay?.refreshSelectedNode(it)
                if (realtimeTrackVp.currentItem != realIndex){
                    realtimeTrackVp.currentItem = realIndex
                }
                trackOverlay?.smoothMoveToPosition(latLng)
            }

        }
    }

    private val pagerAdapter = RealtimeTrackPagerAdapter(this)

    /**
     * Binds the node list to the adapter and maps each selected page back to the node at the same
     * position.
     */
    private fun setupPager(){
        pagerAdapter.bindNodes(trackModel.nodeList ?: emptyList())
        // Keeps two pages alive on each side of the current one.
        realtimeTrackVp.offscreenPageLimit = 2
        realtimeTrackVp.pageMargin = AppUtils2.dpToPx(this, 8f)
        realtimeTrackVp.adapter = pagerAdapter
        realtimeTrackVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                trackModel.nodeList?.get(position)?.let { currentNode ->
                    val lng = LatLng(currentNode.lat ?: 0.0, currentNode.lng ?: 0.0)
                    focusOnNode(lng, position)
                }
            }
        })
    }

    /**
     * 规划路线
     */
    private fun planRouteSegments(){
        // Planning always restarts from the first node pair.
        segmentIndex = 0

        // Each search is started by the previous one's callback, so n nodes give n-1 sequential
        // searches. With 4 nodes, lastIndex is 3, the pairs are 0-1, 1-2 and 2-3, and segmentIndex
        // 3 ends the chain. With 0 or 1 node the overlay is built right away with an empty
        // routePoints.
        fun planNextSegment(){
            val lastIndex = (trackModel.nodeList?.size ?: 0) - 1
            if (segmentIndex >= lastIndex){
                dismissLoadingDialog()
                createTrackOverlay()
            } else {
                // The !! calls hold because this branch runs only while segmentIndex + 1 <=
                // lastIndex.
                val node1 = trackModel.nodeList?.get(segmentIndex)!!
                val node2 = trackModel.nodeList?.get(segmentIndex + 1)!!
                // 设置起点和终点
                val start = LatLonPoint(node1.lat ?: 0.0, node1.lng ?: 0.0)  // 起点为A
                val end = LatLonPoint(node2.lat ?: 0.0, node2.lng ?: 0.0)    // 终点为B
                // 构造路径规划查询
                val fromAndTo = RouteSearch.FromAndTo(start, end)
                // A vehicle category of "0" selects ride routing and any other value selects drive
                // routing; the callback of the matching type continues the chain.
                if (RiderManager.getInstance().getVehicleCategory() == "0"){
                    val query = RouteSearch.RideRouteQuery(fromAndTo)
                    routeSearch.calculateRideRouteAsyn(query)
                } else {
                    // No pass-through points, avoid areas or avoid road are given.
                    val query = RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")
                    routeSearch.calculateDriveRouteAsyn(query)
                }
            }
        }

        // Only the ride and drive callbacks act, since only those query types are issued.
        routeSearch.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener{
            override fun onRideRouteSearched(rideRouteResult: RideRouteResult?, errorCode: Int) {
                // Success is judged only by whether paths is non-empty. An empty result closes the
                // screen, so no later segment is requested and no overlay is built.
                if (rideRouteResult == null || rideRouteResult.paths.isNullOrEmpty()){
                    AppUtils2.showSuccessToast("路线规划信息查询失败，请稍后重试")
                    finish()
                } else {
                    //取第一条路线
                    val path: RidePath = rideRouteResult.paths.first()
                    for (riderStep in path.steps) {
                        routePoints.addAll(riderStep.polyline.map { LatLng(it.latitude, it.longitude) })
                    }
                    // Advancing the index before recursing is what moves the chain forward;
                    // without it the same pair would be searched forever.
                    segmentIndex += 1
                    planNextSegment()
                }
            }

            override fun onDriveRouteSearched(
                driveRouteResult: DriveRouteResult?,
                errorCode: Int
            ) {
                if (driveRouteResult == null || driveRouteResult.paths.isNullOrEmpty()){
                    AppUtils2.showSuccessToast("路线规划信息查询失败，请稍后重试")
                    finish()
                } else {
                    //取第一条路线
                    val path: DrivePath = driveRouteResult.paths.first()
                    //规划的第一条路线，存在起路径点到终点会有多条规划路线
                    path.steps.forEach { driveStep ->
                        routePoints.addAll(driveStep.polyline.map { LatLng(it.latitude, it.longitude) })
                    }
                    segmentIndex += 1
                    planNextSegment()
                }
            }

            override fun onBusRouteSearched(
                result: BusRouteResult?,
                errorCode: Int
            ) {

            }

            override fun onWalkRouteSearched(
                result: WalkRouteResult?,
                errorCode: Int
            ) {

            }

        })

        planNextSegment()
    }

    @SuppressLint("SetTextI18n")
    private fun createTrackOverlay(){
        // Only an explicit true shows the actual track; null counts as false.
        val isShowReal = trackModel.isDoingRoute == true
        if (isShowReal){
            // The distance is divided by 1000 for the kilometre label, e.g. 2500.0 shows "2.5公里".
            realtimeTrackRealDistanceTv.text = "${distanceFormat.format((trackModel.realtime_distance ?: 0.0) / 1000)}公里"
            // Each tap flips the flag and the icon, then passes both flags to the overlay.
            realtimeTrackRealSwitchCl.setOnClickListener {
                if (realSwitchOn){
                    realSwitchOn = false
                    realtimeTrackRealSwitchIv.setImageResource(R.drawable.img_device_list_switch_off)
                } else {
                    realSwitchOn = true
                    realtimeTrackRealSwitchIv.setImageResource(R.drawable.img_device_list_switch_on)
                }
                trackOverlay?.refreshShowPath(realSwitchOn, planSwitchOn)
            }
        } else {
            // Here the actual-track switch is forced off and dimmed, and no click listener is
            // attached, so it cannot be turned on.
            realSwitchOn = false
            realtimeTrackRealSwitchIv.setImageResource(R.drawable.img_device_list_switch_off)
            realtimeTrackRealDistanceTv.alpha = 0.4f
            realtimeTrackRealDistanceTipTv.alpha = 0.4f
        }

        // A null planned distance shows "0公里".
        realtimeTrackPlanDistanceTv.text = "${distanceFormat.format((trackModel.schedule_distance ?: 0.0)  / 1000)}公里"

        realtimeTrackPlanSwitchCl.setOnClickListener {
            if (planSwitchOn){
                planSwitchOn = false
                realtimeTrackPlanSwitchIv.setImageResource(R.drawable.img_device_list_switch_off)
            } else {
                planSwitchOn = true
                realtimeTrackPlanSwitchIv.setImageResource(R.drawable.img_device_list_switch_on)
            }
            trackOverlay?.refreshShowPath(realSwitchOn, planSwitchOn)
        }

        // The overlay receives the live point lists and a copy of nodeList, and operateRange falls
        // back to 300. onMarkerClickListener must already be set by initView.
        trackOverlay = RealtimeTrackOverlay(this, realtimeTrackMap.map, trackPoints, routePoints, trackModel.nodeList?.toList(), trackModel.operateRange ?: 300, planSwitchOn, realSwitchOn, onMarkerClickListener)
        // selectedNodeIndex comes from start(); outside nodeList (an empty one) no node is selected.
        trackOverlay?.refreshSelectedNode(trackModel.nodeList?.getOrNull(selectedNodeIndex))
        // Zooming runs after the initial selection, so the camera ends on the whole span.
        trackOverlay?.zoomToSpan()
    }

    fun initView() {
        MapStyleManager.apply {
            // The custom style is applied only when storage is available and the style file
            // exists; otherwise the default style stays.
            if (isStorageAvailable()) {
                val stylePath = getStyleFilePath()
                val file = File(stylePath)
                if (file.exists()) {
                    realtimeTrackMap.map.setCustomMapStylePath(stylePath)
                    realtimeTrackMap.map.setMapCustomEnable(true)
                }
            }
        }

        realtimeTrackMap.map.uiSettings.isRotateGesturesEnabled = false
        realtimeTrackMap.map.uiSettings.isTiltGesturesEnabled = false
        realtimeTrackMap.map.uiSettings.isZoomControlsEnabled = false
        realtimeTrackMap.map.uiSettings.setGestureScaleByMapCenter(true)
        realtimeTrackMap.map.isMyLocationEnabled = true

        val myLocationStyle = MyLocationStyle().apply {
            myLocationType(5)
            strokeColor(AppUtils2.getThemeColorAlt(R.color.color_FF0FC38D))
            radiusFillColor(AppUtils2.getThemeColorAlt(R.color.color_1A11C28D))
        }
        realtimeTrackMap.map.setMyLocationStyle(myLocationStyle)

        // Returning true consumes the click, and the marker's position is used to look up its
        // node.
        onMarkerClickListener = object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                focusOnNode(LatLng(marker.position.latitude, marker.position.longitude))
                return true
            }
        }

        realtimeTrackBackIv.setOnClickListener {
            finish()
        }
        // Tapping either tip panel swaps it for the other one.
        realtimeTrackTipSmallCl.setOnClickListener {
            realtimeTrackTipSmallCl.visibility = View.GONE
            realtimeTrackTipCl.visibility = View.VISIBLE
        }
        realtimeTrackTipCl.setOnClickListener {
            realtimeTrackTipSmallCl.visibility = View.VISIBLE
            realtimeTrackTipCl.visibility = View.GONE
        }

        // Requests a single location fix; success pans to it, and both outcomes dismiss the
        // loading dialog.
        realtimeTrackLocationIv.setOnClickListener {
            showLoadingDialog()
            LocationHolder.getInstance().registerSingleCallback(object : LocationCallback {
                override fun onLocation(location: SFLocation?) {
                    dismissLoadingDialog()
                    location?.let {
                        trackOverlay?.smoothMoveToPosition(LatLng(it.latitude, it.longitude))
                    }
                }

                override fun onError(error: LocateError?, message: String?) {
                    dismissLoadingDialog()
                    AppUtils2.showSuccessToast("定位失败，请稍后重试")
                }
            })
        }
    }

    /**
     * setContentView must precede the view references, and RouteSearch must exist before any
     * planning runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_realtime_track)

        realtimeTrackMap.onCreate(savedInstanceState)

        routeSearch = RouteSearch(this)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()

        realtimeTrackMap?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        realtimeTrackMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        realtimeTrackMap.onResume()

        // Reloading on every resume clears and rebuilds both point lists.
        requestData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        realtimeTrackMap.onSaveInstanceState(outState)
    }

    /**
     * On success the loading dialog stays up until planNextSegment finishes the chain; the failure
     * paths dismiss it here, because onFinish does nothing.
     */
    fun requestData(){
        showLoadingDialog()
        RequestManager.getInstance().register(RealtimeTrackTask(routeId))
            .request(object : FerryOnSubscriberListener<RealtimeTrackModel>(){
                override fun onResultSuccess(data: RealtimeTrackModel?) {
                    if (data == null){
                        AppUtils2.showSuccessToast("请求实时轨迹失败，请稍后重试")
                        finish()
                    } else {
                        // trackModel is assigned first because the following lines read it.
                        this@RealtimeTrackActivity.trackModel = data
                        trackPoints.clear()
                        routePoints.clear()
                        trackPoints.addAll(trackModel.pointList?.map { LatLng(it.lat ?: 0.0, it.lng ?: 0.0 ) } ?: emptyList())
                        setupPager()
                        planRouteSegments()
                    }
                }

                override fun onResultFailure(code: Int, msg: String?) {
                    super.onResultFailure(code, msg)

                    dismissLoadingDialog()
                }

                override fun onExceptionFailure(e: Throwable?) {
                    super.onExceptionFailure(e)

                    dismissLoadingDialog()
                }

                override fun onFinish() {
                }

            })
    }
}
