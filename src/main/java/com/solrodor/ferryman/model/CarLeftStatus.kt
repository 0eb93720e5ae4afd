/*
 * Departure state of a car; Gson reads it from the JSON strings "0", "1" or "2".
 */
package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

enum class CarLeftStatus {
    @SerializedName("0")
    NotLeft,

    @SerializedName("1")
    LeftNormal,

    @SerializedName("2")
    LeftException
}
