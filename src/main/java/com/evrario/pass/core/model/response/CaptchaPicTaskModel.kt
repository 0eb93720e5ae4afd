package com.evrario.pass.core.model.response

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

/**
 * bitmap has no SerializedName, so Gson matches it by field name.
 */
data class CaptchaPicTaskModel(
    @SerializedName("token")
    val token: String?,
    @SerializedName("url")
    val url: String?,
    var bitmap: Bitmap?
)
