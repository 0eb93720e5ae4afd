/*
 * Carries the route, current node and handover details that a scan screen needs; only the fetch
 * count can change after creation.
 */
package com.solrodor.ferryman.model

data class ScanActivityParams(
    val routeId: String,      //当前执行运输路线
    val nodeCode: String,       //目前站点编号
    val nodePriority: Int,      //目前站点的优先级
    val nodeType: String,       //当前站点类型
    val handoverCode: String,   //交接编号
    var needFetchCount: Int = 0, //站点需要交接/揽收的物资数量
    val startGetBeaconTime: Long = 0L,
    val matchedBeaconTime: Long = 0L,
    val mac: String = ""
)
