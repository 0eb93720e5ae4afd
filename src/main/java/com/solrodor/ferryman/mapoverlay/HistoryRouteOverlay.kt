/*
 * Draws one historical route on an AMap: textured polylines for the recorded and planned tracks,
 * flag markers at node stations, markers and code bubbles at operation points, and, for the
 * selected node, a range circle, employee and rider markers and the lines joining them. Nothing is
 * drawn at construction. Each refresh method clears the whole map and calls addToMap, which
 * rebuilds every object from the constructor lists and the two current selections. Coordinates at
 * or below small thresholds count as absent and are skipped. zoomToSpan fits the camera to the
 * track and the node coordinates.
 */
package com.solrodor.ferryman.mapoverlay

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import app.common.shared.AppUtils2
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.BitmapDescriptorFactory.fromResource
import com.amap.api.maps.model.BitmapDescriptorFactory.fromView
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.EmployeeTrackItem
import com.solrodor.ferryman.model.HisRouteListItemNodeModel
import com.solrodor.ferryman.routehistory.RouteHistoryDetailActivity
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The constructor only stores its inputs and sets aMap. A null nodeList yields empty station and
 * operation lists. operateRange is used directly as the circle radius in meters. Both selections
 * start null, so the first drawing comes from a refresh call.
 */
