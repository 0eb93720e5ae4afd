/*
 * Carries only the summary pair of total distance and route count, with no route list.
 */
package com.solrodor.ferryman.model

data class HisRouteTotalModel(
    val totalDistance: Double?,
    val totalCount: Int?
)
