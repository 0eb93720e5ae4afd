/*
 * Combines a route list with a total distance and count, every field nullable.
 */
package com.solrodor.ferryman.model

data class HisRouteListUIModel(
    val totalDistance: Double?,
    val totalCount: Int?,
    val hisRouteInfos: List<HisRouteListItemModel>?
)
