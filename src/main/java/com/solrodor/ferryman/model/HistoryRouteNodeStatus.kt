package com.solrodor.ferryman.model

/**
 * type is compared with RouteNodeDetail.nodeStatus.
 */
enum class HistoryRouteNodeStatus(val type: String) {
    UNARRIVED("1");
}
