/*
 * Holds one check setting: a config id, check type, name and integer value.
 */
package com.solrodor.ferryman.model

data class AppCheckConfigItemModel(
    val config_id: Int,
    val check_type: Int,
    val check_name : String,
    val check_value : Int
)
