/*
 * Collects a new password twice, checks that both entries match, and sends the encrypted password
 * with a token from the fragment arguments through SetPasswordTask. newInstance packs the token
 * and three other strings into the arguments bundle. onViewCreated runs initView, which reads
 * those strings and sets up a TextGroupCounter over the two password fields, and then
 * setupRegisterButton. On a successful result the returned session values go into LoginSdk and
 * PassManager and a success result is dispatched; every failure only writes a message into the
 * error text view.
 */
package com.evrario.pass.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.login.LoginSdk
import com.evrario.pass.core.PassCoreUtil
import app.network.TaskRunner
import app.task.request.SetPasswordTask
import app.res.strings.PassManager
import app.res.strings.PassResult
import app.pass.sdk.uikit.R
import d.g.h.c.view.TextGroupCounter
import com.evrario.pass.core.model.request.SetPasswordRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.view.PassTitleBar
import com.evrario.pass.ui.view.PasswordEditor

class RegisterPasswordFragment : PassTitleFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lib_pass_fragment_register_pwd, container, false)
    }

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        titleView.setTitleContent(getString(R.string.set_password_title))
    }

    /**
     * Filled from the fragment arguments in initView, and empty when that argument is absent.
     */
    private var phone: String = ""

    private var validateToken: String = ""

    private var loginName: String = ""

    /**
     * Styles the register button from PassManager.passUIConfig and starts it disabled; from then
     * on only the TextGroupCounter listeners in initView change its enabled state.
     */
    private fun setupRegisterButton() {
        requireView().findViewById<Button>(R.id.btn_register).apply {
            setTextColor(this@RegisterPasswordFragment.resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
            setBackgroundDrawable(PassManager.passUIConfig.buttonBackground)
            isEnabled = false
        }

        requireView().findViewById<Button>(R.id.btn_register).setOnClickListener {
            // Clears any earlier error first, so a stale message does not outlive a new attempt.
            with(requireView().findViewById<TextView>(R.id.tv_error)) {
                text = ""
            }

            val newPwd = requireView().findViewById<PasswordEditor>(R.id.et_new_pwd).editableText.toString()
            val confirmPwd = requireView().findViewById<PasswordEditor>(R.id.et_confirm_new_pwd).editableText.toString()
            // Strings must be exactly equal: for example "abc1" and "abc1 " differ, so the
            // mismatch tip is shown and no request is made.
            if (newPwd != confirmPwd) {
                with(requireView().findViewById<TextView>(R.id.tv_error)) {
                    text = getString(R.string.two_pwd_differ_tips)
                }

                return@setOnClickListener
            }

            // Needs the arguments bundle that newInstance sets; the token itself can still be null
            // if the key was never put.
            val token = arguments!!.getString("token_key")

            // The dialog is dismissed as the first step of the callback, whatever the outcome.
            showLoadingDialog()

            // Only the result of PassCoreUtil.getEncrypt is sent, never the plain password text,
            // paired with the token.
            TaskRunner.execute(SetPasswordTask::class.java,
                com.evrario.pass.core.model.request.SetPasswordRequestModel(PassCoreUtil.getEncrypt(newPwd),
                    token)) {
                dismissLoadingDialog()

                // Success here only means the transport worked; the body may still report a failed
                // result, which is handled in the else branch.
                when (val status = it.response.status) {
                    NetStatusSuccess -> {
                        val responseModel = it.response.jsonData
                        if (responseModel?.isResultSuccessful() == true) {
                            // Missing data fields fall back to empty strings before they reach
                            // LoginSdk, while the phone stored in PassManager can stay null.
                            LoginSdk.instance.setStokenValue(responseModel.data?.stoken ?: "")
                            LoginSdk.instance.setStokenKey(responseModel.data?.stokenKey ?: "")
                            LoginSdk.instance.setUid(responseModel.data?.uid ?: "")
                            PassManager.loginUserPhone = responseModel.data?.phone

                            // Dispatched only after the session values above are stored.
                            PassManager.dispatchResult(PassResult.SuccessResult)
                        } else {
                            // Uses view?. because the callback may arrive after the view is
                            // destroyed, in which case the message is dropped.
                            view?.findViewById<TextView>(R.id.tv_error)?.apply {
                                text = responseModel?.errmsg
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

    private fun initView() {
        //get values from the fragment arguments
        phone = arguments?.getString("VERIFY_PWD_PHONE") ?: ""
        validateToken = arguments?.getString("VERIFY_PWD_VALIDATE_TOKEN") ?: ""
        loginName = arguments?.getString("VERIFY_PWD_LOGIN_NAME") ?: ""

        // The listener disables the register button while only some bound fields have text and
        // enables it once all of them do.
        TextGroupCounter(object :
                             TextGroupCounter.GroupListener {
            override fun onPartialInput() {
                requireView().findViewById<Button>(R.id.btn_register).isEnabled = false
            }

            override fun onAllFilled() {
                requireView().findViewById<Button>(R.id.btn_register).isEnabled = true
            }
        }).apply {
            bindEditText(requireView().findViewById<PasswordEditor>(R.id.et_new_pwd).editText,
                "pass1")
            bindEditText(requireView().findViewById<PasswordEditor>(R.id.et_confirm_new_pwd).editText,
                "pass2")
        }
    }

    /**
     * initView runs before setupRegisterButton, so the counter is bound before the button is
     * styled and disabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setupRegisterButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Puts the token under token_key and idNo, agentCode and phone under the three VERIFY_PWD
         * keys that initView reads back, in that order.
         */
        fun newInstance(
            token: String,
            idNo: String,
            agentCode: String,
            phone: String
        ): RegisterPasswordFragment {
            return RegisterPasswordFragment().apply {
                arguments = Bundle().apply {
                    putString("token_key", token)
                    putString("VERIFY_PWD_PHONE", idNo)
                    putString("VERIFY_PWD_VALIDATE_TOKEN", agentCode)
                    putString("VERIFY_PWD_LOGIN_NAME", phone)
                }
            }
        }
    }
}
