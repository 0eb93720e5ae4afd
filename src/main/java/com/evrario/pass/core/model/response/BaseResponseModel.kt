/*
 * Generic response envelope for Gson, holding a payload, a message and an error number.
 */
package com.evrario.pass.core.model.response

import com.google.gson.annotations.SerializedName

class BaseResponseModel<T> {
    var data: T? = null

    var errmsg: String = ""

    @SerializedName("errno")
    private var errnoText: String = ""

    /**
     * Text that isn't an integer reads as -1, which never counts as success.
     */
    var errno: Int
        get() = errnoText.toIntOrNull() ?: -1
        set(value) {
            errnoText = "$value"
        }

    fun isResultSuccessful(): Boolean {
        return errno == 0
    }

}
