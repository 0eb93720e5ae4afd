/*
 * One selectable vehicle type: its content text plus a mutable isSelected flag, which defaults to
 * false.
 */
package com.solrodor.ferryman.model.vehicle

data class VehicleTypeModel(
        val content: String,
        var isSelected: Boolean = false //是否被选中
)
