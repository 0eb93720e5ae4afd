/*
 * Holds one named config entry with an id and an integer is_enable flag.
 */
package com.solrodor.ferryman.model

data class AppConfigItemModel(
    val config_id: Int,
    val name: String,
    val is_enable: Int
)
