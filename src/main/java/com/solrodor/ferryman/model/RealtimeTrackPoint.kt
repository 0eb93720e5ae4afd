/*
 * Holds one timestamped coordinate of a live track, each field nullable.
 */
package com.solrodor.ferryman.model

data class RealtimeTrackPoint(
        val lat: Double?,
        val lng: Double?,
        val time: String?
)
