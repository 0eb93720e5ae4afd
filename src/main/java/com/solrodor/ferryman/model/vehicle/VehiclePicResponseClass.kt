/*
 * Upload result whose url reads data.img_url, and gives an empty string when either data or
 * img_url is null.
 */
package com.solrodor.ferryman.model.vehicle

import app.picgrid.UploadResult

/**
 *
 * 车辆图片上传返回结果
 */
data class VehiclePicResponseClass(val errno: Int?, val errmsg: String?, val data: PicData?) : UploadResult {
    override val url: String
        get() = data?.img_url ?: ""
}
