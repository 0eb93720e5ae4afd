/*
 * Runs the second step of changing the account phone number: the user types a new number, requests
 * an SMS code for it, and submits both together with a token passed in from the first step.
 * onViewCreated calls initView, which sets up the two buttons and attaches the text watchers. The
 * watchers then recompute which buttons are enabled after every edit. Each network call goes
 * through a TaskRunner callback, and any failure text is shown in tv_error. Only a successful
 * ModifyPhoneTask reports PassResult.SuccessResult to PassManager.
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
import app.res.strings.PassResult
import app.res.strings.R
import app.res.strings.StringRes
import d.g.h.c.helper.InputUtil
import app.task.request.GetSmsTask
import app.task.request.ModifyPhoneTask
import com.evrario.pass.core.model.request.GetSmsRequestModel
import com.evrario.pass.core.model.request.ModifyPhoneRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.view.PassTitleBar
import kotlinx.android.synthetic.main.lib_pass_fragment_modify_new_mobile.*

class SetNewPhoneFragment: PassTitleFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the base fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.lib_pass_fragment_modify_new_mobile, container, false)
    }

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        titleView.setTitleContent(getString(StringRes.modify_mobile_phone_step_two_in_two))
    }

    private fun isInputValid(showError: Boolean): Boolean {
        if (!InputUtil.checkPhone(et_phone, showError)) {
            return false
        }
        if (InputUtil.checkVcode(et_sms_code, showError)) {
            return false
        }
        return true
    }

    // Returns the raw field text with no trimming, so it is sent exactly as typed.
    private fun getPhone(): String {
        return et_phone.editableText.toString()
    }

    // The button starts disabled, and phoneWatcher enables it once the phone field is non-empty. A
    // click still checks the phone with errors shown before the code is requested for that number.
    fun initSendSmsButton() {
        btn_send_sms.setPublicEnableFlag(false)
        btn_send_sms.setOnClickListener {
            if (InputUtil.checkPhone(et_phone, true)) {
                hideError()
                val getSmsRequestModel = GetSmsRequestModel(phone = getPhone())
                TaskRunner.execute(GetSmsTask::class.java, getSmsRequestModel) {
                    when (val status = it.response.status) {
                        NetStatusSuccess -> {
                            val res = it.response.jsonData!!
                            if (res.isResultSuccessful()) {
                                // The countdown length is the server count parsed as Int, falling
                                // back to 60 when it is absent or not numeric; for example "45"
                                // gives 45 and "abc" gives 60. The safe call skips the countdown
                                // if the button view is gone when the callback runs.
                                btn_send_sms?.startCountDown(res.data?.count?.toIntOrNull() ?: 60)
                            } else {
                                showError(res.errmsg)
                            }
                        }
                        is NetStatusFailed -> {
                            showError(status.errorMessage)
                        }
                    }
                }
            }
        }
    }

    // The button is styled from passUIConfig and starts disabled until a watcher enables it. The
    // click handler does not re-check the inputs.
    fun initModifyButton() {
        btn_modify_phone.setTextColor(resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
        btn_modify_phone.setBackgroundDrawable(PassManager.passUIConfig.buttonBackground)
        btn_modify_phone.isEnabled = false

        btn_modify_phone.setOnClickListener {
            val phone = et_phone.editableText.toString()
            val smsCode = et_sms_code.editableText.toString()
            // TokenKey is the same key that newInstance writes, so the token arrives here from
            // ValidateOldPhoneFragment.
            val token = arguments!!.getString(TokenKey)

            showLoadingDialog()
            TaskRunner.execute(ModifyPhoneTask::class.java, ModifyPhoneRequestModel(phone, smsCode, token)) {
                // The dialog is dismissed first in the callback, so it closes on success, on a
                // server error and on a network failure alike.
                dismissLoadingDialog()
                when (val status = it.response.status) {
                    NetStatusSuccess -> {
                        val res = it.response.jsonData!!
                        if (res.isResultSuccessful()) {
                            // On success the fragment does not navigate itself; it hands the
                            // result to PassManager.
                            PassManager.dispatchResult(PassResult.SuccessResult)
                        } else {
                            showError(res.errmsg)
                        }
                    }
                    is NetStatusFailed -> {
                        showError(status.errorMessage)
                    }
                }
            }
        }
    }

    private fun hideError() {
        tv_error?.let {
            // INVISIBLE rather than GONE keeps the space reserved, so the layout does not shift
            // when an error appears.
            it.text = ""
            it.visibility = View.INVISIBLE
        }
    }

    private fun showError(errorMsg: String?) {
        tv_error?.let {
            it.text = errorMsg
            it.visibility = View.VISIBLE
        }
    }

    // Recomputes the modify button state without showing errors (showError = false), so typing a
    // partial code does not flash messages.
    private val smsCodeWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            btn_modify_phone.isEnabled = isInputValid(showError = false)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    private val phoneWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            btn_modify_phone.isEnabled = isInputValid(showError = false)
            // isEmptyWithTip is called with false so no tip is shown; the send button is enabled
            // whenever the phone field has any text.
            btn_send_sms.setPublicEnableFlag(!InputUtil.isEmptyWithTip(et_phone, false))
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
    }

    fun initView() {
        initSendSmsButton()
        initModifyButton()
        // The watchers are attached after both buttons are initialised, so the disabled states set
        // above hold until the first edit.
        et_phone.addTextChangedListener(phoneWatcher)
        et_sms_code.addTextChangedListener(smsCodeWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object Factory {
        const val TokenKey = "token_key"

        /**
         * Stores the token under TokenKey, where the modify click handler reads it.
         */
        fun newInstance(token: String): SetNewPhoneFragment {
            val fragment = SetNewPhoneFragment()
            val args = Bundle()
            args.putString(TokenKey, token)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
