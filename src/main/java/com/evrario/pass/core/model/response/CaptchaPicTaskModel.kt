package com.evrario.pass.core.model.response

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

/**
 * bitmap is filled in after the download, never from JSON, so Gson leaves it out.
 */
data class CaptchaPicTaskModel(
    @SerializedName("token")
    val token: String?,
    @SerializedName("url")
    val url: String?,
    @Transient var bitmap: Bitmap?
)
