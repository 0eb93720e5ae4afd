/*
 * Shows an account-and-password login screen and runs the login request. initView sets up the
 * logo, titles, switch buttons and login button from PassManager.passUIConfig, and onViewCreated
 * then loads the captcha. When the enabled login button is tapped, the username length picks the
 * path: 6 to 8 characters first go through GetUNameTask to get a uname, and 11 characters go
 * straight to sendPasswordLogin. sendPasswordLogin encrypts the password and passes the response
 * to loginResultCallback. That callback either stores the session in LoginSdk and dispatches
 * success, opens a follow-up fragment on the parent, or shows the error and reloads the captcha.
 */
package com.evrario.pass.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.login.LoginSdk
import com.evrario.pass.core.PassCoreUtil
import app.crypto2.AesCodec
import com.evrario.pass.core.model.request.GetUNameRequestModel
import com.evrario.pass.core.model.request.LoginPasswordRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.PassAccountModel
import app.network.TaskRunner
import app.task.request.GetUNameTask
import app.task.request.LoginPasswordTask
import com.evrario.pass.ui.PassBaseFragment
import app.res.strings.PassManager
import com.evrario.pass.ui.R
import app.res.strings.LoginType
import com.evrario.pass.ui.forgetpassword.ResetPasswordFragment
import com.evrario.pass.ui.forgetpassword.ValidatePhoneFragment
import d.g.h.c.view.TextGroupCounter
import app.res.strings.PassResult.SuccessResult
import d.g.h.c.helper.InputUtil
import d.g.h.c.helper.Md5Util
import d.g.h.c.helper.PrefsUtil
import com.evrario.pass.ui.verify.PwdVerifyDeviceFragment
import kotlinx.android.synthetic.main.lib_pass_fragment_login_pwd.*

class LoginPwdFragment : PassBaseFragment() {
    // Invoked after the SMS switch button sets PassManager.defaultLoginType to "SMS"; when null,
    // the tap only changes that type.
    var smsSwitchListener: (() -> Unit)? = null
    // Invoked after the CAS switch button sets PassManager.defaultLoginType to "CAS"; when null,
    // the tap only changes that type.
    var casSwitchListener: (() -> Unit)? = null

    companion object {
        /**
         * Takes no arguments, so the fragment reads all its configuration from PassManager.
         */
        fun createFragment(): LoginPwdFragment {
            return LoginPwdFragment()
        }
    }

    // Dismissing the dialog first means every outcome below, including the empty status branch,
    // leaves no loading dialog from the login request.
    private fun loginResultCallback(loginResult: LoginPasswordTask) {
        dismissLoadingDialog()
        // The name is read again from the field rather than taken from the request, so for 6 to 8
        // character input it is the typed account, not the fetched uname.
        var uname = et_username.editableText.toString()
        // A leading "dds_" is removed before the name is saved or passed on, e.g. "dds_123456"
        // becomes "123456".
        if (uname.startsWith("dds_")) {
            uname = uname.substring(4)
        }
        when (loginResult.response.status) {
            is NetStatusSuccess -> {
                // A network success can still carry a failed result; only isResultSuccessful leads
                // to saving the session.
                if (loginResult.response.jsonData!!.isResultSuccessful()) {
                    // restoreUsername puts this saved name back into the field the next time
                    // initView runs.
                    PrefsUtil.putString("login_user_name", uname)

                    val model = loginResult.response.jsonData as BaseResponseModel<PassAccountModel>
                    // 保存用户信息
                    run {
                        // A missing stoken, uid or stokenKey is stored as an empty string, not
                        // skipped.
                        LoginSdk.instance.setStokenValue(model.data?.stoken ?: "")
                        LoginSdk.instance.setUid(model.data?.uid ?: "")
                        LoginSdk.instance.setStokenKey(model.data?.stokenKey ?: "")
                        PassManager.loginUserPhone = model.data?.phone

                        // Dispatched only after the three LoginSdk values and the phone have been
                        // set.
                        PassManager.dispatchResult(SuccessResult)
                    }
                } else {
                    // The error number picks the follow-up: 30002 and 30003 may open
                    // ResetPasswordFragment, 30004 asks for device verification, and any other
                    // value shows errmsg.
                    when (loginResult.response.jsonData!!.errno) {
                        30002, 30003 -> {
                            val model = loginResult.response.jsonData as BaseResponseModel<PassAccountModel>
                            // The token is looked up as a map key in data; if data is null, lacks
                            // the key or maps it to null, control falls through to the plain error
                            // display.
                            if (model.data != null && model.data!!.containsKey("token")) {
                                val token = model.data!!["token"]
                                if (token != null) {
                                    // invokeFlowCallback(true) runs before the reset fragment is
                                    // started; the return that follows skips the error text and
                                    // the captcha reload.
                                    PassManager.invokeFlowCallback(true)
                                    (parentFragment as PassBaseFragment).start(
                                        ResetPasswordFragment.createWithError(
                                            token,
                                            uname,
                                            loginResult.response.jsonData!!.errmsg
                                        )
                                    )
                                    return
                                }
                            }
                            displayError(loginResult.response.jsonData!!.errmsg)
                            // Each displayed failure reloads the captcha before the user can
                            // retry.
                            img_view_captcha?.loadCaptcha()
                        }
                        30004 -> {
                            // A missing validateToken or phone is passed to
                            // PwdVerifyDeviceFragment as an empty string.
                            val validateToken = loginResult.response.jsonData!!.data?.validateToken
                            val mobile = loginResult.response.jsonData!!.data?.phone
                            // If the fragment has no activity, no dialog appears for this error,
                            // and this branch does not reload the captcha either way.
                            activity?.let {
                                AlertDialog.Builder(it)
                                    .setMessage(getString(R.string.new_device_sms_verification_tip))
                                    .setNegativeButton(getString(R.string.cancel)) { di, _ ->
                                        di.dismiss()
                                    }
                                    .setPositiveButton(
                                        getString(R.string.ok)
                                    ) { di, _ ->
                                        di.dismiss()
                                        (parentFragment as PassBaseFragment).start(
                                            PwdVerifyDeviceFragment.newInstance(
                                                uname,
                                                validateToken ?: "",
                                                mobile ?: ""
                                            )
                                        )
                                    }
                                    .create()
                                    .show()
                            }
                        }
                        else -> {
                            displayError(loginResult.response.jsonData!!.errmsg)
                            img_view_captcha?.loadCaptcha()
                        }
                    }
                }
            }
            is NetStatusFailed -> {
                // Transport failures show the status errorMessage instead of a server errmsg.
                displayError((loginResult.response.status as NetStatusFailed).errorMessage)
                img_view_captcha?.loadCaptcha()
            }
            else -> {
            }
        }
    }


