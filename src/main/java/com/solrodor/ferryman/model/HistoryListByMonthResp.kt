package com.solrodor.ferryman.model

/**
 * @des     运送历史日期列表
 */
data class HistoryListByMonthResp (
    val respList : ArrayList<HistoryDDSListResp>?
)
