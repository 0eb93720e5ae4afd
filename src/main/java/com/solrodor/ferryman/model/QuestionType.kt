/*
 * Answer mode of a question; Gson maps JSON "1" to SINGLE and "2" to MULTIPLE.
 */
package com.solrodor.ferryman.model

import com.google.gson.annotations.SerializedName

enum class QuestionType {
    @SerializedName("1")
    SINGLE,
    @SerializedName("2")
    MULTIPLE
}
