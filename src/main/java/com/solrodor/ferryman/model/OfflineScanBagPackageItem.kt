package com.solrodor.ferryman.model

/**
 * 离线扫描小包或者大包状态。
 * @type 大包小包额外样式标记，1：正常大包 2：非本区大包 3：大网转运袋 4：未导入大包 5：子母件大包
 */
data class OfflineScanBagPackageItem(
    val waybillNo: String,
    var  type: Int,
)