    private fun displayError(errorMessage: String?) {
        // The safe calls make this a no-op when the view reference is null.
        txt_error?.text = errorMessage
        txt_error?.visibility = View.VISIBLE
    }

    private fun hideErrorText() {
        txt_error?.text = ""
        // INVISIBLE, unlike GONE, keeps the error line's space, so the layout does not shift when
        // an error appears.
        txt_error?.visibility = View.INVISIBLE
    }

    // setupLoginButton disables the button, and the TextGroupCounter set up by initInputWatcher is
    // what enables it once all three fields are filled.
    fun initView() {
        updateLoginTypeViews()
        restoreUsername()
        setupLoginButton()
        initInputWatcher()
        updateForgotPasswordButton(PassManager.passUIConfig.forgetPasswordEnable)
        // 切换到手机号短信登录
        btn_switch_to_sms_login.setOnClickListener {
            // The chosen type is stored in PassManager before the listener runs.
            PassManager.defaultLoginType = "SMS"
            smsSwitchListener?.invoke()
        }
        btn_switch_to_cas_login.setOnClickListener {
            PassManager.defaultLoginType = "CAS"
            casSwitchListener?.invoke()
        }
        // 没有设置短信登录，则隐藏
        btn_switch_to_sms_login.visibility =
            if (PassManager.passUIConfig.loginTypes.any { it is LoginType.SmsLogin }) View.VISIBLE else View.GONE
        // 没有设置CAS账号密码登录，则隐藏
        btn_switch_to_cas_login.visibility =
            if (PassManager.passUIConfig.loginTypes
                    .any { it is LoginType.CasAccountPasswordLogin }
            ) View.VISIBLE else View.GONE
        // 按钮间隔
        btn_switch_gap.visibility =
            if (btn_switch_to_sms_login.visibility == View.VISIBLE && btn_switch_to_cas_login.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    // Each label falls back to a default text when its login type is missing from loginTypes or
    // has an empty title; e.g. an SmsLogin titled "X" gives the switch_to string followed by "X".
    private fun updateLoginTypeViews() {
        val uiConfig = PassManager.passUIConfig

        if (uiConfig.logo == null) {
            iv_logo.visibility = View.GONE
        } else {
            iv_logo.visibility = View.VISIBLE
            iv_logo.setImageDrawable(uiConfig.logo)
        }
        // find returns the first matching entry, so only the first AccountPasswordLogin's title is
        // used.
        tv_loginTitle.text = ((uiConfig.loginTypes.find { it is LoginType.AccountPasswordLogin } as LoginType.AccountPasswordLogin?)
            ?.takeIf { it.title.isNotEmpty() }?.title ?: "工号/手机号密码登录")
        btn_switch_to_sms_login.text = (uiConfig.loginTypes.find { it is LoginType.SmsLogin } as LoginType.SmsLogin?)
            ?.takeIf { it.title.isNotEmpty() }?.let { smsLoginType ->
                getString(R.string.switch_to) + smsLoginType.title
            } ?: getString(R.string.switch_to_sms_login_type_text)
        btn_switch_to_cas_login.text = (uiConfig.loginTypes.find { it is LoginType.CasAccountPasswordLogin } as LoginType.CasAccountPasswordLogin?)
            ?.takeIf { it.title.isNotEmpty() }?.let { casLoginType ->
            getString(R.string.switch_to) + casLoginType.title
        } ?: getString(R.string.switch_to_cas_account_password_login_type_text)
    }

    private fun setupLoginButton() {
        // Starts disabled; only the input watcher's listener turns it on and off after this.
        btn_login.isEnabled = false
        btn_login.setBackgroundDrawable(PassManager.passUIConfig.loginButtonBackgroundDrawable)
        btn_login.setTextColor(resources.getColorStateList(PassManager.passUIConfig.loginButtonTextColor))
        btn_login.setOnClickListener {
            hideErrorText()
            val username = et_username.editableText.toString()
            val password = et_password.editableText.toString()
            val captcha = et_captcha.editableText.toString()
            // A blank field here shows a toast and sends nothing.
            if (username.isEmpty() || password.isEmpty() || captcha.isEmpty()) {
                InputUtil.showToast(getString(R.string.please_input_complete_info))
                return@setOnClickListener
            }
            // For example, 6, 7 or 8 characters are exchanged for a uname first, exactly 11 goes
            // straight to login, and 9 or 10 only shows a toast.
            when (username.length) {
                in 6..8 -> {
                    fetchUnameAndLogin(username, password, captcha)
                }
                11 -> {
                    sendPasswordLogin(username, password, captcha)
                }
                else -> {
                    InputUtil.showToast("请输入正确的账号")
                }
            }
        }
    }

    private fun restoreUsername() {
        // An empty stored value, as on the first run, leaves the field as the layout set it.
        val um = PrefsUtil.getString("login_user_name", "")
        if (um.isNotEmpty()) {
            et_username.setText(um)
        }
    }

    // The request carries the account and an MD5 digest of a key string joined with
    // sfcode=account, and a null digest is sent as an empty string. On success this method does
    // not dismiss the dialog; sendPasswordLogin shows it again and loginResultCallback dismisses
    // it.
    private fun fetchUnameAndLogin(account: String, password: String, captcha: String) {
        showLoadingDialog()
        // 先用工号换取 uname
        TaskRunner.execute(
            GetUNameTask::class.java,
            GetUNameRequestModel(
                account,
                Md5Util.md5("key=YOUR_SIGN_KEY&sfcode=$account", true) ?: ""
            )
        ) {
            when (it.response.status) {
                NetStatusSuccess -> {
                    val model = it.response.jsonData
                    // Success needs a successful result with non-empty data; that data string, not
                    // the typed account, becomes the login account.
                    if (model != null && model.isResultSuccessful() && model.data != null && model.data!!.isNotEmpty()) {
                        sendPasswordLogin(model.data!!, password, captcha)
                    } else {
                        dismissLoadingDialog()
                        displayError(model?.errmsg ?: "uname获取失败")
                    }
                }
                is NetStatusFailed -> {
                    dismissLoadingDialog()
                    displayError((it.response.status as NetStatusFailed).errorMessage)
                }
            }
        }
    }

    private fun sendPasswordLogin(account: String, password: String, captcha: String) {
        showLoadingDialog()
        // 2-开发环境
        val environment = if (LoginSdk.instance.isDebugEnabled()) "2" else ""

        // The password first goes through PassCoreUtil.getEncrypt, and that result is then
        // AES-encrypted; a null from AesCodec sends an empty password field.
        val encryptionPassword = PassCoreUtil.getEncrypt(password)
        val uploadPwd = AesCodec.encrypt("YOUR_16_BYTE_KEY", encryptionPassword) ?: ""

        // The token of the captcha currently shown is sent together with the typed captcha text.
        val captchaToken = img_view_captcha.captchaToken
        // loginResultCallback is passed by reference and receives the finished task.
        TaskRunner.execute(
            LoginPasswordTask::class.java,
            LoginPasswordRequestModel(account, uploadPwd, captcha, captchaToken, environment),
            ::loginResultCallback
        )
    }

    private fun initInputWatcher() {
        // Each bound field is tracked under its own key; the listener enables the button when all
        // are filled and disables it on partial input.
        val groupCounter = TextGroupCounter(object : TextGroupCounter.GroupListener {
            override fun onAllFilled() {
                btn_login.isEnabled = true
            }

            override fun onPartialInput() {
                btn_login.isEnabled = false
            }
        })
        groupCounter.bindEditText(et_username, "account")
        // The password widget's inner editor is the view that gets bound, not the widget itself.
        groupCounter.bindEditText(et_password.editor, "pwd")
        groupCounter.bindEditText(et_captcha, "captcha")
    }

    /**
     * 更新忘记密码按钮
     *
     * @param visible 是否显示
     */
    private fun updateForgotPasswordButton(visible: Boolean) {
        // When the button is hidden, no click listener is attached.
        if (visible) {
            btn_forgot_pwd.visibility = View.VISIBLE
            btn_forgot_pwd.setOnClickListener {
                (parentFragment as PassBaseFragment).start(ValidatePhoneFragment.create())
            }
        } else {
            btn_forgot_pwd.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With attachToRoot false, the fragment framework adds the returned view to the container.
        return inflater.inflate(R.layout.lib_pass_fragment_login_pwd, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The captcha is loaded after initView, once for each newly created view.
        initView()
        img_view_captcha.loadCaptcha()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
