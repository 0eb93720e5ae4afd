package com.evrario.pass.core.model.response

import com.google.gson.annotations.SerializedName

/**
 * token lets RegisterPasswordFragment set the first password.
 */
data class RegisterTaskModel(
    @SerializedName("token")
    val token: String?
)
