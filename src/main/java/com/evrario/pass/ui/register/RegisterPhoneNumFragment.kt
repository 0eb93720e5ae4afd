/*
 * First registration step: takes a phone number and an SMS code, asks for the code through
 * GetSmsTask, registers through RegisterTask, and then opens RegisterPasswordFragment with the
 * token that comes back. newInstance places three strings in the arguments. onViewCreated calls
 * initView, which reads them and then sets up the editors, the send-SMS button and the switch
 * button in that order. A TextGroupCounter enables the switch button only while both the phone and
 * code fields have text, and a text watcher on the phone field sets the send-SMS button's enable
 * flag. Errors from either request or from the local checks all go to the one error text view.
 */
package com.evrario.pass.ui.register

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.network.TaskRunner
import app.task.request.GetSmsTask
import app.task.request.RegisterTask
import app.res.strings.PassManager
import app.pass.sdk.uikit.R
import d.g.h.c.helper.InputUtil
import d.g.h.c.view.TextGroupCounter
import com.evrario.pass.core.model.request.GetSmsRequestModel
import com.evrario.pass.core.model.request.RegisterRequestModel
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.GetSmsTaskModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.RegisterTaskModel
import com.evrario.pass.ui.PassBaseFragment
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.view.CountDownButton
import com.evrario.pass.ui.view.PassTitleBar
import com.evrario.pass.ui.view.QuickDelEditView

