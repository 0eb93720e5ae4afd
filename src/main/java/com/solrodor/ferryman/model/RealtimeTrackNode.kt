/*
 * Carries one stop on a live track: its position, arrival and departure coordinates and statuses,
 * pickup and delivery flags and expected arrival time, all nullable.
 */
package com.solrodor.ferryman.model

data class RealtimeTrackNode(
        val address: String?,
        val carArriveLat: Double?,
        val carArriveLng: Double?,
        val carArriveStatus: CarArriveStatus?,
        val carLeaveLat: Double?,
        val carLeaveLng: Double?,
        val carLeaveStatus: CarLeftStatus?,
        val deptCode: String?,
        val expectArriveTime: Long?,
        val isPicked: Int?,
        val isDelivered: Int?,
        val index: Int?,
        val lat: Double?,
        val lng: Double?
)
