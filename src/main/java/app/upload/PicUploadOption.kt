/*
 * Collects the settings that PictureHelper.openPicViewContainer hands to the picture grid
 * fragment: theme colour, view spec, upload url and name, response class, picture limit, extra
 * request parameters, show-on-bind flag, one callback, status bar height and pick mode. Every
 * property is a read-only val with a default, so any subset can be set by named arguments. equals,
 * hashCode and toString are written by hand over all eleven properties, much as a data class would
 * generate them.
 */
package app.upload

import android.graphics.Color
import androidx.annotation.ColorInt
import app.picgrid.UploadResult

class PicUploadOption(
        @ColorInt val themeColor: Int = Color.GREEN,
        val picStyle: ViewSpec = ViewSpec.FixedSpec(),
        val uploadUrl: String = "",
        val uploadName: String = "file",
        val responseClass: Class<out UploadResult> = DefaultUrlModel::class.java,
        val max: Int = 5,
        val requestParams: HashMap<String, String>? = null,
        val showWhenBind: Boolean = false,
        val delegateAdditionalInfoClick: (() -> Unit)? = null,
        val statusBarHeightPx: Int = 0,
        val primaryVision:PickMode = PickMode.Camera

) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PicUploadOption) return false

        if (themeColor != other.themeColor) return false
        if (picStyle != other.picStyle) return false
        if (uploadUrl != other.uploadUrl) return false
        if (uploadName != other.uploadName) return false
        if (responseClass != other.responseClass) return false
        if (max != other.max) return false
        // HashMap compares by content, so maps with the same entries match, and null equals only
        // null.
        if (requestParams != other.requestParams) return false
        if (showWhenBind != other.showWhenBind) return false
        // Function values use their own equals, which for Kotlin lambdas is identity, so two
        // options built from separate lambdas are unequal even when the bodies are the same.
        if (delegateAdditionalInfoClick != other.delegateAdditionalInfoClick) return false
        if (statusBarHeightPx != other.statusBarHeightPx) return false
        if (primaryVision != other.primaryVision) return false

        return true
    }

    override fun hashCode(): Int {
        var result = themeColor
        result = 31 * result + picStyle.hashCode()
        result = 31 * result + uploadUrl.hashCode()
        result = 31 * result + uploadName.hashCode()
        result = 31 * result + responseClass.hashCode()
        result = 31 * result + max
        result = 31 * result + (requestParams?.hashCode() ?: 0)
        // themeColor is already an Int and seeds the hash directly, while the Boolean contributes
        // 1 or 0.
        result = 31 * result + (if (showWhenBind) 1 else 0)
        result = 31 * result + (delegateAdditionalInfoClick?.hashCode() ?: 0)
        result = 31 * result + statusBarHeightPx
        result = 31 * result + primaryVision.hashCode()
        return result
    }

    override fun toString(): String {
        return "Option(themeColor=$themeColor, picStyle=$picStyle, uploadUrl=$uploadUrl, uploadName=$uploadName, responseClass=$responseClass, max=$max, requestParams=$requestParams, showWhenBind=$showWhenBind, delegateAdditionalInfoClick=$delegateAdditionalInfoClick, statusBarHeightPx=$statusBarHeightPx, primaryVision=$primaryVision)"
    }
}
