/*
 * Lets a user change their password by entering the old one, a new one and a confirmation. The
 * modify button is enabled only while a TextGroupCounter reports that all three bound fields are
 * filled. Any edit in those fields clears the error message. On click, the input is checked
 * locally first. Both passwords are then encrypted and sent through TaskRunner with
 * ModifyPasswordTask. The callback routes the outcome either to PassManager as a success result or
 * to the error label. The error label tv_error and the password-rule hint tv_pwd_rule are never
 * shown together: showError shows the first and hides the second, and clearError does the reverse.
 */
package com.evrario.pass.ui.modifypassword

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.evrario.pass.core.PassCoreUtil
import com.evrario.pass.core.model.request.ModifyPasswordRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import app.network.TaskRunner
import app.task.request.ModifyPasswordTask
import app.res.strings.PassManager
import app.res.strings.PassResult
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.R
import com.evrario.pass.ui.forgetpassword.ValidatePhoneFragment
import d.g.h.c.helper.InputUtil
import com.evrario.pass.ui.view.PassTitleBar
import com.evrario.pass.ui.view.PasswordEditor
import d.g.h.c.view.TextGroupCounter

class ModifyPasswordFragment : PassTitleFragment() {


    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.lib_pass_fragment_modify_pwd, container, false)

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        titleView.setTitleContent(getString(R.string.modify_password_title))
        titleView.setLeftOnClickListener {
            popFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initModifyButton()
        // The two callbacks flip the same button, so its enabled state always follows the last
        // report for the three fields bound below.
        val textGroupCounter = TextGroupCounter(object : TextGroupCounter.GroupListener {
            override fun onPartialInput() {
                requireView().findViewById<Button>(R.id.btn_modify).isEnabled = false
            }

            override fun onAllFilled() {
                requireView().findViewById<Button>(R.id.btn_modify).isEnabled = true
            }

        })
        // One watcher instance is shared by all three fields. beforeTextChanged fires on every
        // edit, so typing in any field hides a stale server error and brings back the rule hint.
        val textWatcher: TextWatcher = object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
                clearError()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        }
        requireView().findViewById<PasswordEditor>(R.id.et_old_pwd).editText.addTextChangedListener(
            textWatcher
        )
        requireView().findViewById<PasswordEditor>(R.id.et_new_pwd).editText.addTextChangedListener(
            textWatcher
        )
        requireView().findViewById<PasswordEditor>(R.id.et_confirm_new_pwd).editText.addTextChangedListener(
            textWatcher
        )
        // Each field is registered under its own key, and all three must be filled before
        // onAllFilled enables the button.
        textGroupCounter.bindEditText(
            requireView().findViewById<PasswordEditor>(R.id.et_old_pwd).editText,
            "oldpwd"
        )
        textGroupCounter.bindEditText(
            requireView().findViewById<PasswordEditor>(R.id.et_new_pwd).editText,
            "newpwd"
        )
        textGroupCounter.bindEditText(
            requireView().findViewById<PasswordEditor>(R.id.et_confirm_new_pwd).editText,
            "confirmpwd"
        )
        // The reset-password link is removed from the layout entirely unless forgetPasswordEnable
        // is set, and tapping it opens ValidatePhoneFragment.
        requireView().findViewById<TextView>(R.id.resetPwdTv).visibility =
            if (PassManager.passUIConfig.forgetPasswordEnable) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.resetPwdTv).setOnClickListener {
            start(ValidatePhoneFragment.create())
        }
    }

    private fun initModifyButton() {
        requireView().findViewById<Button>(R.id.btn_modify)
            .setTextColor(resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
        // A fresh Drawable is built from the configured background's constant state, rather than
        // attaching the configured Drawable object itself to this button.
        requireView().findViewById<Button>(R.id.btn_modify)
            .setBackgroundDrawable(PassManager.passUIConfig.buttonBackground.constantState.newDrawable())
        requireView().findViewById<Button>(R.id.btn_modify).setOnClickListener {
            clearError()
            val originPass = requireView().findViewById<PasswordEditor>(R.id.et_old_pwd).editableText.toString()
            val newPass = requireView().findViewById<PasswordEditor>(R.id.et_new_pwd).editableText.toString()
            // This covers only the old and new fields; the confirmation field is checked inside
            // validateInput through checkPasswordsMatch.
            if (TextUtils.isEmpty(originPass) || TextUtils.isEmpty(newPass)) {
                InputUtil.showToast(getString(R.string.please_input_complete_info))
                return@setOnClickListener
            }
            //判断新密码规则，匹配上再调用接口
            if (!validateInput()) {
                return@setOnClickListener
            }
            // The loading dialog stays up across the asynchronous task, and the callback dismisses
            // it first, whatever the outcome.
            showLoadingDialog()
            val newPassEncrypted = PassCoreUtil.getEncrypt(newPass)
            val originPassEncrypted = PassCoreUtil.getEncrypt(originPass)
            TaskRunner.execute(
                ModifyPasswordTask::class.java,
                ModifyPasswordRequestModel(
                    new_pass = newPassEncrypted,
                    old_pass = originPassEncrypted
                )
            ) {
                dismissLoadingDialog()
                // A network-level success still needs the body's isResultSuccessful to pass; if it
                // fails, the body's errmsg is shown. A NetStatusFailed shows its own errorMessage
                // instead.
                when (val status = it.response.status) {
                    NetStatusSuccess -> {
                        it.response.jsonData!!.apply {
                            if (isResultSuccessful()) {
                                // On success nothing is popped here; the result is handed to
                                // PassManager.dispatchResult.
                                PassManager.dispatchResult(PassResult.SuccessResult)
                            } else {
                                showError(errmsg)
                            }
                        }
                    }
                    is NetStatusFailed -> {
                        showError(status.errorMessage)
                    }
                }
            }
        }
    }


    /**
     * Returns false after a toast when the old password is empty; otherwise the result is whatever
     * checkPasswordsMatch returns for the new and confirmation fields.
     */
    fun validateInput(): Boolean {
        val originPassword =
            requireView().findViewById<PasswordEditor>(R.id.et_old_pwd).editText
        return when {
            InputUtil.isEmpty(originPassword) -> {
                InputUtil.showToastResource(R.string.old_pwd_null_tips); false
            }
            else -> InputUtil.checkPasswordsMatch(
                requireView().findViewById<PasswordEditor>(R.id.et_new_pwd).editText,
                requireView().findViewById<PasswordEditor>(R.id.et_confirm_new_pwd).editText,
                true
            )

        }
    }

    private fun showError(str: String) {
        // This uses the nullable view because it can run from the network callback after the view
        // is destroyed, in which case the update is skipped. clearError uses requireView because
        // it runs only from the click handler and the text watcher, while the view exists.
        view?.findViewById<TextView>(R.id.tv_error)?.run {
            text = str
            visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.tv_pwd_rule)?.run {
            visibility = View.GONE
        }
    }

    private fun clearError() {
        requireView().findViewById<TextView>(R.id.tv_error).apply {
            text = ""
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_pwd_rule).apply {
            visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ModifyPasswordFragment {
            return ModifyPasswordFragment()
        }
    }
}
