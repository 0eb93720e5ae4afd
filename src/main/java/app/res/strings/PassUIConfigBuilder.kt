/*
 * Collects pass UI settings, starting from defaults, and turns them into a PassUIConfig. Each
 * setter returns the builder so calls can be chained, and build can be called at any point to
 * capture the current values.
 */
package app.res.strings

import android.app.Application
import android.graphics.drawable.Drawable

class PassUIConfigBuilder(val application: Application) {

    private var logo: Drawable? = null

    /**
     * These are resource ids; PassUIConfig turns backgrounds into drawables only when they are
     * read.
     */
    private var loginButtonBackground: Int = R.drawable.lib_pass_sel_button
    private var loginButtonTextColor: Int = R.color.lib_pass_sel_button_text_color
    private var commonButtonBackground: Int = R.drawable.lib_pass_blue_button_bg
    /**
     * This copies the login text colour id at construction. No setter here changes either value,
     * so both keep the same colour.
     */
    private var commonButtonTextColor: Int = loginButtonTextColor
    private var registerAgreementModel: AgreementModel? = null
    private var loginAgreementModel: AgreementModel? = null
    private var registerEnable: Boolean = false
    private var registerEnableBtnColor: Int = R.color.lib_pass_red
    private var forgetPasswordEnable: Boolean = true
    /**
     * By default all three login types are offered. Their titles are read from string resources
     * when the builder is created. Keeping the CAS entry makes PassManager.init turn CAS on in
     * LoginSdk.
     */
    private var supportLoginTypeList: ArrayList<LoginType> = arrayListOf(LoginType.SmsLogin(application.getString(R.string.sms_login_text)), LoginType.AccountPasswordLogin(application.getString(R.string.account_password_login)), LoginType.CasAccountPasswordLogin(application.getString(R.string.cas_account_password_login)))
    private var autoRegisterLogin = false

    /**
     * The login type list is passed by reference, so later edits to it through the builder's list
     * also change the built config.
     */
    fun build(): PassUIConfig {
        return PassUIConfig(
                application,
                logo,
                loginButtonBackground,
                loginButtonTextColor,
                commonButtonBackground,
                commonButtonTextColor,
                registerAgreementModel,
                loginAgreementModel,
                registerEnable,
                registerEnableBtnColor,
                forgetPasswordEnable,
                supportLoginTypeList,
                autoRegisterLogin)

    }

    /**
     * Registration can be switched on only through this method, and only together with its
     * agreement.
     */
    fun enableRegisterWithAgreement(agreementModel: AgreementModel): PassUIConfigBuilder {
        this.registerEnable = true
        this.registerAgreementModel = agreementModel
        return this
    }

    fun setForgetPasswordEnable(forgetPasswordEnable: Boolean): PassUIConfigBuilder {
        this.forgetPasswordEnable = forgetPasswordEnable
        return this
    }

    fun setLogo(drawable: Drawable): PassUIConfigBuilder {
        this.logo = drawable
        return this
    }

    /**
     * The list is stored as given, without a copy. A list without the CAS entry leaves CAS turned
     * off in LoginSdk.
     */
    fun setSupportLoginTypeList(supportLoginTypeList: java.util.ArrayList<LoginType>): PassUIConfigBuilder {
        this.supportLoginTypeList = supportLoginTypeList
        return this
    }



}
