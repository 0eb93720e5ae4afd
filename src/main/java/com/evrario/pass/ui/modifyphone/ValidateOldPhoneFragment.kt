/*
 * Runs the first step of changing the phone number by proving the user controls the current one.
 * When the view is created, it shows PassManager.loginUserPhone and starts an SsnTask that may
 * replace that text with the phone returned by the server. It also attaches the code watcher and
 * wires the two buttons. The send button requests a code with GetSmsRequestModel() carrying no
 * phone. The switch button submits the typed code through ValidateVCodeTask, and a returned token
 * opens SetNewPhoneFragment, which sends that token along with the new number.
 */
package com.evrario.pass.ui.modifyphone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.TaskRunner
import app.res.strings.PassManager
import app.res.strings.R
import app.res.strings.StringRes
import d.g.h.c.helper.InputUtil
import app.task.request.GetSmsTask
import app.task.request.SsnTask
import app.task.request.ValidateVCodeTask
import com.evrario.pass.core.model.request.GetSmsRequestModel
import com.evrario.pass.core.model.request.SSNRequestModel
import com.evrario.pass.core.model.request.ValidateVCodeRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.view.PassTitleBar
import kotlinx.android.synthetic.main.lib_pass_fragment_modify_mobile_validate.*

class ValidateOldPhoneFragment : PassTitleFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lib_pass_fragment_modify_mobile_validate, container, false)
    }

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        titleView.setTitleContent(getString(StringRes.account_validate_step_one_in_two))
    }

    private fun isSmsCodeValid(showError: Boolean) : Boolean {
        if (InputUtil.checkVcode(et_sms_code, showError)) {
            return false
        }
        return true
    }

    // Shows a loading dialog that the callback dismisses on every outcome. On success, the
    // countdown uses the server count, or 60 when it is missing or not numeric.
    private fun requestSmsCode() {
        showLoadingDialog()
        val getSmsRequestModel = GetSmsRequestModel()
        TaskRunner.execute(GetSmsTask::class.java, getSmsRequestModel) {
            dismissLoadingDialog()
            when (val status = it.response.status) {
                NetStatusSuccess -> {
                    val res = it.response.jsonData!!
                    if (res.isResultSuccessful()) {
                        btn_send_sms.startCountDown((res.data?.count?.toIntOrNull() ?: 60))
                    } else {
                        tv_error.text = res.errmsg
                    }
                }
                is NetStatusFailed -> {
                   tv_error.text = status.errorMessage
                }
            }
        }
    }

    fun initSwitchButton() {
        btn_switch.setTextColor(resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
        btn_switch.setBackgroundDrawable(PassManager.passUIConfig.buttonBackground)
        btn_switch.setOnClickListener {
            // Clears any previous message before validation, so only the result of this attempt is
            // shown.
            tv_error.text = null
            validateSmsCode()
        }
    }

    fun initSendSmsButton() {
        btn_send_sms.setOnClickListener {
            // Clears the old message so a stale error is not left beside a new request.
            tv_error.text = null
            requestSmsCode()
        }
    }

    fun showPhone() {
        // Filled at once from PassManager. If the SsnTask callback later returns a phone, it
        // overwrites this text, and whichever write runs last wins.
        val userPhone = PassManager.loginUserPhone
        tv_phone.text = "${resources.getText(StringRes.account_validate)} $userPhone"
    }

    private fun validateSmsCode() {
        // Validation runs with errors shown here, unlike the silent check in smsCodeWatcher.
        if (isSmsCodeValid(true)) {
            showLoadingDialog()
            val smsCode = et_sms_code.editableText.toString()
            TaskRunner.execute(ValidateVCodeTask::class.java, ValidateVCodeRequestModel(smsCode)) {
                dismissLoadingDialog()
                when (val status = it.response.status) {
                    NetStatusSuccess -> {
                        val res = it.response.jsonData!!
                        if (res.isResultSuccessful()) {
                            // If the response succeeds but has no token, nothing happens: no
                            // navigation and no error text.
                            res.data?.token?.let {
                                // The token is the only value passed to the second step, where it
                                // goes into ModifyPhoneRequestModel.
                                start(SetNewPhoneFragment.newInstance(it))
                            }
                        } else {
                            tv_error?.text = res.errmsg
                        }
                    }
                    is NetStatusFailed -> {
                        tv_error?.text = status.errorMessage
                    }
                }
            }
        }
    }

    // Recomputes the switch button state on each edit without showing errors.
    private val smsCodeWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            btn_switch.isEnabled = isSmsCodeValid(showError = false)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLoadingDialog()
        TaskRunner.execute(SsnTask::class.java, SSNRequestModel()) {
            dismissLoadingDialog()
            // Only a successful response that contains a phone changes the label. A failure is
            // ignored, so the loginUserPhone text from showPhone stays.
            if (it.response.status == NetStatusSuccess) {
                it.response.jsonData?.data?.phone?.let {
                    tv_phone?.text = "${resources.getText(StringRes.account_validate)} $it"
                }
            }
        }

        et_sms_code.addTextChangedListener(smsCodeWatcher)

        // showPhone runs after the SsnTask is started.
        showPhone()
        initSendSmsButton()
        initSwitchButton()
    }

    companion object Factory {
        /**
         * Takes no arguments, because this step uses only the logged-in user's data.
         */
        fun newInstance(): ValidateOldPhoneFragment {
            return ValidateOldPhoneFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
