/*
 * Arrival state of a car; Gson maps the JSON strings "0", "1" and "2" to these constants in order.
 */
package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

enum class CarArriveStatus {
    @SerializedName("0")
    NotArrive,          //未到达

    @SerializedName("1")
    ArriveNormal,       //正常

    @SerializedName("2")
    ArriveException     //异常
}
