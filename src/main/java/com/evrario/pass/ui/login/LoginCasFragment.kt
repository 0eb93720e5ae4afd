/*
 * Runs the CAS account-and-password login screen, from entering credentials to publishing a
 * successful session. Once the view exists, initView sets texts and the logo, refills the last
 * saved user name, and wires the login and switch buttons; initData then may prefetch the CAS
 * configuration. A login click checks the fields and the configuration, then doLogin calls
 * LoginSdk.login. A SUCCESS ticket is exchanged through LoginCasTask, and loginResultCallback
 * stores the session values and dispatches the result. The preference key "login_cas_name" is
 * written only after a successful login and read on the next open.
 */
package com.evrario.pass.ui.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean
import com.solrodor.sdk_login.constant.LoginResTypeEnum
import com.evrario.pass.core.model.request.LoginCasRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.ui.PassBaseFragment
import com.evrario.pass.ui.verify.CasVerifyDeviceFragment
import kotlinx.android.synthetic.main.lib_pass_fragment_login_cas.*
import app.login.LoginSdk
import app.network.NetConfig
import app.network.TaskRunner
import app.task.request.LoginCasTask
import app.task.request.checkConfig
import app.task.request.getCasConfig
import app.task.request.getLoginErrorMessage
import app.task.request.login
import app.res.strings.LoginType
import app.res.strings.PassManager
import app.res.strings.PassResult
import pass.sdk.base.ui.R
import d.g.h.c.helper.InputUtil
import d.g.h.c.helper.PrefsUtil
import d.g.h.c.view.TextGroupCounter

@Suppress("RedundantOverride")
class LoginCasFragment : PassBaseFragment() {

    /**
     * Set by the host; the click handler first sets PassManager.defaultLoginType to "PASSWORD" and
     * then invokes this, so a null listener only changes the saved default.
     */
    var passSwitchListener: (() -> Unit)? = null
    /**
     * Same contract as passSwitchListener, with the default login type set to "SMS" before the
     * call.
     */
    var smsSwitchListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lib_pass_fragment_login_cas, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        updateLoginTexts()
        restoreLastAccount()
        initLoginButton()
        initInputWatchers()
        btn_switch_to_sms_login.setOnClickListener {
            PassManager.defaultLoginType = "SMS"
            smsSwitchListener?.invoke()
        }
        btn_switch_to_pass_login.setOnClickListener {
            PassManager.defaultLoginType = "PASSWORD"
            passSwitchListener?.invoke()
        }

