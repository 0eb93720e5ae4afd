package com.solrodor.ferryman.model

/**
 * 扫描头配置
 */
data class ScanHeadConfigModel(
    var isOpen: Boolean = true,
    var deviceName: String = "",
    var deviceMac: String = ""
)
