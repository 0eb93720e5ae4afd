package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

/**
 * @des     运送历史明细
 */
data class HistoryDDSAllResp (
    @SerializedName("bagCounts"               )  val bagCounts               : String?,
    @SerializedName("bagAllCounts"            )  val bagAllCounts            : String?,
    @SerializedName("bagWeights"              )  val bagWeights              : String?,
    @SerializedName("routeCounts"             )  val routeCounts             : String?,
    @SerializedName("routeDistances"          )  val routeDistances          : String?,
    @SerializedName("bagCountsReceive"        )  val bagCountsReceive        : String?,
    @SerializedName("bagCountsReceiveShould"  )  val bagCountsReceiveShould  : String?,
    @SerializedName("bagAllCountsReceive"     )  val bagAllCountsReceive     : String?,
    @SerializedName("bagWeightsReceive"       )  val bagWeightsReceive       : String?,
    @SerializedName("routeCountsReceive"      )  val routeCountsReceive      : String?,
    @SerializedName("routeDistancesReceive"   )  val routeDistancesReceive   : String?,
    @SerializedName("taskCountsReceive"       )  val taskCountsReceive       : String?,
    @SerializedName("bagCountsSend"           )  val bagCountsSend           : String?,
    @SerializedName("bagAllCountsSend"        )  val bagAllCountsSend         : String?,
    @SerializedName("bagCountsSendShould"     )  val bagCountsSendShould     : String?,
    @SerializedName("bagWeightsSend"          )  val bagWeightsSend          : String?,
    @SerializedName("routeCountsSend"         )  val routeCountsSend         : String?,
    @SerializedName("routeDistancesSend"      )  val routeDistancesSend      : String?,
    @SerializedName("taskCountsSend"          )  val taskCountsSend          : String?
)
