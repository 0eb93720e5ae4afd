package com.solrodor.ferryman.model

/**
 * Entries start selected and collapsed. packageNos holds the packages when this is a bag.
 */
data class DDSTaskGetPackageListModel(
    // 包裹绑定
    var bagNoOrPackageNo: String, // 包裹号 | 集包号
    var packageNos: List<String>, // 如果是集包 则有包裹
    var contentType: String, // 集包 | 包裹
    var isSelect: Boolean = true,
    var isExpand: Boolean = false
)
