/*
 * Pairs a chosen car type with its length text and an integer axle count, where ShunluVehicle
 * stores axle count as a string.
 */
package com.solrodor.ferryman.model.shunlu

data class ShunluTypeChooseViewModel(val carType: ShunluCarTypeItemModel, val carLength: String, val axleCount: Int)
