/*
 * Gson model with nullable uname and phone fields.
 */
package com.evrario.pass.core.model.response

import com.google.gson.annotations.SerializedName

data class SSNTaskModel(
    @SerializedName("uname")
    val uname: String?,
    @SerializedName("phone")
    val phone: String?
)
