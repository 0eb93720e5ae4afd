/*
 * Holds route details plus normal and abnormal route counts, kept as strings.
 */
package com.solrodor.ferryman.model

data class RouteDetailResp(
    val routes: List<RouteDetail>? = ArrayList(),
    val normalRouteCount: String? = "",
    val unnormalRouteCount: String? = ""
)
