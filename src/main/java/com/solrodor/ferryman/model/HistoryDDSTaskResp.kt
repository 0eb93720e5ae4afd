package com.solrodor.ferryman.model

/**
 * @des     当天运送任务
 */
class HistoryDDSTaskResp (
    val hisDDSTaskRespList: List<DDSTaskResp> = ArrayList(),
    val normalTaskCount: String = "",
    val unnormalTaskCount: String = ""
)
