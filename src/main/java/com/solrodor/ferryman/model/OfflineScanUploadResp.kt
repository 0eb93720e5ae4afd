package com.solrodor.ferryman.model

/**
 * @Description: 离线扫描上传返回的数据类型
 */
data class OfflineScanUploadResp(

    val unDdsBagNos: MutableList<String>?,// 非本区大包
    val notExistBagNos: MutableList<String>?// 未导入大包

)
