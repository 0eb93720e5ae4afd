/*
 * Runs a device check during login by SMS code. The fragment gets a login name, a validation token
 * and a phone number through its arguments. onViewCreated sets up the views, then initData reads
 * those arguments and asks for a code with the token. The login button sends the typed code with
 * the same token. loginResultCallback then either stores the session values and reports success,
 * or sends server error 30002 with a token to the password reset screen.
 */
package com.evrario.pass.ui.verify

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.login.LoginSdk
import com.evrario.pass.core.model.request.GetSmsRequestModel
import com.evrario.pass.core.model.request.ValidateVCodeAndLoginRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.PassAccountModel
import app.network.TaskRunner
import app.task.request.GetSmsTask
import app.task.request.ValidateVCodeAndLoginTask
import app.res.strings.PassManager
import app.res.strings.PassResult
import com.evrario.pass.sdk.R
import com.evrario.pass.ui.view.PassTitleBar
import d.g.h.c.helper.InputUtil
import d.g.h.c.helper.PrefsUtil
import d.g.h.c.view.TextGroupCounter
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.forgetpassword.ResetPasswordFragment
import kotlinx.android.synthetic.main.lib_pass_fragment_verify.*

class PwdVerifyDeviceFragment : PassTitleFragment() {

    // Empty until initData copies them from the arguments. validateToken is sent with both the SMS
    // request and the login request.
    private var loginName: String = ""
    private var validateToken: String = ""
    private var phone: String = ""

    companion object Factory {
        private const val VERIFY_PWD_LOGIN_NAME = "VERIFY_PWD_LOGIN_NAME"
        private const val VERIFY_PWD_VALIDATE_TOKEN = "VERIFY_PWD_VALIDATE_TOKEN"
        private const val VERIFY_PWD_PHONE = "VERIFY_PWD_PHONE"
        /**
         * The values go into the arguments Bundle rather than into fields, so the framework keeps
         * them if the fragment is recreated.
         */
        fun newInstance(uName: String, validateToken: String, phone: String): PwdVerifyDeviceFragment {
            val pwdVerifyDeviceFragment = PwdVerifyDeviceFragment()
            val args = Bundle()
            args.putString(VERIFY_PWD_LOGIN_NAME, uName)
            args.putString(VERIFY_PWD_VALIDATE_TOKEN, validateToken)
            args.putString(VERIFY_PWD_PHONE, phone)
            pwdVerifyDeviceFragment.arguments = args
            return pwdVerifyDeviceFragment
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lib_pass_fragment_verify, container, false)
    }

    // Called only from initData, which has already shown the loading dialog; this callback
    // dismisses it for both statuses. The countdown takes the server's count as an Int and falls
    // back to 60 when it is missing or not numeric, so "45" gives 45 and "abc" gives 60.
    private fun sendSmsCode() {
        clearError()
        TaskRunner.execute(GetSmsTask::class.java, GetSmsRequestModel(token = validateToken, api_version = "2")) {
            dismissLoadingDialog()
            val netStatus = it.response.status
            when (netStatus) {
                NetStatusSuccess -> {
                    val response = it.response.jsonData!!
                    if (response.isResultSuccessful()) {
                        btn_send_sms?.startCountDown(response.data?.count?.toIntOrNull() ?: 60)
                    } else {
                        showError(response.errmsg)
                    }
                }
                is NetStatusFailed -> {
                    // After a network failure the send button is reset so the user can ask again.
                    resetSendSmsButton()
                    showError(netStatus.errorMessage)
                }
            }
        }
    }

    private fun hasCaptchaInput(): Boolean {
        return !TextUtils.isEmpty(et_captcha.editableText.toString())
    }

    // The login button turns off on partial input and turns on when the group is filled, but only
    // if the captcha field holds text.
    private fun bindCaptchaWatcher() {
        val phoneTextGroupCounter = TextGroupCounter(object : TextGroupCounter.GroupListener {
            override fun onPartialInput() {
                btn_login.isEnabled = false
            }

            override fun onAllFilled() {
                btn_login.isEnabled = hasCaptchaInput()
            }
        })
        phoneTextGroupCounter.bindEditText(et_captcha, "captcha")
    }

