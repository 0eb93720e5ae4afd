package com.solrodor.ferryman.model

/**
 * Kind of a monthly history list: type is sent as "type", value is the screen title.
 */
enum class HistoryListType(val type: String, val value: String) {
    TASK("1", "任务"),
    PACKAGE("2", "运送量"),
    ROUTE("3", "路线");
}
