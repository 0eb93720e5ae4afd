/*
 * Bundles the config entry list and check-setting list with a Long refreshTime.
 */
package com.solrodor.ferryman.model

data class AppConfigModel(
    val list: List<AppConfigItemModel>,
    val check_config_list: List<AppCheckConfigItemModel>,
    val refreshTime: Long
)
