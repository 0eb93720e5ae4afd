package com.solrodor.ferryman.model

/**
 * @Description: 离线扫描的数据类型
 */
data class OfflineScanRecordItem(
    val commitTime: Long,// 提交的时间
    val waybillList: MutableList<OfflineScanBagPackageItem>,// 扫描小包的信息
    var isFetch: Boolean,// 封条的图片信息是否上传成功
    var isUpload: Boolean,// 扫描的信息是否上传成功
    var uploadTime: Long = 0,// 扫描的上传的时间
    var jointPointCode: String?,// 揽收网点代码
    var isReUploadErr: Boolean? = false, // 重复上传导致的上传失败——flag
    var isBagExistErr: Boolean? = false, // 条码已存在
)
