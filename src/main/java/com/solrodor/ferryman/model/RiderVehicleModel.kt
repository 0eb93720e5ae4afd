/*
 * Holds a vehicle record as mutable properties with defaults; Gson's @SerializedName maps JSON
 * keys such as car_params onto differently named properties like carLength, while unannotated
 * properties match JSON keys by their own names.
 */
package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
class RiderVehicleModel(
        var vehicle_type: String? = null,
        var asset_type: String? = null,
        var car_type: String? = null,
        var vehicle_number: String? = null,
        var time: Long = 0L,
        var vehicle_type_flag: Int = 0,
        var asset_type_flag: Int = 0,
        @SerializedName("driving_license_pic_urls") var drivingLicensePicList: ArrayList<DrivingLicensePic>? = arrayListOf(),
        @SerializedName("vehicle_register_date") var registerTime: String? = null,
        @SerializedName("driving_license_expire_date") var expiredTime: String? = null,
        @SerializedName("car_params") var carLength: String? = null,
        @SerializedName("check_refused_type") var checkRefusedType: Int? = null,
        @SerializedName("check_remark") var checkRemark: String? = null
)
