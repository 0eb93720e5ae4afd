/*
 * Describes one stop on a historical route: address, Int pickup and delivery flags, operation time
 * and coordinates.
 */
package com.solrodor.ferryman.model

/**
 * Keeps two coordinate pairs, lat/lng and operateLat/operateLng, plus an optional list of employee
 * track items.
 */
data class HisRouteListItemNodeModel(
    val routeId: String?,
    val deptCode: String?,
    val index: Int?,
    val address: String?,
    val isPicked: Int?,
    val isDelivered: Int?,
    val operateTime: Long?,
    val operateLng: Double?,
    val operateLat: Double?,
    val lat: Double?,
    val lng: Double?,
    val range_type: Int?,
    val employeeLocationList: List<EmployeeTrackItem>?,
    val node_employee_range_type: Int?
)
