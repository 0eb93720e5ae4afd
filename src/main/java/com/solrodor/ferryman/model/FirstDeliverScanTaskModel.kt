/*
 * Mutable scan task holding a task id and its bag records.
 */
package com.solrodor.ferryman.model

data class FirstDeliverScanTaskModel(
    var taskId: String? = null,
    var bagInfos: MutableList<FirstDeliverBagInfo> = arrayListOf()
)
