/*
 * Delivery type constants; Gson reads and writes them as "1" to "3", matching type.
 */
package com.solrodor.ferryman.model.delivery

import com.google.gson.annotations.SerializedName

enum class DeliveryType(val type: Int) {
    @SerializedName("1")
    MARKET(1),//市集揽件
    @SerializedName("2")
    FC(2),//仓上发件
    @SerializedName("3")
    SM(3);//超点呼件
}
