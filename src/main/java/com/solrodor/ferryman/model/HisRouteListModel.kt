/*
 * Wraps a nullable list of historical routes, each a HisRouteListItemModel.
 */
package com.solrodor.ferryman.model

data class HisRouteListModel(
    val hisRouteInfos: List<HisRouteListItemModel>?
)
