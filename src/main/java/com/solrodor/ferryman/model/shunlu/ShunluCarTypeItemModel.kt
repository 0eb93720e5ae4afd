/*
 * Pairs a vehicle type code with its display name as plain strings.
 */
package com.solrodor.ferryman.model.shunlu

data class ShunluCarTypeItemModel(
    val vehicleType : String,
    val vehicleTypeName : String
)
