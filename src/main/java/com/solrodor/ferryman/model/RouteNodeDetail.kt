package com.solrodor.ferryman.model

/**
 * Every field, including index and the times, is a nullable string.
 */
data class RouteNodeDetail(
    val index: String? = "",     //顺序
    val nodeCode: String? = "",  //站点编号
    val nodeAddress: String? = "", //站点地址
    val scheduleTime: String? = "",  //计划交接时间
    val nodeArrivedTime: String? = "", //实际到达时间
    val nodeStatus: String? = ""  //站点状态
)
