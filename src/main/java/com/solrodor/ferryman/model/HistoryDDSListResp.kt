package com.solrodor.ferryman.model

/**
 * @des     运送历史日期列表
 */
data class HistoryDDSListResp (
    val date                : Long?,   //时间戳
    val bagCounts           : String?,
    val bagWeights          : String?,
    val routeCounts         : String?,
    val routeDistances      : String?,
    val taskCounts          : String?,  //应到任务数量
    val taskCountsReceive   : String?,  //接应任务数量
    val taskCountsSend      : String?   //送出任务数量
)
