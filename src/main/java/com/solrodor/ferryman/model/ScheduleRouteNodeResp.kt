/*
 * Holds one stop on a scheduled route, with every field nullable.
 */
package com.solrodor.ferryman.model

data class ScheduleRouteNodeResp(
    val deptCode: String?,
    val deptAddr: String?,
    val dockingSequence: Int?,
    val latestArrivalTime: String?, //最晚到达时间
)
