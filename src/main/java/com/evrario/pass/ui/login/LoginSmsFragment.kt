/*
 * Drives the SMS-code login screen: once the view exists, onViewCreated fills texts and visibility
 * from PassManager.passUIConfig, prefills the last phone number, and wires the send-code button,
 * input watchers, login button, agreement link and login-type switch buttons. Sending a code runs
 * GetSmsTask and starts a countdown, while logging in runs either AutoRegisterLoginTask or
 * LoginSmsTask into the shared loginResultCallback. That callback stores the returned credentials
 * in LoginSdk and prefs, or opens the reset-password screen. Setup methods call requireView() and
 * so need a created view, whereas network callbacks go through view?. and tolerate a destroyed
 * view.
 */
package com.evrario.pass.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import app.login.LoginSdk
import com.evrario.pass.core.model.request.AutoRegisterLoginRequestModel
import com.evrario.pass.core.model.request.GetSmsRequestModel
import com.evrario.pass.core.model.request.LoginSmsRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.PassAccountModel
import app.network.BaseNetworkRequest
import app.network.TaskRunner
import app.task.request.AutoRegisterLoginTask
import app.task.request.GetSmsTask
import app.task.request.LoginSmsTask
import com.evrario.pass.ui.PassBaseFragment
import app.res.strings.PassManager
import app.res.strings.PassResult
import com.evrario.pass.ui.R
import app.res.strings.LoginType
import com.evrario.pass.ui.forgetpassword.ResetPasswordFragment
import d.g.h.c.helper.InputUtil
import d.g.h.c.helper.PrefsUtil
import d.g.h.c.view.TextGroupCounter
import com.evrario.pass.ui.view.CountDownButton
import com.evrario.pass.ui.view.QuickDelEditView
import com.evrario.pass.ui.webview.PassWebviewFragment

/**
 * Protocol links and reset-password navigation cast parentFragment to PassBaseFragment, so this
 * fragment must be hosted as a child of one or those paths throw ClassCastException.
 */
class LoginSmsFragment : PassBaseFragment() {

    /**
     * Both the send-code click and the login click are gated on this check, and neither proceeds
     * when it returns false.
     */
    private fun isPhoneValid(e: EditText) = InputUtil.checkPhone(e, true)

    /**
     * Returns the raw field text without trimming and throws if called while the fragment has no
     * view.
     */
    private fun getPhoneText() = requireView().findViewById<QuickDelEditView>(R.id.edt_phone).editableText.toString()

    /**
     * TextUtils.isEmpty only checks for length zero, so a single space already counts as phone
     * input.
     */
    private fun hasPhoneInput() = !TextUtils.isEmpty(getPhoneText())

    /**
     * Invoked after defaultLoginType is set to "PASSWORD". When it is null, a tap only updates
     * defaultLoginType.
     */
    var passLoginCallback: (() -> Unit)? = null

    /**
     * Invoked after defaultLoginType is set to "CAS". When it is null, a tap only updates
     * defaultLoginType.
     */
    var casLoginCallback: (() -> Unit)? = null

