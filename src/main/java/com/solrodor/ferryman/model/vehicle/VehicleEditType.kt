package com.solrodor.ferryman.model.vehicle

/**
 * 车辆信息修改项
 */
enum class VehicleEditType {
    /**
     * 车辆运输类型
     */
    TRANSPORT_TYPE,

    /**
     * 车辆运输类别
     */
    ASSET_ATTRIBUTE,

    /**
     * 车辆类型
     */
    VEHICLE_TYPE,

    /**
     * 车牌号
     */
    PLATE_NUMBER,

    /**
     * 车长
     */
    CAR_LENGTH,

    /**
     * 车辆发证时间
     */
    CAR_REGISTER_DATE,

    /**
     * 车辆失效时间
     */
    CAR_EXPIRED_DATE

}
