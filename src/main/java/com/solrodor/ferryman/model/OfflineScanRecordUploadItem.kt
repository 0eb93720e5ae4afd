package com.solrodor.ferryman.model

/**
 * @Description: 离线扫描上传的数据类型
 */
data class OfflineScanRecordUploadItem(

    val batchScanTime: String,
    val batchScanPackages: MutableList<String>,

)
