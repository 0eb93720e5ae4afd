/*
 * Bundles a driver with their vehicles; only vehicleList is reassignable.
 */
package com.solrodor.ferryman.model.shunlu

data class ShunluInfoModel(
    val driver: ShunluDriverInfo?,
    var vehicleList: List<ShunluVehicle>?
)
