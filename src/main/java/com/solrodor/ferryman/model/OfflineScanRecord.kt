package com.solrodor.ferryman.model

/**
 * @Description: 离线扫描记录的整个数据类型
 */
data class OfflineScanRecord(val list: MutableList<OfflineScanRecordItem>)
