/*
 * One track point with latitude, longitude and time, each nullable.
 */
package com.solrodor.ferryman.model

data class TrackItemModel(
    val lat: Double?,
    val lng: Double?,
    val time: Int?
)
