package com.solrodor.ferryman.model

/**
 * type is compared with RouteDetail.routeStatus; value is the display text.
 */
enum class HistoryRouteStatus(val type: String, val value: String) {
    NORMAL("0", "正常"),
    ERROR("1", "异常");
}
