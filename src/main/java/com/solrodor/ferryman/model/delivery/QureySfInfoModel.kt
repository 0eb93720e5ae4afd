/*
 * Groups one bag number and courier type with its waybill detail list.
 */
package com.solrodor.ferryman.model.delivery

import com.google.gson.annotations.SerializedName

data class QureySfInfoModel(
    val sfType: Int,
    //  快递类型
    val bagNo :String,
    //  包裹号
    @SerializedName("waybillInfos")
    val waybillInfos :List<WaybillDetailModel>//  运单信息
)