class RegisterPhoneNumFragment : PassTitleFragment() {
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.lib_pass_fragment_register_mobile_num, container, false)
    }

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        titleView.setTitleContent(getString(R.string.regiest_title))
    }

    /**
     * Read from the arguments in initView and handed on to RegisterPasswordFragment.newInstance
     * after a successful registration.
     */
    private var phone: String = ""

    private var validateToken: String = ""

    private var loginName: String = ""

    /**
     * Delegates to InputUtil.checkPhone; both click handlers do nothing further when it returns
     * false.
     */
    private fun validatePhone(text: EditText): Boolean {
        return InputUtil.checkPhone(text, true)
    }

    /**
     * If the view or the field is missing, the nullable toString gives the text "null" instead of
     * throwing, so this should only be called while the view exists.
     */
    private fun getPhoneInput(): String {
        return view?.findViewById<QuickDelEditView>(R.id.et_phone)?.editableText.toString()
    }

    private fun setupSwitchButton() {
        requireView().findViewById<Button>(R.id.btn_switch).setOnClickListener {
            // The phone is validated before anything else, including clearing the old error.
            if (validatePhone(requireView().findViewById<QuickDelEditView>(R.id.et_phone))) {
                with(requireView().findViewById<TextView>(R.id.tv_error)) {
                    text = null
                }

                var phoneStr = requireView().findViewById<QuickDelEditView>(R.id.et_phone).editableText.toString()
                val smsStr = requireView().findViewById<QuickDelEditView>(R.id.et_sms_code).editableText.toString()

                // Both fields must be non-empty; otherwise only the complete-info tip is shown.
                if (!TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(smsStr)) {
                    // Inputs shorter than 11 characters get a fixed prefix before sending, so a
                    // 10-character entry goes out as the prefix plus those 10 characters, while 11
                    // or more go unchanged.
                    if (phoneStr.length < 11) {
                        phoneStr = "dds_$phoneStr"
                    }

                    // The loading dialog is dismissed at the start of the callback on every
                    // outcome.
                    showLoadingDialog()

                    TaskRunner.execute(RegisterTask::class.java,
                        RegisterRequestModel(phoneStr, smsStr)) {
                        dismissLoadingDialog()

                        when (val status = it.response.status) {
                            NetStatusSuccess -> {
                                // Cast to the register model so the token can be read from its
                                // data.
                                val responseModel = it.response.jsonData as BaseResponseModel<RegisterTaskModel>
                                if (responseModel.isResultSuccessful()) {
                                    // Navigation happens only when a token is present; a
                                    // successful result without a token leaves the screen as it is
                                    // and shows no error.
                                    responseModel.data?.token?.let {
                                        // The received token goes first, then phone, validateToken
                                        // and loginName fill the idNo, agentCode and phone
                                        // positions.
                                        start(RegisterPasswordFragment.newInstance(it, phone, validateToken, loginName))
                                    }
                                } else {
                                    view?.findViewById<TextView>(R.id.tv_error)?.apply {
                                        text = responseModel.errmsg
                                    }
                                }
                            }

                            is NetStatusFailed -> view?.findViewById<TextView>(R.id.tv_error)?.apply {
                                text = status.errorMessage
                            }
                        }
                    }
                } else {
                    with(requireView().findViewById<TextView>(R.id.tv_error)) {
                        text = getString(R.string.please_input_complete_info)
                    }
                }
            }
        }
    }

    /**
     * Styles the switch button from PassManager.passUIConfig and starts it disabled; the counter
     * below then toggles it as the phone and code fields fill or empty.
     */
    private fun setupPhoneEditors() {
        requireView().findViewById<Button>(R.id.btn_switch).apply {
            setTextColor(this@RegisterPhoneNumFragment.resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
            setBackgroundDrawable(PassManager.passUIConfig.buttonBackground)
            isEnabled = false
        }
        TextGroupCounter(object :
                             TextGroupCounter.GroupListener {
            override fun onPartialInput() {
                requireView().findViewById<Button>(R.id.btn_switch).isEnabled = false
            }

            override fun onAllFilled() {
                requireView().findViewById<Button>(R.id.btn_switch).isEnabled = true
            }
        }).apply {
            bindEditText(requireView().findViewById<QuickDelEditView>(R.id.et_phone),
                "phone")
            bindEditText(requireView().findViewById<QuickDelEditView>(R.id.et_sms_code),
                "vcode")
        }
    }

    private fun setupSendSmsButton() {
        // Starts with the enable flag off; after this it is set by the phone watcher and by the
        // loginName check at the end.
        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setPublicEnableFlag(false)

        requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setOnClickListener {
            if (validatePhone(requireView().findViewById<QuickDelEditView>(R.id.et_phone))) {
                // The request is sent with the current phone text as it stands, without the prefix
                // that registration adds to short numbers.
                TaskRunner.execute(GetSmsTask::class.java,
                    GetSmsRequestModel(getPhoneInput())) {
                    when (val status = it.response.status) {
                        NetStatusSuccess -> {
                            val responseModel = it.response.jsonData as BaseResponseModel<GetSmsTaskModel>
                            if (responseModel.isResultSuccessful()) {
                                // Uses the server count when it parses as an integer and 60
                                // otherwise; for example "45" gives 45, while null or "abc" gives
                                // 60.
                                view?.findViewById<CountDownButton>(R.id.btn_send_sms)?.startCountDown(
                                    responseModel.data?.count?.toIntOrNull() ?: 60
                                )
                            } else {
                                // A rejected request only shows its message; the countdown does
                                // not start.
                                view?.findViewById<TextView>(R.id.tv_error)?.apply {
                                    text = responseModel.errmsg
                                }
                            }
                        }

                        is NetStatusFailed -> view?.findViewById<TextView>(R.id.tv_error)?.apply {
                            text = status.errorMessage
                        }
                    }
                }
            }
        }

        val phoneWatcher = object : TextWatcher {
            // After every edit the flag is set to the inverse of InputUtil.isEmptyWithTip on the
            // phone field, called with false.
            override fun afterTextChanged(s: Editable) {
                requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setPublicEnableFlag(
                    !InputUtil.isEmptyWithTip(
                        requireView().findViewById<QuickDelEditView>(R.id.et_phone),
                        false
                    ))
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        // The watcher is added before setText, so filling in loginName already runs it; the check
        // below sets the flag again for a non-empty name.
        requireView().findViewById<QuickDelEditView>(R.id.et_phone).addTextChangedListener(phoneWatcher)
        requireView().findViewById<QuickDelEditView>(R.id.et_phone).setText(loginName)
        if (loginName.isNotEmpty()) {
            requireView().findViewById<CountDownButton>(R.id.btn_send_sms).setPublicEnableFlag(true)
        }
    }

    /**
     * The arguments are read before the setup calls, because setupSendSmsButton fills the phone
     * field from loginName.
     */
    private fun initView() {
        //get values from the fragment arguments
        phone = arguments?.getString("VERIFY_PWD_PHONE") ?: ""
        validateToken = arguments?.getString("VERIFY_PWD_VALIDATE_TOKEN") ?: ""
        loginName = arguments?.getString("VERIFY_PWD_LOGIN_NAME") ?: ""

        setupPhoneEditors()
        setupSendSmsButton()
        setupSwitchButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the values under the keys initView reads; a null loginName comes back as an empty
         * string through the elvis fallback there.
         */
        fun newInstance(
            idNo: String,
            agentCode: String,
            loginName: String?,
        ): PassBaseFragment {
            return RegisterPhoneNumFragment().apply {
                arguments = Bundle().apply {
                    putString("VERIFY_PWD_PHONE", idNo)
                    putString("VERIFY_PWD_VALIDATE_TOKEN", agentCode)
                    putString("VERIFY_PWD_LOGIN_NAME", loginName)
                }
            }
        }
    }
}
