/*
 * Runs a login step that checks the device by SMS code. On view creation it reads the account and
 * password from the arguments and fetches user info. If a phone number comes back, it shows the
 * number masked and requests a code. Typing a code enables the login button. Pressing it validates
 * the code, then runs a config check, an SDK login and a CAS task, in that order. The CAS response
 * saves the credentials and dispatches a success result. The account and pass fields are set by
 * initData and later read by the login chain. Every failure goes to one error TextView.
 */
package com.evrario.pass.ui.verify

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.solrodor.sdk_login.constant.LoginResTypeEnum
import app.login.LoginSdk
import com.evrario.pass.core.model.request.LoginCasRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import app.network.TaskRunner
import app.task.request.LoginCasTask
import app.task.request.checkConfig
import app.task.request.getLoginErrorMessage
import app.task.request.getUserInfo
import app.task.request.login
import app.task.request.sendMsg
import app.task.request.validateMsg
import app.res.strings.PassManager
import app.res.strings.PassResult
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.R
import d.g.h.c.helper.InputUtil
import d.g.h.c.helper.PrefsUtil
import com.evrario.pass.ui.view.CountDownButton
import com.evrario.pass.ui.view.PassTitleBar
import com.evrario.pass.ui.view.QuickDelEditView
import d.g.h.c.view.TextGroupCounter

/**
 * The fragment is built through newInstance so that the account and password arrive as arguments.
 */
internal class CasVerifyDeviceFragment : PassTitleFragment() {

    companion object {
        /**
         * The argument keys written here must match the ones initData reads back.
         */
        fun newInstance(account: String, pass: String): CasVerifyDeviceFragment {
            val fragment = CasVerifyDeviceFragment()
            val bundle = Bundle()
            bundle.putString("VERIFY_CAS_ACCOUNT", account)
            bundle.putString("VERIFY_CAS_PASS", pass)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both fields stay empty until initData copies them from the arguments.
     */
    private var account: String = ""
    private var pass: String = ""

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.lib_pass_fragment_verify, container, false)
    }


    /**
     * Hides the middle digits: "13812345678" becomes "138****5678". A null number, or one of 7
     * characters or fewer, comes back unchanged.
     */
    private fun maskPhone(phone: String?): String? {
        return if (phone != null && phone.length > 7) {
            phone.replaceRange(3, 7, "****")
        } else {
            phone
        }
    }

    /**
     * Called only after getUserInfo returns a non-empty phone. The loading dialog shown by
     * initData is closed in the send callback below.
     */
    private fun displayPhoneAndSendCode(phone: String?) {
        val phoneDesc = requireView().findViewById<TextView>(R.id.tv_phone)
        phoneDesc.text = maskPhone(phone)

        LoginSdk.instance.sendMsg {

            dismissLoadingDialog()
            // The callback is asynchronous, so the fragment's view may already be gone here.
            // Returning early keeps requireView from throwing.
            if (view == null) return@sendMsg
            if (it?.status == LoginResTypeEnum.SUCCESS.getName()) {
                // The send button counts down only after a successful send. On failure,
                // resetSendButton makes it clickable again at once.
                requireView().findViewById<CountDownButton>(R.id.btn_send_sms).startCountDown(60)
            } else {
                showError(getLoginErrorMessage(it?.status))
                resetSendButton()
            }

        }
    }

    private fun isCaptchaFilledNow(): Boolean {
        return !TextUtils.isEmpty(requireView().findViewById<QuickDelEditView>(R.id.et_captcha).editableText.toString())
    }

    /**
     * The counter switches the login button off during partial input.
     */
    private fun initCaptchaGroup() {
        var counter = TextGroupCounter(object : TextGroupCounter.GroupListener {
            override fun onPartialInput() {
                requireView().findViewById<Button>(R.id.btn_login).isEnabled = false
            }

            override fun onAllFilled() {
                // Re-reads the field, so the button ends up enabled only while the captcha text is
                // non-empty.
                requireView().findViewById<Button>(R.id.btn_login).isEnabled =
                    isCaptchaFilledNow()
            }
        })
        counter.bindEditText(requireView().findViewById<QuickDelEditView>(R.id.et_captcha), "captcha")
    }