class HistoryRouteOverlay(
    context: Context,
    amap: AMap,
    //轨迹点坐标
    private val trackList: List<LatLng>,
    //计划轨迹点坐标
    private val planTrackList:List<LatLng>,
    //节点点坐标
    private val nodeList: List<HisRouteListItemNodeModel>?,
    //揽收范围，单位：米
    private val operateRange: Int,
    private var isShowPlanTrack:Boolean,
    private var isShowRealTrack:Boolean,
    private val onMarkerClickListener: AMap.OnMarkerClickListener
) : RouteOverlay(context) {

    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Built with the same size and order as nodeList, so an index here also indexes nodeList. Null
     * latitude or longitude becomes 0.0, and the marker filters then drop it.
     */
    private val nodeStationList: List<LatLng> =
        nodeList?.map { LatLng(it.lat ?: 0.0, it.lng ?: 0.0) } ?: mutableListOf()
    /**
     * Index-aligned with nodeList in the same way, but it uses the operate coordinates instead of
     * the station coordinates.
     */
    private val operationPointList: List<LatLng> =
        nodeList?.map { LatLng(it.operateLat ?: 0.0, it.operateLng ?: 0.0) } ?: mutableListOf()

    /**
     * Both builders are replaced on every addToMap by initPolylineOptions. Reusing them would
     * append the same points again on each redraw.
     */
    private var mPolylineOptions_plan: PolylineOptions? = null
    private var mPolylineOptions_track: PolylineOptions? = null

    /**
     * Changed only by refreshSelectedNode. It drives the range circle, the enlarged icons, the
     * employee and rider markers, and the connecting lines.
     */
    var selectedModel: HisRouteListItemNodeModel? = null
        private set
    /**
     * Reset to null whenever a different node is selected.
     */
    var selectedShoupaiModel: EmployeeTrackItem? = null
        private set


    init {
        aMap = amap
    }

    /**
     * Fresh builders must exist before addAll fills them. Any Throwable is only printed, so a
     * failure partway leaves on the map whatever was added before it.
     */
    private fun addToMap() {
        try {
            initPolylineOptions()
            mPolylineOptions_track?.addAll(trackList)
            mPolylineOptions_plan?.addAll(planTrackList)
            showRangeCircle()
            showPolyline()
            showShoupaiRiderLines()
            showMarkers()
            showRiderMarkers()
            showShoupaiMarkers()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * A station is drawn only if both latitude and longitude exceed 0.0001. A node with a null lat
     * therefore gets no flag, and neither does any point with a non-positive coordinate. Selection
     * is exact Double equality with selectedModel's lat and lng. Two nodes with identical
     * coordinates would both get the big icon.
     */
    private fun getNodeStationMarkers(): List<MarkerOptions> {
        val list = mutableListOf<MarkerOptions>()
        nodeStationList.forEachIndexed { index, lng ->
            if (!(lng.latitude <= 0.0001 || lng.longitude <= 0.0001)) {
                val isSelected =
                    lng.latitude == selectedModel?.lat && lng.longitude == selectedModel?.lng
                // get(index) is in range because nodeStationList was mapped one-to-one from
                // nodeList.
                val isUnDo = nodeList?.get(index)?.range_type == RouteHistoryDetailActivity.RouteStatus.Undo.code
                val icon = if (isSelected) {
                    //选中的节点
                    if (isUnDo) {
                        //未揽
                        fromResource(R.drawable.map_flag_weijiebo_big)
                    } else {
                        fromResource(R.drawable.map_flag_plan_big)
                    }
                } else {
                    //非选中的节点
                    if (isUnDo) {
                        //未揽
                        fromResource(R.drawable.map_flag_weijiebo)
                    } else {
                        //已揽
                        fromResource(R.drawable.map_flag_plan)
                    }
                }

                // The anchor (0.35, 0.9) puts the geographic point near the lower left of the flag
                // image.
                val option = MarkerOptions()
                    .position(lng)
                    .icon(icon)
                    .infoWindowEnable(false)
                    .anchor(0.35f, 0.9f)
                list.add(option)
            }
        }
        return list
    }

    /**
     * The icon depends only on whether range_type or node_employee_range_type equals the OffLimit
     * code. If either does, the abnormal icon is used. The selected and unselected branches choose
     * the same resources.
     */
    private fun getOperationPointMarkers(): List<MarkerOptions> {
        val list = mutableListOf<MarkerOptions>()
        operationPointList.forEachIndexed { index, lng ->
            if (!(lng.latitude <= 0.0001 || lng.longitude <= 0.0001)) {
                val isSelected =
                    lng.latitude == selectedModel?.operateLat && lng.longitude == selectedModel?.operateLng
                val model = nodeList?.get(index)
                val noAbnormal =
                    model?.range_type != RouteHistoryDetailActivity.RouteStatus.OffLimit.code && model?.node_employee_range_type != RouteHistoryDetailActivity.RouteStatus.OffLimit.code
                //选中与非选中的操作点使用相同图标
                val icon = if (isSelected) {
                    if (noAbnormal) {
                        fromResource(R.drawable.map_operate_zhengchang)
                    } else {
                        fromResource(R.drawable.map_operate_yichang)
                    }
                } else {
                    if (noAbnormal) {
                        fromResource(R.drawable.map_operate_zhengchang)
                    } else {
                        fromResource(R.drawable.map_operate_yichang)
                    }
                }
                val option = MarkerOptions()
                    .position(lng)
                    .icon(icon)
                    .infoWindowEnable(false)
                    .anchor(0.5f, 0.5f)
                list.add(option)
            }
        }
        return list
    }


    /**
     * Returns a circle around the first station whose coordinates equal the selected node's. With
     * no selection, comparing against null is false, so no circle is drawn. An operateRange of 500
     * gives a 500 m radius.
     */
    private fun getRangeCircle(): CircleOptions? {
        return nodeStationList.firstOrNull { it.latitude == selectedModel?.lat && it.longitude == selectedModel?.lng }
            ?.let {
                CircleOptions()
                    .center(LatLng(it.latitude, it.longitude))
                    .fillColor(AppUtils2.getThemeColorAlt(R.color.color_1A11C28D))
                    .strokeColor(AppUtils2.getThemeColorAlt(R.color.color_FF0FC38D))
                    .strokeWidth(3f)
                    .radius(operateRange.toDouble())
            }
    }

    /**
     * Rider points use a 0.1 threshold instead of 0.0001. Selection compares the item's employee
     * coordinates with selectedShoupaiModel's, so a rider marker grows together with the employee
     * marker of the same item.
     */
    private fun getRiderMarkers(): List<MarkerOptions> {
        val list = mutableListOf<MarkerOptions>()
        //骑手点
        selectedModel?.employeeLocationList?.forEach { item ->
            if (!((item.riderLat ?: 0.0) <= 0.1 || (item.riderLng ?: 0.0) <= 0.1)) {
                val isAbnormal =
                    item.employee_range_type == RouteHistoryDetailActivity.RouteStatus.OffLimit.code
                val isSelected = item.employeeLat == selectedShoupaiModel?.employeeLat && item.employeeLng == selectedShoupaiModel?.employeeLng
                val icon: BitmapDescriptor = if (isSelected) {
                    if (isAbnormal) {
                        fromResource(R.drawable.map_operate_yichang_big)
                    } else {
                        fromResource(R.drawable.map_operate_zhengchang_big)
                    }
                } else {
                    if (isAbnormal) {
                        fromResource(R.drawable.map_operate_yichang)
                    } else {
                        fromResource(R.drawable.map_operate_zhengchang)
                    }
                }
                val option = MarkerOptions()
                    .position(LatLng(item.riderLat ?: 0.0, item.riderLng ?: 0.0))
                    .icon(icon)
                    .infoWindowEnable(false)
                    .anchor(0.5f, 0.5f)
                list.add(option)
            }
        }
        return list
    }

    /**
     * All recorded track points are included unfiltered. Node points are included only when
     * positive, and the planned track is not included. Any exception from building the bounds is
     * caught in zoomToSpan.
     */
    private fun getRouteLatLngBounds(): LatLngBounds = LatLngBounds.builder().apply {
        trackList.forEach {
            include(it)
        }
        nodeList?.forEach {
            if ((it.lat ?: 0.0) > 0.0 && (it.lng ?: 0.0) > 0.0)
                include(LatLng(it.lat ?: 0.0, it.lng ?: 0.0))
            if ((it.operateLat ?: 0.0) > 0.0001 && (it.operateLng ?: 0.0) > 0.0001)
                include(LatLng(it.operateLat ?: 0.0, it.operateLng ?: 0.0))
        }
    }.build()

    /**
     * Icons follow the same rule as the rider markers: OffLimit means abnormal, and a coordinate
     * match with selectedShoupaiModel means the big variant. This list has no coordinate check.
     */
    private fun getShoupaiMarkers(): List<MarkerOptions> {
        val list = mutableListOf<MarkerOptions>()
        //手牌员点
        selectedModel?.employeeLocationList?.forEach { item ->
            val isAbnormal =
                item.employee_range_type == RouteHistoryDetailActivity.RouteStatus.OffLimit.code
            val isSelected = item.employeeLat == selectedShoupaiModel?.employeeLat && item.employeeLng == selectedShoupaiModel?.employeeLng
            val icon: BitmapDescriptor = if (isSelected) {
                if (isAbnormal) {
                    fromResource(R.drawable.map_shoupaiyuan_yichang_big)
                } else {
                    fromResource(R.drawable.map_shoupaiyuan_zhengchang_big)
                }
            } else {
                if (isAbnormal) {
                    fromResource(R.drawable.map_shoupaiyuan_yichang)
                } else {
                    fromResource(R.drawable.map_shoupaiyuan_zhengchang)
                }
            }
            val option = MarkerOptions()
                .position(LatLng(item.employeeLat ?: 0.0, item.employeeLng ?: 0.0))
                .icon(icon)
                .infoWindowEnable(false)
                .anchor(0.5f, 0.5f)
            list.add(option)
        }
        return list
    }

    /**
     * One bubble per node, showing deptCode in brackets and placed at its operation point. The
     * view is styled before fromView turns it into a bitmap, because later changes to the view
     * would not reach the marker. The == check uses the model's equals.
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    private fun getTipViewMarkers(): List<MarkerOptions> {
        val list = mutableListOf<MarkerOptions>()
        nodeList?.forEach { node ->
            val view = LayoutInflater.from(mContext).inflate(R.layout.marker_history_route_node_tip, null)
            val llView = view.findViewById<TextView>(R.id.markerHisRouteNode)
            //设置操作网点code
            llView.text = "[${node.deptCode}]"

            if (node == selectedModel) {
                //选中的节点
                llView.setTextColor(AppUtils2.getThemeColorAlt(R.color.white))
                llView.setBackgroundResource(R.drawable.bubble_green_new)
            } else {
                //非选中的节点,使用白色气泡
                llView.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_333333))
                llView.setBackgroundResource(R.drawable.bubble_white_new)
            }

            // The descriptor is created before the coordinate check, so a view is inflated even
            // for nodes that are then skipped.
            val descriptor = fromView(view)
            if (!((node.operateLat ?: 0.0) <= 0.0001 || (node.operateLng ?: 0.0) <= 0.0001)) {
                //操作点规划点就是操作点
                val option = MarkerOptions()
                    .position(LatLng((node.operateLat ?: 0.0), (node.operateLng ?: 0.0)))
                    .icon(descriptor)
                    .infoWindowEnable(false)
                    .anchor(0.5f, 0.9f)
                list += option
            }
        }
        return list
    }

    /**
     * The two builders differ only in their texture resource. Both are 80 wide and solid.
     */
    private fun initPolylineOptions() {
        mPolylineOptions_track = null
        mPolylineOptions_track = PolylineOptions()
        mPolylineOptions_track?.setUseTexture(true)
        mPolylineOptions_track?.width(80f)
        mPolylineOptions_track?.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.map_texture))
        mPolylineOptions_track?.setDottedLine(false)

        mPolylineOptions_plan = null
        mPolylineOptions_plan = PolylineOptions()
        mPolylineOptions_plan?.setUseTexture(true)
        mPolylineOptions_plan?.width(80f)
        mPolylineOptions_plan?.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.map_texture_blue))
        mPolylineOptions_plan?.setDottedLine(false)
    }

    /**
     * The single click listener passed to the constructor is set on the map again after every
     * redraw.
     */
    private fun showMarkers() {
        //显示调度员路线上的点
        getNodeStationMarkers().forEach {
            aMap?.addMarker(it)
        }
        //显示揽件点
        getOperationPointMarkers().forEach {
            aMap?.addMarker(it)
        }
         getOperationPointMarkers().forEach {
            aMap?.addMarker(it)
        }
        //显示操作网点tipView
        getTipViewMarkers().forEach {
            aMap?.addMarker(it)
        }
        aMap?.setOnMarkerClickListener(onMarkerClickListener)
    }


    /**
     * The flags come from the constructor or from refreshShowPath. When both are set, the plan
     * line is added first.
     */
    private fun showPolyline() {
        //显示轨迹线
        if (isShowPlanTrack){
            addPolyLine(mPolylineOptions_plan)
        }
        if(isShowRealTrack){
            addPolyLine(mPolylineOptions_track)
        }
    }

    private fun showRangeCircle() {
        getRangeCircle()?.let {
            aMap?.addCircle(it)
        }
    }

    private fun showRiderMarkers() {
        getRiderMarkers().forEach { markerOptions ->
            aMap?.addMarker(markerOptions)
        }
    }

    private fun showShoupaiMarkers() {
        getShoupaiMarkers().forEach {
            aMap?.addMarker(it)
        }
        showShoupaiTipMarker()
    }

    /**
     * Lines are drawn only when the selected node's range_type differs from the Undo code. With no
     * selection, employeeLocationList is null and nothing is drawn. For example, if riderLat is
     * null it becomes 0.0, which is ≤ 0.1, so the line starts at the selected node's operation
     * point instead of the rider position.
     */
    private fun showShoupaiRiderLines() {
        val list = mutableListOf<PolylineOptions>()
        val range_type = selectedModel?.range_type
        if (range_type != RouteHistoryDetailActivity.RouteStatus.Undo.code) {
            selectedModel?.employeeLocationList?.forEach {
                //连接线连接骑手定位点与手牌员点
                //骑手定位点可能出现为空的情况，所以这里做兼容处理
                val start: LatLng = if ((it.riderLat ?: 0.0) <= 0.1 || (it.riderLng ?: 0.0) <= 0.1) {
                    LatLng(
                        selectedModel?.operateLat ?: 0.0,
                        selectedModel?.operateLng ?: 0.0
                    )
                } else {
                    LatLng(it.riderLat ?: 0.0, it.riderLng ?: 0.0)
                }
                val isAbnormal =
                    it.employee_range_type == RouteHistoryDetailActivity.RouteStatus.OffLimit.code
                val end = LatLng(it.employeeLat ?: 0.0, it.employeeLng ?: 0.0)
                val startToShoupai = PolylineOptions().apply {
                    width(10f)
                    // OffLimit items get an orange line and all others green, matching the
                    // abnormal and normal marker icons.
                    val color = if (isAbnormal) R.color.color_orange else R.color.color_green
                    color(AppUtils2.getThemeColorAlt(color))
                    add(start)
                    add(end)
                }
                list += startToShoupai
            }
            list.forEach {
                aMap?.addPolyline(it)
            }
        }
    }

    /**
     * Shows a bubble for the selected employee only, with employeeCode and operateTime as given.
     * The anchor y of 1.2 lifts the bubble above the employee point.
     */
    private fun showShoupaiTipMarker() {
        selectedShoupaiModel?.let { model ->
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.marker_history_route_shoupai_tip, null)
            val sfcodeView = view.findViewById<TextView>(R.id.markerHisRouteShoupaiSfcode)
            val timeView = view.findViewById<TextView>(R.id.markerHisRouteShoupaiTime)
            sfcodeView.text = model.employeeCode
            timeView.text = model.operateTime
            val descriptor = fromView(view)
            if (!((model.employeeLat ?: 0.0) <= 0.0001 || (model.employeeLng ?: 0.0) <= 0.0001)) {
                val option = MarkerOptions()
                    .position(LatLng((model.employeeLat ?: 0.0), (model.employeeLng ?: 0.0)))
                    .icon(descriptor)
                    .infoWindowEnable(false)
                    .anchor(0.15f, 1.2f)
                aMap?.addMarker(option)
            }
        }
    }

    /**
     * A null or unchanged node causes no redraw, so the current selection cannot be cleared here.
     * A new node clears the employee selection, because the employee items come from the node's
     * own employeeLocationList.
     */
    fun refreshSelectedNode(selectedModel: HisRouteListItemNodeModel?) {
        if (selectedModel == this.selectedModel) return
        else {
            if (selectedModel != null) {
                aMap?.clear()
                this.selectedModel = selectedModel
                this.selectedShoupaiModel = null
                addToMap()
            }
        }
    }

    /**
     * The selected node is kept and only the employee highlight changes. Passing null is ignored,
     * so only a node change clears this selection.
     */
    fun refreshSelectedShoupai(selectedShoupaiModel: EmployeeTrackItem?) {
        if (selectedShoupaiModel == this.selectedShoupaiModel) {
            return
        }
        if (selectedShoupaiModel != null) {
            aMap?.clear()
            this.selectedShoupaiModel = selectedShoupaiModel
            addToMap()
        }
    }

    /**
     * Always clears and redraws, even when both flags are unchanged.
     */
    fun refreshShowPath(isShowRealTrack:Boolean,isShowPlanTrack: Boolean) {
        this.isShowRealTrack = isShowRealTrack
        this.isShowPlanTrack = isShowPlanTrack
        aMap?.clear()
        addToMap()
    }

    /**
     * Returns early when no map is attached. The padding passed to newLatLngBoundsRect is 150
     * left, 150 right, 200 top and 400 bottom.
     */
    override fun zoomToSpan() {
        if (aMap == null) return
        try {
            aMap?.animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(
                    getRouteLatLngBounds(),
                    150, 150, 200, 400
                )
            )
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }


}
