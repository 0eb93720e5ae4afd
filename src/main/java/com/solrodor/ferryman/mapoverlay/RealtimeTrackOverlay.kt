/*
 * Draws a vehicle's realtime track and planned route on an AMap, along with station flags, one tip
 * bubble per department, arrival and leave markers, and a range circle around the selected
 * station. The data comes in once through the constructor. Nothing is drawn until
 * refreshSelectedNode or refreshShowPath runs: each clears the map and calls addToMap, which
 * builds the polyline options and then adds the circle, the enabled polylines and the markers, in
 * that order. The selected node and the two visibility flags are the state that carries from one
 * redraw to the next. zoomToSpan moves the camera to bounds covering both tracks and the node
 * positions that have positive coordinates.
 */
package com.solrodor.ferryman.mapoverlay

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.common.shared.AppUtils2
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.solrodor.ferryman.R
import com.solrodor.ferryman.model.CarArriveStatus
import com.solrodor.ferryman.model.CarLeftStatus
import com.solrodor.ferryman.model.RealtimeTrackNode
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The lists are only read. nodeList may be null, which yields no stations, tips or arrive/leave
 * markers. operateRange becomes the circle radius, which AMap reads as metres.
 */
class RealtimeTrackOverlay(
    context: Context,
    amap: AMap,
    private val realtimeTrackList: List<LatLng>,
    private val planTrackList: List<LatLng>,
    private val nodeList: List<RealtimeTrackNode>?,
    private val operateRange: Int,
    private var isShowPlanTrack: Boolean,
    private var isShowRealtimeTrack: Boolean,
    private val onMarkerClickListener: AMap.OnMarkerClickListener
) : RouteOverlay(context) {

    /**
     * Both polyline options stay null until the first addToMap, and each redraw rebuilds them.
     */
    private var mPolylineOptionsRealtime: PolylineOptions? = null
    private var mPolylineOptionsPlan: PolylineOptions? = null
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Changes only through refreshSelectedNode. It is compared with ==, so it matches any node
     * that equals it under RealtimeTrackNode's equals.
     */
    var selectedModel: RealtimeTrackNode? = null
        private set

    /**
     * Kotlin runs initializers in declaration order, so setAMap runs before nodeStationList below
     * is built.
     */
    init {
        setAMap(amap)
    }

    /**
     * Null lat or lng becomes 0.0, and getNodeStationMarkers then drops that point through its
     * 0.0001 threshold. A null nodeList gives an empty list.
     */
    private var nodeStationList: List<LatLng> = nodeList?.map { node ->
        LatLng(node.lat ?: 0.0, node.lng ?: 0.0)
    }?.toMutableList() ?: mutableListOf()

    /**
     * initPolylineOptions must run before showPolyline, which reads the options it builds. Any
     * Throwable is caught and printed, so a failure partway leaves on the map whatever was already
     * added.
     */
    private fun addToMap() {
        try {
            initPolylineOptions()
            showRangeCircle()
            showPolyline()
            showMarkers()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Each node gives at most one arrival marker and one leave marker, picked by status; the
     * selected node uses the _big icons. Any status outside the four checked adds nothing. Null
     * arrive or leave coordinates fall back to 0.0 and are not filtered here, unlike the station
     * and tip markers.
     */
    private fun getArriveLeftMarkers(): List<MarkerOptions> {
        val markerOptionList = mutableListOf<MarkerOptions>()

        nodeList?.forEach { node ->
            if (node == selectedModel) {
                if (node.carArriveStatus == CarArriveStatus.ArriveNormal) {
                    val arriveMarkerOptions = MarkerOptions()
                        .position(LatLng(node.carArriveLat ?: 0.0, node.carArriveLng ?: 0.0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_arrive_normal_big))
                        .infoWindowEnable(false)
                        .anchor(0.5f, 0.5f)
                    markerOptionList.add(arriveMarkerOptions)
                }
                if (node.carArriveStatus == CarArriveStatus.ArriveException) {
                    val arriveMarkerOptions = MarkerOptions()
                        .position(LatLng(node.carArriveLat ?: 0.0, node.carArriveLng ?: 0.0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_arrive_exception_big))
                        .infoWindowEnable(false)
                        .anchor(0.5f, 0.5f)
                    markerOptionList.add(arriveMarkerOptions)
                }
                if (node.carLeaveStatus == CarLeftStatus.LeftNormal) {
                    val leftMarkerOptions = MarkerOptions()
                        .position(LatLng(node.carLeaveLat ?: 0.0, node.carLeaveLng ?: 0.0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_leave_normal_big))
                        .infoWindowEnable(false)
                        .anchor(0.5f, 0.5f)
                    markerOptionList.add(leftMarkerOptions)
                }
                if (node.carLeaveStatus == CarLeftStatus.LeftException) {
                    val leftMarkerOptions = MarkerOptions()
                        .position(LatLng(node.carLeaveLat ?: 0.0, node.carLeaveLng ?: 0.0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_leave_exception_big))
                        .infoWindowEnable(false)
                        .anchor(0.5f, 0.5f)
                    markerOptionList.add(leftMarkerOptions)
                }
            } else {
                if (node.carArriveStatus == CarArriveStatus.ArriveNormal) {
                    val arriveMarkerOptions = MarkerOptions()
                        .position(LatLng(node.carArriveLat ?: 0.0, node.carArriveLng ?: 0.0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_arrive_normal))
                        .infoWindowEnable(false)
                        .anchor(0.5f, 0.5f)
                    markerOptionList.add(arriveMarkerOptions)
                }
                if (node.carArriveStatus == CarArriveStatus.ArriveException) {
                    val arriveMarkerOptions = MarkerOptions()
                        .position(LatLng(node.carArriveLat ?: 0.0, node.carArriveLng ?: 0.0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_arrive_exception))
                        .infoWindowEnable(false)
                        .anchor(0.5f, 0.5f)
                    markerOptionList.add(arriveMarkerOptions)
                }
                if (node.carLeaveStatus == CarLeftStatus.LeftNormal) {
                    val leftMarkerOptions = MarkerOptions()
                        .position(LatLng(node.carLeaveLat ?: 0.0, node.carLeaveLng ?: 0.0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_leave_normal))
                        .infoWindowEnable(false)
                        .anchor(0.5f, 0.5f)
                    markerOptionList.add(leftMarkerOptions)
                }
                if (node.carLeaveStatus == CarLeftStatus.LeftException) {
                    val leftMarkerOptions = MarkerOptions()
                        .position(LatLng(node.carLeaveLat ?: 0.0, node.carLeaveLng ?: 0.0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_leave_exception))
                        .infoWindowEnable(false)
                        .anchor(0.5f, 0.5f)
                    markerOptionList.add(leftMarkerOptions)
                }
            }
        }

        return markerOptionList
    }

    /**
     * A point whose latitude or longitude is at or below 0.0001 is skipped. This covers the 0.0
     * fallbacks and also any negative coordinate.
     */
    private fun getNodeStationMarkers(): List<MarkerOptions> {
        val markerOptionList = mutableListOf<MarkerOptions>()
        for (model in nodeStationList) {
            if (model.latitude <= 0.0001 || model.longitude <= 0.0001) continue
            val bitmap: BitmapDescriptor

            // Selection is matched by exact Double equality of the coordinates, not by node
            // identity. For example, if two nodes both sit at (30.1, 120.2) and one of them is
            // selected, both get the big flag.
            if(model.latitude == selectedModel?.lat) {
                bitmap = if (model.longitude == selectedModel?.lng) {
                    BitmapDescriptorFactory.fromResource(R.drawable.map_flag_plan_big)
                } else {
                    BitmapDescriptorFactory.fromResource(R.drawable.map_flag_plan)
                }
            } else {
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_flag_plan)
            }

            val markerOptions = MarkerOptions()
                .position(model)
                .icon(bitmap)
                .infoWindowEnable(false)
                .anchor(0.35f, 0.9f)

            markerOptionList.add(markerOptions)
        }
        return markerOptionList
    }

    /**
     * Returns the first station whose coordinates equal the selected node's. With nothing
     * selected, the comparisons against null are false, so the result is null and no circle is
     * drawn.
     */
    private fun getRangeCircle(): CircleOptions? {
        val selectedNode = nodeStationList.filter { node ->
            node.latitude == selectedModel?.lat && node.longitude == selectedModel?.lng
        }.firstOrNull()

        return if (selectedNode != null) {
            CircleOptions()
                .center(LatLng(selectedNode.latitude, selectedNode.longitude))
                .fillColor(AppUtils2.getThemeColorAlt(R.color.color_1A11C28D))
                .strokeColor(AppUtils2.getThemeColorAlt(R.color.color_FF0FC38D))
                .strokeWidth(3f)
                .radius(operateRange.toDouble())
        } else {
            null
        }
    }
    /**
     * The first node seen for each deptCode owns the bubble. A selected node is highlighted only
     * if it is that first node. Example: nodes A and B share deptCode "X" and B is selected, so
     * the "X" bubble keeps the white style.
     */
    @SuppressLint("SetTextI18n", "InflateParams")
    private fun getTipViewMarkers(): List<MarkerOptions> {
        val markerOptionList = mutableListOf<MarkerOptions>()

        // One tip per department code
        val operateNodeList = mutableListOf<RealtimeTrackNode>()
        nodeList?.forEach { node ->
            if (operateNodeList.find { it.deptCode == node.deptCode } == null) {
                operateNodeList.add(node)
            }
        }

        operateNodeList.forEach { node ->
            val layout = LayoutInflater.from(mContext).inflate(R.layout.marker_realtime_track_node_tip, null)
            val markerHisRouteNode = layout.findViewById<TextView>(R.id.markerHisRouteNode)
            markerHisRouteNode.text = "[${node.deptCode}]"
            val bitmap: BitmapDescriptor
            if (node == selectedModel) {
                markerHisRouteNode.setTextColor(AppUtils2.getThemeColorAlt(R.color.white))
                markerHisRouteNode.setBackgroundResource(R.drawable.bubble_green_new)

            } else {
                markerHisRouteNode.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_333333))
                markerHisRouteNode.setBackgroundResource(R.drawable.bubble_white_new)
            }
            bitmap = BitmapDescriptorFactory.fromView(layout)

            // The bubble bitmap has already been rendered before this position check drops nodes
            // at or below 0.0001.
            if ((node.lat ?: 0.0) > 0.0001 && (node.lng ?: 0.0) > 0.0001) {
                val markerOptions = MarkerOptions()
                    .position(LatLng(node.lat ?: 0.0, node.lng ?: 0.0))
                    .icon(bitmap)
                    .infoWindowEnable(false)
                    .anchor(0.5f, 1f)

                markerOptionList.add(markerOptions)
            }
        }

        return markerOptionList
    }

    /**
     * If no point is included, the build may fail; zoomToSpan catches and prints any such
     * Throwable.
     */
    private fun getRouteLatLngBounds(): LatLngBounds {

        val boundsBuilder = LatLngBounds.builder()

        realtimeTrackList.forEach { LatLng ->
            boundsBuilder.include(LatLng)
        }

        planTrackList.forEach { LatLng ->
            boundsBuilder.include(LatLng)
        }

        nodeList?.forEach { node ->
            if ((node.lat ?: 0.0) > 0.0 && (node.lng ?: 0.0) > 0.0) {
                boundsBuilder.include(LatLng((node.lat ?: 0.0), (node.lng ?: 0.0)))
            }

            if ((node.lat ?: 0.0) > 0.0001 && (node.lng ?: 0.0) > 0.0001) {
                boundsBuilder.include(LatLng((node.lat ?: 0.0), (node.lng ?: 0.0)))
            }
        }

        return boundsBuilder.build()
    }

    /**
     * The realtime track uses map_texture and the plan track uses map_texture_blue. Both are
     * solid, 80-pixel-wide textured lines built from the constructor lists.
     */
    private fun initPolylineOptions() {
        mPolylineOptionsRealtime = null
        mPolylineOptionsRealtime = PolylineOptions().also {
            it.setUseTexture(true)
            it.width(80f)
            it.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.map_texture))
            it.setDottedLine(false)
            it.addAll(realtimeTrackList)
        }

        mPolylineOptionsPlan = null
        mPolylineOptionsPlan = PolylineOptions().also {
            it.setUseTexture(true)
            it.width(80f)
            it.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.map_texture_blue))
            it.setDottedLine(false)
            it.addAll(planTrackList)
        }
    }

    /**
     * Markers are added as flags, then tips, then arrive/leave markers. The click listener is set
     * again after each clear, so clicks keep working after every redraw.
     */
    private fun showMarkers() {
        getNodeStationMarkers().forEach { markerOption ->
            aMap?.addMarker(markerOption)
        }
        getTipViewMarkers().forEach { markerOption ->
            aMap?.addMarker(markerOption)
        }
        getArriveLeftMarkers().forEach { markerOption ->
            aMap?.addMarker(markerOption)
        }
        aMap?.setOnMarkerClickListener(onMarkerClickListener)
    }

    private fun showPolyline() {
        // When both lines are enabled, the plan line is added before the realtime line.
        if (isShowPlanTrack) {
            addPolyLine(mPolylineOptionsPlan)
        }

        if (isShowRealtimeTrack) {
            addPolyLine(mPolylineOptionsRealtime)
        }
    }

    private fun showRangeCircle() {
        val rangeCircle = getRangeCircle()
        if (rangeCircle != null) {
            aMap?.addCircle(rangeCircle)
        }
    }

    /**
     * Selecting the same node again returns without redrawing. Passing null also returns without
     * clearing or redrawing, so the previous highlight stays. clear removes everything on the
     * AMap, not only what this overlay drew.
     */
    fun refreshSelectedNode(selectedModel: RealtimeTrackNode?) {
        if (selectedModel == this.selectedModel) {
            return
        }
        if (selectedModel != null) {
            aMap?.clear()
            this.selectedModel = selectedModel
            addToMap()
        }
    }

    fun refreshShowPath(
        isShowRealtimeTrack: Boolean,
        isShowPlanTrack: Boolean,
    ) {
        // Always clears and redraws, even when both flags are unchanged.
        this.isShowRealtimeTrack = isShowRealtimeTrack
        this.isShowPlanTrack = isShowPlanTrack
        aMap?.clear()
        addToMap()
    }

    override fun zoomToSpan() {
        if (aMap == null) return
        try {
            // Padding is 150 left, 150 right, 200 top and 400 bottom. This keeps the tracks clear
            // of the extra space reserved at the bottom edge.
            aMap?.animateCamera(
                CameraUpdateFactory.newLatLngBoundsRect(
                    getRouteLatLngBounds(),
                    150,
                    150,
                    200,
                    400
                )
            )
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

}
