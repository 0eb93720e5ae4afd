/*
 * Wraps nullable lists of rider schedules and DDSDayMainResp entries.
 */
package com.solrodor.ferryman.model

data class ScheduleResp(
    val riderSchedules: ArrayList<RiderScheduleResp>?,
    val ddsDayMainRespList: ArrayList<DDSDayMainResp>?
)
