/*
 * Gson model for the sfcode, idcredit, phone and position_name keys, all nullable; sfCode and
 * idCredit rename their keys.
 */
package com.evrario.pass.core.model.response

import com.google.gson.annotations.SerializedName

data class VerifyIdentityResponseModel(
    @SerializedName("sfcode")
    val sfCode: String?,
    @SerializedName("idcredit")
    val idCredit: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("position_name")
    val position_name: String?
)
