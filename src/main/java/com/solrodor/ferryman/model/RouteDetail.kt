/*
 * Describes a route by distance, status, abnormal count and nodes, and orders routes by their
 * HH:mm schedule time so that a sorted list starts with the earliest.
 */
package com.solrodor.ferryman.model

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

class RouteDetail(
        val distance: String? = "",
        val routeStatus: String? = "",
        val unnormalRouteCount: String? = "",
        val scheduleTime: String? = "",
        val routeNodes: List<RouteNodeDetail>? = arrayListOf()
) : Comparable<RouteDetail> {

    /**
     * Parses hours and minutes only, so "08:30:00" yields 08:30 because trailing text is ignored;
     * empty or unparsable input returns the current time, which sorts after any parsed time.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDate(dateStr: String): Long {
        return try {
            val sdf = SimpleDateFormat("HH:mm")
            val date = sdf.parse(dateStr)
            date.time
        } catch (e: Exception) {
            Date().time
        }
    }

    /**
     * For example, "07:15" precedes "19:00"; a null schedule time becomes an empty string and
     * falls back to the current time.
     */
    override fun compareTo(other: RouteDetail): Int {
        val thisTime = formatDate(scheduleTime ?: "")
        val thatTime = formatDate(other.scheduleTime ?: "")
        return when {
            thisTime < thatTime -> {
                -1
            }
            thisTime == thatTime -> {
                0
            }
            else -> {
                1
            }
        }
    }

}
