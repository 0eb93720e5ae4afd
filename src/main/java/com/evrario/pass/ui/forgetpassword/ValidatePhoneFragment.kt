/*
 * Runs the identity-check step of a password reset: the user enters a mobile number, asks for an
 * SMS code, then submits the code with the number. A token in a successful validation reply opens
 * ResetPasswordFragment with that token. Every view is looked up by id from requireView() at the
 * moment of use, so the helpers only work while the view exists. Network callbacks use view?.
 * instead, and all server or network errors go to tv_error, which is cleared before each new
 * request.
 */
package com.evrario.pass.ui.forgetpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.evrario.pass.core.model.request.GetSmsRequestModel
import com.evrario.pass.core.model.request.ValidateVCodeRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.ui.PassBaseFragment
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.view.CountDownButton
import com.evrario.pass.ui.view.PassTitleBar
import com.evrario.pass.ui.view.QuickDelEditView
import app.network.TaskRunner
import app.task.request.GetSmsTask
import app.task.request.ValidateVCodeTask
import app.res.strings.PassManager
import sdk.account.pass.ui.R
import d.g.h.c.helper.InputUtil
import d.g.h.c.helper.LoadingDialogUtil
import d.g.h.c.view.TextGroupCounter

class ValidatePhoneFragment : PassTitleFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.lib_pass_fragment_forget_validate, container, false)

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        titleView.setTitleContent(getString(R.string.account_validate_step_one_in_two)) //第一步，验证身份
    }

    /**
     * The true argument is passed on every call, including both click paths that guard a request.
     */
    private fun isMobileInputValid(editText: EditText): Boolean = InputUtil.checkPhone(editText, true)

    // 验证码校验
    private fun isSmsCodeInputValid(showTip: Boolean): Boolean {
        // The result is the negation of InputUtil.checkVcode, and showTip is passed straight
        // through.
        return !InputUtil.checkVcode(requireView().findViewById(R.id.et_sms_code), showTip)
    }

    /**
     * The number is read from the field when the request starts, not when the reply arrives.
     */
    private fun requestSmsCode() {
        val taskModel = GetSmsRequestModel(mobileNum)
        TaskRunner.execute(
            GetSmsTask::class.java, taskModel,
            callback = {
                if (it.response.status == NetStatusSuccess) {
                    val model = it.response.jsonData!!
                    model.takeIf { it.isResultSuccessful() }?.let {
                        // A count of "90" starts a 90-second countdown; a missing count, or one
                        // that is not an integer such as "abc", falls back to 60.
                        val countDownTimer =
                            it.data?.count?.toIntOrNull() ?: 60
                        // Uses view?. so a reply that arrives after the view is destroyed is
                        // dropped.
                        view?.findViewById<CountDownButton>(R.id.btn_send_sms)
                            ?.startCountDown(countDownTimer)

                    } ?: run {
                        // Reached when the HTTP call succeeded but the reply's own result flag is
                        // not successful.
                        view?.findViewById<TextView>(R.id.tv_error)?.text =
                            model.errmsg
                    }
                } else if (it.response.status is NetStatusFailed) {
                    view?.findViewById<TextView>(R.id.tv_error)?.text =
                        (it.response.status as NetStatusFailed).errorMessage
                }
            }
        )
    }

    /**
     * Read live from the field on each access, so it throws if used while there is no view.
     */
    private val mobileNum: String
        get() = requireView().findViewById<QuickDelEditView>(R.id.et_mobile_num).editableText.toString()

    private fun initSwitchButton() {
        // The button's background and text colour come from PassManager.passUIConfig rather than
        // the layout.
        requireView().findViewById<Button>(R.id.btn_switch)
            .setBackgroundDrawable(PassManager.passUIConfig.buttonBackground)
        requireView().findViewById<Button>(R.id.btn_switch)
            .setTextColor(resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
        requireView().findViewById<Button>(R.id.btn_switch).setOnClickListener {
            // The old error is cleared first, so a message left from an earlier attempt does not
            // stay beside a new one.
            requireView().findViewById<TextView>(R.id.tv_error).text = null
            verifySmsCode()
        }
    }

    private fun initSendSmsButton() {
        //校验手机号
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setPublicEnableFlag(false)
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setOnClickListener {
            val shouldSendSms =
                isMobileInputValid(requireView().findViewById(R.id.et_mobile_num)) //检查手机号是不是符合要求，如果符合要求则发送验证码
            if (shouldSendSms) {
                requireView().findViewById<TextView>(R.id.tv_error).text = null
                requestSmsCode()
            }
        }
        requireView().findViewById<QuickDelEditView>(R.id.et_mobile_num).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The enable flag is the negation of isEmptyWithTip, re-evaluated on every
                // edit of the mobile field.
                requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setPublicEnableFlag(!InputUtil.isEmptyWithTip(
                    requireView().findViewById<QuickDelEditView>(R.id.et_mobile_num), false))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun initInputValidator() {
        // Starts disabled; TextGroupCounter turns it on when both bound fields are filled and off
        // on partial input.
        requireView().findViewById<Button>(R.id.btn_switch).isEnabled = false
        val textGroupCounter = TextGroupCounter(object : TextGroupCounter.GroupListener {
            override fun onAllFilled() {
                requireView().findViewById<Button>(R.id.btn_switch).isEnabled = true
            }

            override fun onPartialInput() {
                requireView().findViewById<Button>(R.id.btn_switch).isEnabled = false
            }
        })
        textGroupCounter.bindEditText(requireView().findViewById<QuickDelEditView>(R.id.et_mobile_num), "phone")
        textGroupCounter.bindEditText(requireView().findViewById<QuickDelEditView>(R.id.et_sms_code), "smscode")
    }

    /**
     * Both local checks run before the loading dialog is shown, so an early return never leaves a
     * dialog open.
     */
    private fun verifySmsCode() {
        //检测手机号
        val isPhoneValid = isMobileInputValid(requireView().findViewById<QuickDelEditView>(R.id.et_mobile_num))
        if (!isPhoneValid) return

        //验证验证码
        val smsCodeValid = isSmsCodeInputValid(true)
        if (!smsCodeValid) return

        showLoadingDialog()
        val smsCode = requireView().findViewById<QuickDelEditView>(R.id.et_sms_code).editableText.toString()
        // The dialog is dismissed first in the callback, whatever the reply status turns out to
        // be.
        TaskRunner.execute(
            ValidateVCodeTask::class.java,
            ValidateVCodeRequestModel(smsCode, mobileNum),
            callback = {
                dismissLoadingDialog()
                if (it.response.status == NetStatusSuccess) {
                    it.response.jsonData!!.also {
                        if (it.isResultSuccessful()) {
                            // If the reply has no data or no token, the fragment stays on this
                            // screen and writes nothing to tv_error.
                            it.data?.let { bean ->
                                bean.token?.also { token ->
                                    start(
                                        ResetPasswordFragment.createWithToken(token)
                                    )
                                }
                            }
                        } else {
                            view?.findViewById<TextView>(R.id.tv_error)?.text = it.errmsg
                        }
                    }
                } else if (it.response.status is NetStatusFailed) {
                    // A status that is neither success nor NetStatusFailed changes nothing on
                    // screen.
                    view?.findViewById<TextView>(R.id.tv_error)?.text =
                        (it.response.status as? NetStatusFailed)?.errorMessage
                }
            })
    }


    /**
     * Held in a field so the same watcher instance is registered on the code field. It writes
     * btn_switch's enabled state on every edit, as the TextGroupCounter listener also does.
     */
    private val smsCodeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // 修改nextbtn是否可用
            requireView().findViewById<Button>(R.id.btn_switch).isEnabled = isSmsCodeInputValid(false)
        }
    }

    /**
     * The code watcher is attached before initInputValidator binds the same field to the
     * TextGroupCounter.
     */
    private fun initView() {
        requireView().findViewById<QuickDelEditView>(R.id.et_sms_code).addTextChangedListener(smsCodeWatcher)
        initSendSmsButton()
        initSwitchButton()
        initInputValidator()
    }

    /**
     * Setup waits until here because each init helper calls requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the fragment with no arguments; everything it needs comes from user input.
     */
    companion object FragmentFactory {
        fun create(): ValidatePhoneFragment = ValidatePhoneFragment()
    }
}
