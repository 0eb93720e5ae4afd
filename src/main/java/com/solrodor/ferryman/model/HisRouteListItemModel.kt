/*
 * Holds one historical route with its nodes, track points and distance figures, all fields
 * nullable.
 */
package com.solrodor.ferryman.model

/**
 * Distance appears twice: totalDistance as a String and total_distance as a Double.
 */
data class HisRouteListItemModel(
    val routeId: String?,
    val hisRouteNodeInfos: List<HisRouteListItemNodeModel>?,
    val totalDistance: String?,
    val riderTracks: String?,
    val point_list: List<TrackItemModel>?,
    val total_distance: Double?,
    val operateRange: Int?,
    val scheduledDistance: Double?
)