    /**
     * Passed to TaskRunner as a function reference and called with the finished LoginCasTask.
     */
    private fun loginResultCallback(task: LoginCasTask) {
        dismissLoadingDialog()
        val loginStatus = task.response.status
        when (loginStatus) {
            is NetStatusSuccess -> {
                // 成功
                val baseModel = task.response.jsonData!!
                if (baseModel.isResultSuccessful()) {
                    // 成功
                    PrefsUtil.putString("login_cas_name", account)

                    val responseModel = task.response.jsonData
                    if (responseModel != null) {
                        // 保存登录凭证
                        LoginSdk.instance.apply {
                            // Missing fields are stored as empty strings, not null.
                            setStokenValue(responseModel.data?.stoken ?: "")
                            setUid(responseModel.data?.uid ?: "")
                            setStokenKey(responseModel.data?.stokenKey ?: "")
                        }

                        with(PassManager) {
                            PassManager.loginUserPhone = responseModel.data?.phone
                            dispatchResult(PassResult.SuccessResult)
                        }
                    }
                } else {
                    showError(baseModel.errmsg)
                }
            }
            is NetStatusFailed -> {
                showError(loginStatus.errorMessage)
            }
        }
    }

    private fun verifyCaptcha() {
        clearErrorMessage()
        val sdk = LoginSdk.instance

        // The code is taken from the captcha field at the moment of the click.
        sdk.validateMsg(requireView().findViewById<QuickDelEditView>(R.id.et_captcha).editableText.toString()) {

            if (it?.status == LoginResTypeEnum.SUCCESS.getName()) {
                // 检查app config，忽略返回结果
                sdk.checkConfig {
                    // 验证通过
                    sdk.login(account, pass) {
                        // 登录请求结果
                        dismissLoadingDialog()
                        if (it?.status == LoginResTypeEnum.SUCCESS.getName()) {
                            // 请求CAS
                            showLoadingDialog()
                            // The ticket from the SDK login becomes the CAS request, together with
                            // the format "JSON" and the SDK's CAS service.
                            val st = it?.st ?: ""
                            TaskRunner.execute(LoginCasTask::class.java,
                                LoginCasRequestModel(st, "JSON", LoginSdk.instance.getCasService()), ::loginResultCallback)
                        } else {
                            showError(getLoginErrorMessage(it?.status))
                        }
                    }
                }
            } else {
                showError(getString(R.string.verification_code_error))
            }
        }
    }

    /**
     * Stops any running countdown and restores the button's label and enabled state so the user
     * can request a code again.
     */
    private fun resetSendButton() {
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).cancelCountDown()
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).text =
            getString(R.string.vcode)
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).isEnabled = true
    }

    /**
     * The view? calls do nothing once the view is gone, so this is harmless after teardown.
     */
    private fun clearErrorMessage() {
        view?.findViewById<TextView>(R.id.txt_error)?.text = ""
        view?.findViewById<TextView>(R.id.txt_error)?.visibility = View.INVISIBLE
    }

    private fun showError(message: String?) {
        view?.findViewById<TextView>(R.id.txt_error)?.text = message
        view?.findViewById<TextView>(R.id.txt_error)?.visibility = View.VISIBLE
    }

    /**
     * Runs on view creation and again on every send-button click, so each click fetches user info
     * again before a new code is sent.
     */
    private fun initData() {
        account = arguments?.getString("VERIFY_CAS_ACCOUNT") ?: ""
        arguments?.apply {
            pass = getString("VERIFY_CAS_PASS") ?: ""
        }

        showLoadingDialog()

        LoginSdk.instance.getUserInfo {

            // A null result or an empty phone both count as failure. The dialog is closed here,
            // since the send step will not run.
            if (it?.phone.isNullOrEmpty()) {
                dismissLoadingDialog()
                resetSendButton()
                showError(getString(R.string.failed_to_get_login_information))
            } else {
                displayPhoneAndSendCode(it?.phone)
            }
        }
    }


    private fun initView() {
        requireView().findViewById<Button>(R.id.btn_login).apply {
            // Disabled at start; only the captcha counter turns it on.
            isEnabled = false
            setBackgroundDrawable(PassManager.passUIConfig.buttonBackground)
            setTextColor(resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
        }

        requireView().findViewById<PassTitleBar>(R.id.titleView)
            .setLeftOnClickListener { popFragment() }

        requireView().findViewById<CountDownButton>(R.id.btn_send_sms)
            .setOnClickListener {
                clearErrorMessage()
                // Resending reuses the whole initData path instead of calling sendMsg directly.
                initData()
            }

        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener {
            InputUtil.hideKeyboard(activity)
            verifyCaptcha()
        }
    }

    override fun onResume() {
        super.onResume()
        // Calls tick on the send button every time the fragment resumes.
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).tick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs before initCaptchaGroup and initData because both rely on the views and
        // listeners it configures.
        initView()
        initCaptchaGroup()

        initData()
    }

}