        // Each switch button is shown only when its login type appears in passUIConfig.loginTypes.
        btn_switch_to_sms_login.visibility = if (PassManager.passUIConfig.loginTypes.any { it is LoginType.SmsLogin }) View.VISIBLE else View.GONE
        btn_switch_to_pass_login.visibility = if (PassManager.passUIConfig.loginTypes.any { it is LoginType.AccountPasswordLogin }) View.VISIBLE else View.GONE
        // The gap appears only when both switch buttons are visible, so a single button never has
        // a stray separator.
        btn_switch_gap.visibility = if (btn_switch_to_sms_login.visibility == View.VISIBLE && btn_switch_to_pass_login.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    private fun initData() {
        // The prefetch runs only when a CAS login type is configured, both the CAS service id and
        // apiBaseUrl are non-empty, and the CAS service is non-empty. Its callback discards the
        // result, and the login click calls checkConfig again before logging in.
        if (PassManager.passUIConfig.loginTypes.any { it is LoginType.CasAccountPasswordLogin }) {
            val casServiceId = LoginSdk.getCasServiceId()
            if (casServiceId.isNotEmpty() && NetConfig.apiBaseUrl.isNotEmpty()) {
                val casService = LoginSdk.getCasService()
                if (casService.isNotEmpty()) {
                    LoginSdk.getCasConfig { }
                }
            }
        }
    }

    private fun restoreLastAccount() {
        // The empty default leaves the field as inflated when no earlier CAS login has succeeded.
        val accountName = PrefsUtil.getString("login_cas_name", "")
        if (accountName.isNotEmpty()) {
            et_username.setText(accountName)
        }
    }

    private fun initLoginButton() {
        // The button starts disabled; the TextGroupCounter in initInputWatchers enables it once
        // both bound fields have input.
        btn_login.isEnabled = false
        btn_login.setBackgroundDrawable(PassManager.passUIConfig.buttonBackground)
        btn_login.setTextColor(resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
        btn_login.setOnClickListener {
            clearError()
            val accountName = et_username.editableText.toString()
            val password = et_password.editableText.toString()
            // This check still runs on each click even though the button is normally disabled
            // until both fields are filled.
            if (accountName.isEmpty() || password.isEmpty()) {
                showError(getString(R.string.please_input_complete_info))
            } else {
                showLoadingDialog()
                // A null configuration closes the loading dialog and shows an error. Otherwise the
                // dialog stays open and is closed in the login callback inside doLogin.
                LoginSdk.checkConfig {
                    if (it == null) {
                        dismissLoadingDialog()
                        showError(getString(R.string.cas_initialization_configuration_failed))
                    } else {
                        doLogin(accountName, password)
                    }
                }
            }
        }
    }

    private fun initInputWatchers() {
        // onAllFilled and onPartialInput toggle the login button; the password is bound through
        // its inner editor, not the wrapper view.
        TextGroupCounter(object : TextGroupCounter.GroupListener {
            override fun onAllFilled() {
                btn_login.isEnabled = true
            }

            override fun onPartialInput() {
                btn_login.isEnabled = false
            }
        }).apply {
            bindEditText(et_username, "account")
            bindEditText(et_password.editor, "pwd")
        }
    }

    private fun doLogin(account: String, password: String) {
        InputUtil.hideKeyboard(activity)
        LoginSdk.login(account, password) { rs: AppLoginRsBean? ->
            dismissLoadingDialog()
            // The dialog is closed and the configuration cleared before the status check, so a
            // null response or status just ends the login with no message.
            LoginSdk.setConfigure(null)
            if (rs?.status == null) return@login
            when (rs.status) {
                LoginResTypeEnum.SUCCESS.getName() -> {
                    showLoadingDialog()
                    // The ticket rs.st is sent with the "JSON" format and the CAS service; a
                    // second loading dialog covers this request until loginResultCallback closes
                    // it.
                    val request = LoginCasRequestModel(rs.st, "JSON", LoginSdk.getCasService())
                    TaskRunner.execute(LoginCasTask::class.java, request) {
                        loginResultCallback(it)
                    }
                }
                // The branch value is DEVICE_ERROR.getName(); the let block discards the enum name
                // it receives.
                LoginResTypeEnum.DEVICE_ERROR.name.let { LoginResTypeEnum.DEVICE_ERROR.getName() } -> {
                    // unknown device: offer SMS verification
                    activity?.let {
                        AlertDialog.Builder(it).apply {
                            setMessage(getString(R.string.new_device_sms_verification_tip))
                            setNegativeButton(getString(R.string.cancel), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                            setPositiveButton(getString(R.string.ok), DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                (parentFragment as PassBaseFragment).start(CasVerifyDeviceFragment.newInstance(account, password))
                            })
                            create().show()
                        }
                    }
                }
                else -> {
                    // Any other status, for example a wrong password code, is turned into text by
                    // getLoginErrorMessage.
                    showError(getLoginErrorMessage(rs.status))
                }
            }
        }
    }

    private fun updateLoginTexts() {
        if (PassManager.passUIConfig.logo == null) {
            iv_logo.visibility = View.GONE
        } else {
            iv_logo.visibility = View.VISIBLE
            iv_logo.setImageDrawable(PassManager.passUIConfig.logo)
        }

        // The title is the first configured CAS type's title when it is non-empty, and the default
        // string otherwise; first() cannot throw here because any() was checked.
        tv_loginTitle.text = PassManager.passUIConfig.loginTypes.run {
            if( any { it is LoginType.CasAccountPasswordLogin }){
                val loginTitle = filterIsInstance<LoginType.CasAccountPasswordLogin>().first().title
                if (loginTitle.isNotEmpty()) {
                    loginTitle
                } else getString(R.string.cas_account_password_login )
            } else getString(R.string.cas_account_password_login )
        }

        // For an SmsLogin titled "Code", the text is the switch_to string followed by "Code"; an
        // empty title falls back to the fixed switch text.
        btn_switch_to_sms_login.text =  PassManager.passUIConfig.loginTypes.run {
            if( any { it is LoginType.SmsLogin }){
                val loginTitle = filterIsInstance<LoginType.SmsLogin>().first().title
                if (loginTitle.isNotEmpty()) {
                    "${getString(R.string.switch_to)}$loginTitle"
                } else getString(R.string.switch_to_sms_login_type_text )
            } else getString(R.string.switch_to_sms_login_type_text )
        }

        btn_switch_to_pass_login.text =  PassManager.passUIConfig.loginTypes.run {
            if( any { it is LoginType.AccountPasswordLogin }){
                val loginTitle = filterIsInstance<LoginType.AccountPasswordLogin>().first().title
                if (loginTitle.isNotEmpty()) {
                    "${getString(R.string.switch_to)}$loginTitle"
                } else getString(R.string.switch_to_account_password_login_type_text )
            } else getString(R.string.switch_to_account_password_login_type_text )
        }
    }

    private fun clearError() {
        // Both error helpers use safe calls, so they do nothing when the synthetic lookup returns
        // null.
        txt_error?.text = ""
        txt_error?.visibility = View.INVISIBLE
    }

    private fun showError(error: String?) {
        txt_error?.text = error
        txt_error?.visibility = View.VISIBLE
    }

    /**
     * Runs when LoginCasTask finishes and closes the dialog opened in the SUCCESS branch.
     */
    private fun loginResultCallback(task: LoginCasTask) {
        dismissLoadingDialog()
        val response = task.response
        when (val status = response.status) {
            is NetStatusSuccess -> {
                // A NetStatusSuccess with null jsonData throws here.
                val baseModel = response.jsonData!!
                if (baseModel.isResultSuccessful()) {
                    // The typed user name is saved only here, which restoreLastAccount reads on
                    // the next open.
                    PrefsUtil.putString("login_cas_name", et_username.editableText.toString())
                    val responseModel = response.jsonData
                    responseModel?.let { model ->
                        LoginSdk.setStokenValue(model.data?.stoken ?: "")
                        LoginSdk.setUid(model.data?.uid ?: "")
                        LoginSdk.setStokenKey(model.data?.stokenKey ?: "")
                        PassManager.loginUserPhone = model.data?.phone

                        // The result is dispatched only after the token, uid, key and phone are
                        // stored, so receivers of SuccessResult can read them.
                        PassManager.dispatchResult(PassResult.SuccessResult)
                    }
                } else {
                    showError(baseModel.errmsg)
                }
            }
            is NetStatusFailed -> showError(status.errorMessage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Returns a fragment with no arguments; callers set the switch listeners on it afterwards.
         */
        fun createFragment() = LoginCasFragment()
    }

}
