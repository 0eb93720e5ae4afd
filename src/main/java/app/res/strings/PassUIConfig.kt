package app.res.strings

import android.app.Application
import android.graphics.drawable.Drawable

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

    val buttonBackground: Drawable
        get() = commonButtonBackgroundDrawable
    val buttonTextColor: Int
        get() = commonButtonTextColor
    val isRegisterEnabled get() = registerEnable
    val registerTextColor get() = registerEnableBtnColor
    val titleTextColor get() = registerEnableBtnColor
    val showForgotPassword get() = forgetPasswordEnable
    val resetPwdVisible get() = forgetPasswordEnable
    val loginTypes get() = supportLoginTypeList

    /**
     * 自动注册登录: the login agreement is shown with it
     */
    val agree get() = autoRegisterLogin
    val agreement get() = loginAgreementModel
}
