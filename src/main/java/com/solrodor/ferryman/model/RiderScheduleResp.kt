/*
 * Holds a schedule with its route nodes, code and type, gives a display label for the route type,
 * and orders schedules by their HH:mm:ss time of day so that sorting a list puts the earliest
 * first.
 */
package com.solrodor.ferryman.model

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

class RiderScheduleResp(
        val scheduleRouteNodes: ArrayList<ScheduleRouteNodeResp>?,
        val scheduleCode: String?,
        val scheduleTime: String?,
        val workday: String?,
        val routeType: String?
) : Comparable<RiderScheduleResp> {

    /**
     * Only the time of day is parsed, so the result is milliseconds on the epoch day; an empty or
     * malformed string such as "08:30" throws and yields the current time, which sorts after every
     * parsed time.
     */
    @SuppressLint("SimpleDateFormat")
    private fun formatDate(dateStr: String): Long {
        return try {
            val sdf = SimpleDateFormat("HH:mm:ss")
            val date = sdf.parse(dateStr)
            date.time
        } catch (e: Exception) {
            Date().time
        }
    }

    /**
     * Returns the value of the ScheduleRouteType whose title equals routeType, or "暂无" for a null
     * or unmatched type.
     */
    fun getRouteTypeDesc(): String {
        return when (routeType) {
            ScheduleRouteType.ZX.title -> {
                ScheduleRouteType.ZX.value
            }
            ScheduleRouteType.DZX.title -> {
                ScheduleRouteType.DZX.value
            }
            ScheduleRouteType.CDZX.title -> {
                ScheduleRouteType.CDZX.value
            }
            ScheduleRouteType.JTJB.title -> {
                ScheduleRouteType.JTJB.value
            }
            ScheduleRouteType.JLCD.title -> {
                ScheduleRouteType.JLCD.value
            }
            else -> {
                "暂无"
            }
        }
    }

    /**
     * For example, "07:00:00" against "18:30:00" gives -1.
     */
    override fun compareTo(other: RiderScheduleResp): Int {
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