    fun setupProtocolView() {
        val llProtocol = requireView().findViewById<FlexboxLayout>(R.id.ll_protocol)
        // 如果不需要展示协议就隐藏协议所在容器
        val hasAgreement = PassManager.passUIConfig.autoRegisterLogin
        // The block is hidden when `autoRegisterLogin` is false or no agreement is configured. The `!!` below
        // relies on this null check.
        llProtocol.visibility = if (hasAgreement && PassManager.passUIConfig.loginAgreementModel != null) {
            val agreement = PassManager.passUIConfig.loginAgreementModel!!
            val tvName = requireView().findViewById<TextView>(R.id.tv_protocol_url)
            tvName.text = agreement.agreementName
            tvName.setTextColor(agreement.agreementNameTextColor)
            // The agreement page opens through the parent fragment's stack, with the configured
            // URL and name passed to the webview.
            tvName.setOnClickListener {
                (parentFragment as PassBaseFragment).start(
                    PassWebviewFragment.newInstance(
                        agreement.agreementUrl,
                        agreement.agreementName
                    )
                )
            }

            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The initial enable flag comes from the current phone text, so restorePhoneInput must run
     * first for a restored number to enable the button.
     */
    fun setupSendSmsButton() {
        // 发送验证码按钮
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setPublicEnableFlag(hasPhoneInput())
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setOnClickListener {
            val inputPhone = requireView().findViewById<QuickDelEditView>(R.id.edt_phone)
            if (isPhoneValid(inputPhone)) {
                hideError()
                // The phone is read at click time. The callback below reaches views only through
                // view?., so a reply that arrives after the view is gone changes nothing.
                TaskRunner.execute(
                    GetSmsTask::class.java, GetSmsRequestModel(getPhoneText())
                ) {
                    // Any status other than these two falls through with no UI change.
                    when (val status = it.response.status) {
                        NetStatusSuccess -> {
                            // This branch assumes a successful status always carries a parsed
                            // body, and it throws otherwise.
                            val responseModel = it.response.jsonData!!
                            if (responseModel.isResultSuccessful()) {
                                // The countdown length comes from the response's count string:
                                // "45" gives 45 ticks, and a missing or non-numeric value such as
                                // "abc" falls back to 60.
                                view?.findViewById<CountDownButton>(R.id.btn_send_sms)
                                    ?.startCountDown(responseModel.data?.count?.toIntOrNull() ?: 60)
                            } else {
                                showError(responseModel.errmsg)
                            }
                        }
                        is NetStatusFailed -> {
                            showError(status.errorMessage)
                        }
                    }
                }
            }
        }

        // 验证码按钮的输入监听
        val phoneNumWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                // The enable flag is recomputed after every edit from InputUtil.isEmptyWithTip
                // rather than from hasPhoneInput, which sets only the initial state.
                requireView().findViewById<CountDownButton>(R.id.btn_send_sms)
                    .setPublicEnableFlag(!InputUtil.isEmptyWithTip(
                        requireView().findViewById<QuickDelEditView>(R.id.edt_phone), false
                    ))
            }
        }
        requireView().findViewById<QuickDelEditView>(R.id.edt_phone).addTextChangedListener(phoneNumWatcher)
    }

    /**
     * The counter tracks the phone and code fields under the keys "phone" and "vcode", and the
     * login button follows its group events.
     */
    fun setupInputWatchers() {
        // 分组监听
        val groupCounter = TextGroupCounter(object : TextGroupCounter.GroupListener {
            override fun onPartialInput() {
                // Any partially filled group disables login, even if it was enabled before.
                requireView().findViewById<Button>(R.id.btn_login).isEnabled = false
            }

            override fun onAllFilled() {
                // Even when the group reports all filled, the phone field is checked again, so
                // login stays disabled with an empty phone.
                requireView().findViewById<Button>(R.id.btn_login).isEnabled = hasPhoneInput()
            }
        })
        groupCounter.bindEditText(requireView().findViewById<QuickDelEditView>(R.id.edt_phone), "phone")
        groupCounter.bindEditText(requireView().findViewById<QuickDelEditView>(R.id.edt_sms_code), "vcode")
    }

    /**
     * Reads back the value loginResultCallback stores after a successful login. The empty default
     * leaves the field untouched. Running before setupSendSmsButton and setupInputWatchers means
     * this setText fires none of their watchers.
     */
    fun restorePhoneInput() {
        val lastLoginPhone = PrefsUtil.getString("login_user_phone_clear", "")
        if (!TextUtils.isEmpty(lastLoginPhone)) {
            requireView().findViewById<QuickDelEditView>(R.id.edt_phone).setText(lastLoginPhone)
        }
    }

