/*
 * Holds one response of history statistics, read from JSON by Gson through the @SerializedName
 * keys. Every field is nullable, so callers must handle null. Counts arrive as strings and must be
 * parsed before any arithmetic. Weights arrive as Double values.
 */
package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

data class HistoryStatsResp(
    // 收件实物妥投数量
    @SerializedName("receiveValidCount")
    val receiveValidCount: String?,

    // 发件实物妥投数量
    @SerializedName("sendValidCount")
    val sendValidCount: String?,

    // 异常单数量
    @SerializedName("unnormalCount")
    val unnormalCount: String?,

    // 重复提交数量
    @SerializedName("repeatCount")
    val repeatCount: String?,

    // 总妥投数量
    @SerializedName("totalValidCount")
    val totalValidCount: String?,

    // 总派件量
    @SerializedName("totalCount")
    val totalCount: String?,

    // 收件实物妥投重量
    @SerializedName("receiveValidWeight")
    val receiveValidWeight: Double?,

    // 发送实物妥投重量
    @SerializedName("sendValidWeight")
    val sendValidWeight: Double?,

    // 总重量
    @SerializedName("totalWeight")
    val totalWeight: Double?,

    // 异常率的异常件数
    @SerializedName("exceptionCount")
    val exceptionCount: String?,

    @SerializedName("selfCount")
    val selfCount: String?,

    // 关单违规件数
    @SerializedName("illegalOpCount")
    val illegalOpCount: String?,

    // 总吞吐量
    @SerializedName("totalTaskCount")
    val totalTaskCount: String?,

    @SerializedName("compTaskCount")
    val compTaskCount: String?,

    @SerializedName("onTimeTaskCount")
    val onTimeTaskCount: String?,

    // 距离违规件数
    @SerializedName("distanceIllegalCount")
    val distanceIllegalCount: String?,

    @SerializedName("employeeDistanceIllegalCount")
    val employeeDistanceIllegalCount: String?,

    @SerializedName("jointDistanceIllegalCount")
    val jointDistanceIllegalCount: String?,

    @SerializedName("repeatDistanceIllegalCount")
    val repeatDistanceIllegalCount: String?,

    @SerializedName("cuidNotMatchCount")
    val cuidNotMatchCount: String?,

    @SerializedName("withoutTrackPositioningCount")
    val withoutTrackPositioningCount: String?,

    @SerializedName("differentTerminalCount")
    val differentTerminalCount: String?,

    @SerializedName("falseConnectionCount")
    val falseConnectionCount: String?,

    @SerializedName("dispatcherBringBackCount")
    val dispatcherBringBackCount: String?,

    @SerializedName("confirmDeliveryCount")
    val confirmDeliveryCount: String?
)
