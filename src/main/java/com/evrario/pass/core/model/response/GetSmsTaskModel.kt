/*
 * Gson model holding a count, kept as nullable text.
 */
package com.evrario.pass.core.model.response

import com.google.gson.annotations.SerializedName

data class GetSmsTaskModel(
    @SerializedName("count")
    val count: String?
)