    fun setupLoginButton() {
        // 登录按钮
        requireView().findViewById<Button>(R.id.btn_login).setBackgroundDrawable(PassManager.passUIConfig.loginButtonBackgroundDrawable)
        // loginButtonTextColor is resolved as a color-state-list resource ID, so the config must
        // hold a resource ID rather than a color value.
        requireView().findViewById<Button>(R.id.btn_login).setTextColor(
            resources.getColorStateList(
                PassManager.passUIConfig.loginButtonTextColor
            )
        )
        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener {
            val inputPhone = requireView().findViewById<QuickDelEditView>(R.id.edt_phone)
            if (isPhoneValid(inputPhone)) {
                hideError()
                val phone = requireView().findViewById<EditText>(R.id.edt_phone).editableText.toString()
                val vCode = requireView().findViewById<EditText>(R.id.edt_sms_code).editableText.toString()
                // A valid phone with an empty code reaches here and shows a toast instead of a
                // request.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(vCode)) {
                    // The loading dialog opened here is closed as the first step of
                    // loginResultCallback on every path.
                    showLoadingDialog()
                    // 判断是否启用自动注册
                    if (PassManager.passUIConfig.autoRegisterLogin) {
                        // With auto-registration on, the combined register-and-login task replaces
                        // plain SMS login. The return below keeps both requests from being sent.
                        TaskRunner.execute(
                            AutoRegisterLoginTask::class.java, AutoRegisterLoginRequestModel(
                                phone, vCode
                            ),
                            ::loginResultCallback
                        )
                        return@setOnClickListener
                    }
                    TaskRunner.execute(
                        LoginSmsTask::class.java, LoginSmsRequestModel(
                            phone, vCode
                        ),
                        ::loginResultCallback
                    )
                } else {
                    InputUtil.showToast(getString(R.string.please_input_correct_info))
                }
            }
        }
    }

    fun setupTexts() {
        // 其他内容配置
        if (PassManager.passUIConfig.logo == null) {
            requireView().findViewById<ImageView>(R.id.iv_logo).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_logo).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_logo).setImageDrawable(PassManager.passUIConfig.logo)
        }
        // Only the first SmsLogin entry is used. A missing entry or an empty title both fall back
        // to the default SMS login text.
        requireView().findViewById<TextView>(R.id.tv_loginTitle).text =
            PassManager.passUIConfig.loginTypes.filterIsInstance<LoginType.SmsLogin>().firstOrNull()?.let {
                if (it.title.isEmpty()) getString(R.string.sms_login_text) else it.title
            } ?: getString(R.string.sms_login_text)
        requireView().findViewById<TextView>(R.id.btn_switch_to_pass_login).text =
            PassManager.passUIConfig.loginTypes.filterIsInstance<LoginType.AccountPasswordLogin>().firstOrNull()?.let {
                // An empty title gives the default switch text, while a title such as "Email"
                // gives the switch_to prefix followed by "Email".
                if (it.title.isEmpty()) getString(R.string.switch_to_account_password_login_type_text) else "${getString(
                    R.string.switch_to
                )}${it.title}"
            } ?: getString(R.string.switch_to_account_password_login_type_text)
        requireView().findViewById<TextView>(R.id.btn_switch_to_cas_login).text =
            PassManager.passUIConfig.loginTypes.filterIsInstance<LoginType.CasAccountPasswordLogin>().firstOrNull()?.let {
                if (it.title.isEmpty()) getString(R.string.switch_to_cas_account_password_login_type_text) else "${getString(
                    R.string.switch_to
                )}${it.title}"
            } ?: getString(R.string.switch_to_cas_account_password_login_type_text)
    }

    /**
     * Serves both login tasks, so the user name is recovered from whichever request model was
     * sent. An unknown model yields "".
     */
    private fun loginResultCallback(task: BaseNetworkRequest<*, BaseResponseModel<PassAccountModel>>) {
        dismissLoadingDialog()
        val requestModel = task.request
        val userName = when (requestModel) {
            is LoginSmsRequestModel -> requestModel.uname
            is AutoRegisterLoginRequestModel -> requestModel.phone
            else -> ""
        }
        when (val status = task.response.status) {
            is NetStatusSuccess -> {
                val responseModel = task.response.jsonData!!
                if (responseModel.isResultSuccessful()) {
                    // The same value is stored under both keys, and "login_user_phone_clear" is
                    // what restorePhoneInput prefills on the next visit.
                    PrefsUtil.putString("login_user_name", userName)
                    PrefsUtil.putString("login_user_phone_clear", userName)
                    task.response.jsonData?.run {
                        // Missing token fields are stored as empty strings rather than skipped,
                        // which overwrites any earlier values in LoginSdk.
                        LoginSdk.setStokenValue(data?.stoken ?: "")
                        LoginSdk.setUid(data?.uid ?: "")
                        LoginSdk.setStokenKey(data?.stokenKey ?: "")
                        PassManager.loginUserPhone = data?.phone
                        // The success result is dispatched only after the credentials and phone
                        // are set, so receivers can read them.
                        PassManager.dispatchResult(PassResult.SuccessResult)
                    }
                } else {
                    when (responseModel.errno) {
                        // For errno 30002 or 30003 with a non-null "token" in data, the flow
                        // callback is invoked and the reset-password screen opens with the token,
                        // name and error text. An absent or null token falls through to showError.
                        30002, 30003 -> {
                            // 返回 token 时跳转重置密码
                            if (responseModel.data?.containsKey("token") == true) {
                                val token = responseModel.data!!["token"]
                                if (token != null) {
                                    PassManager.invokeFlowCallback(true)
                                    (parentFragment as PassBaseFragment).start(
                                        ResetPasswordFragment.createWithError(token, userName, responseModel.errmsg)
                                    )
                                    // Returning here skips showError, so the error text is shown
                                    // only on the reset-password screen.
                                    return
                                }
                            }
                            showError(responseModel.errmsg)
                        }
                        else -> {
                            showError(responseModel.errmsg)
                        }
                    }
                }
            }
            is NetStatusFailed -> {
                showError(status.errorMessage)
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
     * between error and no error.
     */
    private fun hideError() {
        view?.findViewById<TextView>(R.id.txt_error)?.run {
            text = ""
            visibility = View.INVISIBLE
        }
    }

    private fun showError(text: String) {
        view?.findViewById<TextView>(R.id.txt_error)?.run {
            setText(text)
            visibility = View.VISIBLE
        }
    }

    companion object {
        fun newInstance() = LoginSmsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lib_pass_fragment_login_sms, container, false)
    }

    /**
     * On each resume the send-code button is told to tick, which lets a countdown that started
     * earlier continue on screen.
     */
    override fun onResume() {
        super.onResume()
        // 重新让按钮倒计时
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).tick()
    }

    /**
     * The setup calls run in a fixed order: texts first, then the restored phone, then the buttons
     * and watchers that read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTexts()
        restorePhoneInput()
        setupSendSmsButton()
        setupInputWatchers()
        setupLoginButton()
        setupProtocolView()

        // 切换登录方式按钮
        requireView().findViewById<TextView>(R.id.btn_switch_to_pass_login).setOnClickListener {
            // The chosen type is recorded before the host callback runs, so the callback sees the
            // updated default.
            PassManager.defaultLoginType = "PASSWORD"
            passLoginCallback?.invoke()
        }
        requireView().findViewById<TextView>(R.id.btn_switch_to_cas_login).setOnClickListener {
            PassManager.defaultLoginType = "CAS"
            casLoginCallback?.invoke()
        }

        // Each switch button is shown only when its login type is configured.
        requireView().findViewById<TextView>(R.id.btn_switch_to_pass_login).visibility =
            if (PassManager.passUIConfig.loginTypes.any { it is LoginType.AccountPasswordLogin }) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.btn_switch_to_cas_login).visibility =
            if (PassManager.passUIConfig.loginTypes.any { it is LoginType.CasAccountPasswordLogin }) View.VISIBLE else View.GONE
        // The gap shows only when both switch buttons are visible. With just the CAS type
        // configured, the gap stays gone.
        requireView().findViewById<View>(R.id.btn_switch_gap).visibility =
            if (requireView().findViewById<TextView>(R.id.btn_switch_to_pass_login).visibility == View.VISIBLE && requireView().findViewById<TextView>(
                    R.id.btn_switch_to_cas_login
                ).visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE
    }
}
