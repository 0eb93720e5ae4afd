/*
 * Maps a response with errno, errmsg and data fields onto UploadResult, whose url is data's url,
 * or an empty string when data is null.
 */
package app.upload

import app.picgrid.UploadResult

class DefaultUrlModel: UploadResult {
    var errno: String? = null
    var errmsg: String? = null
    var data: ResponseData? = null

    override val url: String
        get() = data?.url ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultUrlModel) return false

        if (errno != other.errno) return false
        if (errmsg != other.errmsg) return false
        // data compares by identity, because ResponseData does not override equals, so equal urls
        // in separate instances do not match.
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
        return "DefaultUrlModel(errno=$errno, errmsg=$errmsg, data=$data)"
    }
}
