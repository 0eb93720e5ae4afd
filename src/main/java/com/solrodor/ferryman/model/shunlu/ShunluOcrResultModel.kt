package com.solrodor.ferryman.model.shunlu

/**
 * One flat model serves ID card, driving licence and vehicle licence results. Every field is
 * nullable, so read only the group for the document scanned and null-check it. Counts and dates
 * stay strings, e.g. wordsResultNum.
 */
data class ShunluOcrResultModel(
    val ocrId: String?, //OCR识别结果唯一标识Id
    val direction: String?, //图像方向
    val imageStatus: String?, //图像状态
    val riskType: String?, //影像风险类型
    val editTool: String?, //影像编辑软件
    val logId: String?, //日志唯一标识
    val wordsResultNum: String?, //识别结果数

    //身份证
    val addr: String?, //住址
    val idNo: String?, //公民身份证号码
    val birthDate: String?, //出生日期
    val name: String?, //姓名
    val sex: String?, //性别
    val nation: String?, //民族
    val dateOfIssue: String?, //签发日期
    val issuingAuthority: String?, //签发机关
    val expiryDate: String?, //失效日期
    val idCard: String?,

    //驾驶证
    val quasiDrivingType: String?, //准驾车型
    val validDateOfStart: String?, //有效期起始日期
    val validDateOfEnd: String?, //有效期截止日期
    val nationality: String?, //国籍
    val firstIssueDate: String?, //初次领证日期
    val driverLicenseOcrId: String?,

    //行驶证
    val brand: String?, //品牌型号
    val useProperty: String?, //使用性质
    val engineNo: String?, //发动机号
    val vehicleCode: String?, //车辆识别代码
    val owner: String?, //所有人
    val registrationDate: String?, //注册日期
    val vin: String?, //车牌号码
    val vehicleType: String?, //车辆类型
    val dataSource: String?, //对象
    val carLicenseOcrId: String?
){
}
