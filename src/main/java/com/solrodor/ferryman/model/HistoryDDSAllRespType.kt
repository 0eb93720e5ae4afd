package com.solrodor.ferryman.model

/**
 * Period of the history statistics: type is sent as "type" and picks day or month views.
 */
enum class HistoryDDSAllRespType(val type: String) {
    DAY("1"),
    MONTH("2");
}
