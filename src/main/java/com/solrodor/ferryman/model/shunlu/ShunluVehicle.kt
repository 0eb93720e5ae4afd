package com.solrodor.ferryman.model.shunlu

/**
 * 顺鹿车辆实体类
 */
data class ShunluVehicle(
    // 车牌号
    val vehicleCode: String? = null,

    // 车牌颜色
    val vehicleCodeColor: String? = null,

    // 车辆类型
    val vehicleType: String? = null,

    // 车辆类型名称
    val vehicleTypeName: String? = null,

    // 车辆长度（字符串存储）
    val vehicleLength: String? = null,

    // 轴数（字符串存储）
    val axleCount: String? = null,

    // 车辆ID
    val vehicleId: String? = null,

    // 吨位
    val vehicleTon: String? = null,

    // 载重
    val loadMass: String? = null,

    // 核定载质量
    val verifyLoadQuality: String? = null,

    // 车辆状态（默认 "2"）
    val vehicleStatus: String? = "2",

    // 资质状态
    val licenseStatus: String? = null,

    val dlInsuPath: String? = null,

    val dlInsuSecondPath: String? = null,

    // 人车合照
    val peopleAndCarPhotoPath: String? = null,

    // 发证机关
    val vehicleLicenceIssuingAuthority: String? = null,

    // 原因
    val reason: String? = null,

    // 有效载重
    val effectLoadCapacity: Double? = null
)
