package com.solrodor.ferryman.mapoverlay

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions

/**
 * Base of the map overlays: holds the map they draw on, adds their lines and moves the camera.
 */
abstract class RouteOverlay(context: Context) {

    protected val mContext: Context = context

    @JvmField
    protected var aMap: AMap? = null

    protected val polylines = mutableListOf<Polyline>()

    fun setAMap(amap: AMap) {
        aMap = amap
    }

    /**
     * A null options, or no map yet, adds nothing.
     */
    protected fun addPolyLine(options: PolylineOptions?) {
        val line = options?.let { aMap?.addPolyline(it) } ?: return
        polylines.add(line)
    }

    fun smoothMoveToPosition(latLng: LatLng) {
        aMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    /**
     * Moves the camera so that everything the overlay draws is in view.
     */
    abstract fun zoomToSpan()
}
