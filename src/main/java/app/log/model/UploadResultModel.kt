/*
 * Gson-mapped result with errno, errmsg and data keys. Each field is nullable and starts as null,
 * so keys missing from the JSON stay null. equals treats two nulls as equal, and hashCode counts a
 * null as 0.
 */
package app.log.model

import com.google.gson.annotations.SerializedName

class UploadResultModel {
    @SerializedName("errno")
    var errno: Int? = null

    @SerializedName("errmsg")
    var errmsg: String? = null

    @SerializedName("data")
    var data: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadResultModel) return false

        if (errno != other.errno) return false
        if (errmsg != other.errmsg) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errno?.hashCode() ?: 0
        result = 31 * result + (errmsg?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UploadResultModel(errno=$errno, errmsg=$errmsg, data=$data)"
    }
}
