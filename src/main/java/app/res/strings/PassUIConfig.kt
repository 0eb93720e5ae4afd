/*
 * Holds the resolved settings for the pass screens; PassUIConfigBuilder.build creates it and
 * PassManager.init stores it. Button backgrounds are stored as resource ids, and the drawable
 * properties call Resources.getDrawable on every read, so each access may return a new Drawable.
 */
package app.res.strings

import android.app.Application
import android.graphics.drawable.Drawable

/**
 * All fields are var, so the config can be changed after init, and readers see the change.
 */
data class PassUIConfig(var application: Application,
                        var logo: Drawable?,
                        var loginButtonBackground: Int,
                        var loginButtonTextColor: Int,
                        var commonButtonBackground: Int,
                        var commonButtonTextColor : Int,
                        var registerAgreementModel: AgreementModel?,
                        var loginAgreementModel: AgreementModel?,
                        var registerEnable: Boolean,
                        var registerEnableBtnColor: Int,
                        var forgetPasswordEnable: Boolean,
                        var supportLoginTypeList: ArrayList<LoginType>,
                        var autoRegisterLogin: Boolean) {

    /**
     * 获取登录按钮背景
     */
    val loginButtonBackgroundDrawable: Drawable
        get() = application.resources.getDrawable(loginButtonBackground)

    /**
     * 获取通用按钮背景
     */
    val commonButtonBackgroundDrawable: Drawable
        get() = application.resources.getDrawable(commonButtonBackground)

    /**
     * These aliases return the common button settings, not the login button ones.
     */
    val buttonBackground: Drawable
        get() = commonButtonBackgroundDrawable
    val buttonTextColor: Int
        get() = commonButtonTextColor
    /**
     * This returns the same list instance as supportLoginTypeList, so changes to it show through
     * both names.
     */
    val loginTypes get() = supportLoginTypeList
}
