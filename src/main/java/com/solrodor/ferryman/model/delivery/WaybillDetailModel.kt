/*
 * Describes one waybill: receiver and addressee details, delivery type, store, timing, weight and
 * quantity. Every field is nullable, so any key missing from the JSON stays null.
 */
package com.solrodor.ferryman.model.delivery

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, so every field type must be serializable too; DeliveryType, String, Double and Int
 * are. Gson matches deliveredType against the enum's serialized names, and an unmatched value
 * becomes null.
 */
data class WaybillDetailModel (@SerializedName("waybillNo") val waybillNo: String?,
                               val waybillType: String?,
                               val addresseeAddr: String?,
                               val receiverProvince: String?,
                               val receiverCity: String?,
                               val receiverArea: String?,
                               val receiverAddr: String?,
                               val addresseeContName: String?,
                               val addresseeCompName: String?,
                               val addresseeMobile: String?,
                               val deliveredType: DeliveryType?,
                               val storeCode: String?, val deliveryTime: Double?,
                               val waybillConsign: String?,
                               val weight: Double?,
                               val quantity: Int?,
                               val operationReason: String?) : Serializable
