/*
 * Gson maps each status to the JSON string "0", "1" or "2" when reading and writing.
 */
package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

enum class ExamStatus {
    @SerializedName("0")
    UNFINISHED,
    @SerializedName("1")
    FINISHED,
    @SerializedName("2")
    FAILED
}
