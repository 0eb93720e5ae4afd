/*
 * Holds one track point: employee and rider coordinates with an operation time, every field
 * nullable.
 */
package com.solrodor.ferryman.model

data class EmployeeTrackItem(
    val employeeCode: String?,
    val employeeLng: Double?,
    val employeeLat: Double?,
    val riderLng: Double?,
    val riderLat: Double?,
    val operateTime: String?,
    val employee_range_type: Int?
)
