/*
 * Gson model holding a single nullable token field.
 */
package com.evrario.pass.core.model.response

import com.google.gson.annotations.SerializedName

data class ValidateVcodeTaskModel(
    @SerializedName("token")
    val token: String?
)
