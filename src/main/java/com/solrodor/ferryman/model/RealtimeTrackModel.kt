/*
 * Immutable track snapshot: route flag, nodes, points, a range and two distances, all nullable.
 */
package com.solrodor.ferryman.model

data class RealtimeTrackModel(

	val isDoingRoute: Boolean?,
	val nodeList: List<RealtimeTrackNode>?,
	val operateRange: Int?,
	val pointList: List<RealtimeTrackPoint>?,
	val realtime_distance: Double?,
	val schedule_distance: Double?
)