    // Result handler for submitLogin; it closes the dialog that submitLogin opened.
    private fun loginResultCallback(result: ValidateVCodeAndLoginTask) {
        dismissLoadingDialog()
        when (val netStatus = result.response.status) {
            is NetStatusSuccess -> {
                val response = result.response.jsonData!!
                if (response.isResultSuccessful()) {
                    // The login name is saved under "login_user_name" only when the login
                    // succeeds.
                    PrefsUtil.putString("login_user_name", loginName)
                    // The cast exposes the account fields; a missing stoken, uid or stokenKey is
                    // stored in LoginSdk as an empty string.
                    val userInfo = (result.response.jsonData as BaseResponseModel<PassAccountModel>)
                    LoginSdk.apply {
                        setStokenValue(userInfo.data?.stoken ?: "")
                        setUid(userInfo.data?.uid ?: "")
                        setStokenKey(userInfo.data?.stokenKey ?: "")
                    }
                    PassManager.loginUserPhone = userInfo.data?.phone
                    PassManager.dispatchResult(PassResult.SuccessResult)
                } else {
                    // 30002: the server asks for a password reset and may send a token for it
                    if (response.errno == 30002) {
                        val data = response.data
                        // The reset flow needs a token, so a missing "token" key or a null value
                        // falls through to a plain error message.
                        val sToken = if (data != null && data.containsKey("token")) {
                            response.data!!["token"]
                        } else {
                            null
                        }
                        if (sToken != null) {
                            // The flow callback runs before the reset screen starts; that screen
                            // receives the token, the login name and the server message.
                            PassManager.invokeFlowCallback(true)
                            start(
                                ResetPasswordFragment.createWithError(
                                    sToken,
                                    loginName,
                                    response.errmsg
                                )
                            )
                        } else {
                            showError(response.errmsg)
                        }
                    } else {
                        showError(response.errmsg)
                    }
                }
            }
            is NetStatusFailed -> {
                showError(netStatus.errorMessage)
            }
        }
    }

    // Cancels any running countdown, puts back the default label and enables the button. Used
    // after a network failure and when the login information is missing.
    private fun resetSendSmsButton() {
        btn_send_sms.apply {
            cancelCountDown()
            text = getString(R.string.vcode)
            isEnabled = true
        }
    }

    // INVISIBLE keeps the error line's space in the layout, so showing it does not shift the
    // views; the safe calls make this a no-op when the view is gone.
    private fun clearError() {
        txt_error?.text = ""
        txt_error?.visibility = View.INVISIBLE
    }

    private fun showError(errMsg: String) {
        txt_error?.text = errMsg
        txt_error?.visibility = View.VISIBLE
    }

    // Sends "2" as the version, the same value sendSmsCode sends as api_version.
    private fun submitLogin() {
        showLoadingDialog()
        val vCode = et_captcha.editableText.toString()
        TaskRunner.execute(ValidateVCodeAndLoginTask::class.java, ValidateVCodeAndLoginRequestModel(vCode, validateToken, "2"), ::loginResultCallback)
    }

    // Also serves as the resend handler, so each tap reads the arguments again and shows the phone
    // again before it asks for a code. A code is requested only if the token and the shown phone
    // are both non-empty; otherwise the dialog is closed and an error is shown.
    private fun initData() {
        loginName = arguments?.getString(VERIFY_PWD_LOGIN_NAME) ?: ""
        validateToken = arguments?.getString(VERIFY_PWD_VALIDATE_TOKEN) ?: ""
        phone = arguments?.getString(VERIFY_PWD_PHONE) ?: ""
        tv_phone.text = phone

        showLoadingDialog()
        if (validateToken.isNotEmpty() && tv_phone.text.isNotEmpty()) {
            sendSmsCode()
        } else {
            dismissLoadingDialog()
            resetSendSmsButton()
            showError(getString(R.string.failed_to_get_login_information))
        }
    }

    private fun initView() {
        btn_login.isEnabled = false
        btn_login.setBackgroundDrawable(PassManager.passUIConfig.loginButtonBackgroundDrawable)
        btn_login.setTextColor(resources.getColorStateList(PassManager.passUIConfig.loginButtonTextColor))

        requireView().findViewById<PassTitleBar>(R.id.titleView).setLeftOnClickListener {
            popFragment()
        }

        // Resending goes through the whole initData path, so the same missing-information check
        // applies.
        btn_send_sms.setOnClickListener {
            clearError()
            initData()
        }


        btn_login.setOnClickListener {
            clearError()
            val captcha = et_captcha.editableText.toString()
            when {
                // The watcher already disables the button when the captcha is empty, but this also
                // stops a login when the phone from the arguments is empty.
                TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha) -> {
                    InputUtil.showToast(getString(R.string.please_input_correct_info))
                }
                else -> {
                    InputUtil.hideKeyboard(activity)
                    submitLogin()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        btn_send_sms.tick()
    }

    // initView runs first so the login button starts disabled. initData runs last because it fills
    // tv_phone and may start the first request.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        bindCaptchaWatcher()
        initData()
    }
}
