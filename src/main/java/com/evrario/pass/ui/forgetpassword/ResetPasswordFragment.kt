/*
 * Collects a new password twice, checks it locally, and submits it encrypted with a token taken
 * from the fragment's arguments. The arguments choose the mode. A bundle carrying an account,
 * built by createWithError, gets the first title and shows the passed error in a dialog. It also
 * signs the user in on success and reports false through the flow callback when the view is
 * destroyed. A token-only bundle, built by createWithToken, uses the reset task and on success
 * removes fragments and clears the back stack.
 */
package com.evrario.pass.ui.forgetpassword

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.backstack.BackStackHelper2
import com.evrario.pass.core.model.request.ResetPasswordRequestModel
import com.evrario.pass.core.model.request.SetPasswordRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.view.PassTitleBar
import kotlinx.android.synthetic.main.lib_pass_fragment_forget_reset.*
import app.login.LoginSdk
import com.evrario.pass.core.PassCoreUtil
import app.network.TaskRunner
import app.task.request.ResetPasswordTask
import app.task.request.SetPasswordTask
import app.res.strings.PassManager
import lib.pass.sdk.ui.R
import d.g.h.c.helper.InputUtil
import d.g.h.c.helper.PrefsUtil
import app.res.strings.PassResult.SuccessResult
import d.g.h.c.view.DialogFactory

class ResetPasswordFragment : PassTitleFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lib_pass_fragment_forget_reset, container, false)
    }

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        // This checks only that the key exists, while the confirm handler also needs a non-empty
        // value, so an empty account gets this title but the reset request.
        if (arguments != null && arguments!!.containsKey("input_acc")) {
            titleView.setTitleContent(getString(R.string.modify_origin_password))
        } else {
            titleView.setTitleContent(getString(R.string.modify_password_second_step))
        }
    }


    /**
     * Delegates to InputUtil with its flag set; the caller returns silently on false, so this
     * fragment shows no message of its own for a mismatch.
     */
    private fun arePasswordsMatching(text: EditText, text2: EditText) = InputUtil.checkPasswordsMatch(text, text2, true)

    private fun setupConfirmButton() {
        btn_confirm.setBackgroundDrawable(PassManager.passUIConfig.buttonBackground)
        btn_confirm.setTextColor(resources.getColorStateList(PassManager.passUIConfig.buttonTextColor))
        btn_confirm.setOnClickListener {
            val newPwd = et_new_pwd.editableText.toString()
            val confirmPwd = et_confirm_new_pwd.editableText.toString()
            // If either field is empty the click stops here, before the match and length checks
            // run.
            if (TextUtils.isEmpty(confirmPwd) || TextUtils.isEmpty(newPwd)) {
                InputUtil.showToast(getString(R.string.please_input_complete_info))
                return@setOnClickListener
            }

            if (!arePasswordsMatching(et_new_pwd.editText, et_confirm_new_pwd.editText)) {
                return@setOnClickListener
            }

            // Counts UTF-16 chars: "abcdefg" (7) is rejected, "abcdefgh" (8) passes.
            if(newPwd.length < 8){
                InputUtil.showToast("密码不能少于8位")
                return@setOnClickListener
            }

            // Both factory methods put token_key, so arguments!! here and token!! below throw only
            // for a fragment built without them.
            val token = arguments!!.getString("token_key")
            // Each response callback dismisses this dialog first, whatever the status, so no
            // branch leaves it showing.
            showLoadingDialog()
            // With an account, the new password also signs the user in
            if (arguments != null && !arguments!!.getString("input_acc").isNullOrEmpty()) {
                // Only the PassCoreUtil.getEncrypt output of the password goes into the request.
                TaskRunner.execute(SetPasswordTask::class.java, SetPasswordRequestModel(PassCoreUtil.getEncrypt(newPwd), token!!)) { response ->
                    dismissLoadingDialog()
                    when (response.response.status) {
                        NetStatusSuccess -> {
                            // jsonData!! assumes a body whenever the status is success; a null
                            // body throws here.
                            response.response.jsonData!!.apply {
                                if (isResultSuccessful()) {
                                    // Stores the account as entered, then the session values;
                                    // missing data fields become empty strings, while the phone
                                    // can stay null.
                                    PrefsUtil.putString("login_user_name", arguments!!.getString("input_acc")!!)
                                    LoginSdk.setStokenValue(data?.stoken ?: "")
                                    LoginSdk.setStokenKey(data?.stokenKey ?: "")
                                    LoginSdk.setUid(data?.uid ?: "")
                                    PassManager.loginUserPhone = data?.phone
                                    // The success result is dispatched only after all session
                                    // values are stored.
                                    PassManager.dispatchResult(SuccessResult)
                                } else {
                                    // The safe call skips the update when tv_error resolves to
                                    // null, so the server message is then dropped.
                                    tv_error?.text = errmsg
                                }
                            }
                        }
                        is NetStatusFailed -> {
                            // Network failures are shown inline in the same error view as
                            // server-side errors.
                            tv_error?.text = (response.response.status as NetStatusFailed).errorMessage
                        }
                    }
                }
            } else {
                // The token-only path sends the same encrypted password through the reset task and
                // never touches the login session.
                TaskRunner.execute(ResetPasswordTask::class.java, ResetPasswordRequestModel(PassCoreUtil.getEncrypt(newPwd), token!!)) { response ->
                    dismissLoadingDialog()
                    when (response.response.status) {
                        NetStatusSuccess -> {
                            response.response.jsonData!!.apply {
                                if (isResultSuccessful()) {
                                    fragmentManager?.let {
                                        // BackStackHelper2.findPassFragment(it)!! throws if it returns null, so both calls must
                                        // find a result.
                                        fragmentManager?.beginTransaction()?.remove(BackStackHelper2.findPassFragment(it)!!)?.remove(BackStackHelper2.findPassFragment(it)!!)?.commit()

                                        BackStackHelper2.clearBackStack(it)
                                        BackStackHelper2.clearBackStack(it)
                                    }
                                } else {
                                    tv_error?.text = errmsg
                                }
                            }
                        }
                        is NetStatusFailed -> {
                            tv_error?.text = (response.response.status as NetStatusFailed).errorMessage
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        setupConfirmButton()
    }

    override fun onDestroyView() {
        // Uses the same containsKey test as the title, so it runs on every view destruction of a
        // createWithError fragment, including after a successful sign-in.
        if (arguments != null && arguments!!.containsKey("input_acc")) {
            PassManager.invokeFlowCallback(false)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Arguments outlive the view, so this dialog appears again each time the view is rebuilt.
        arguments?.getString("error_message_key")?.let {
            DialogFactory().showSimpleDialog(mActivity, it, getString(R.string.confirm_ok))
        }
    }

    companion object {

        /**
         * Sets no input_acc key, which gives the second-step title, the reset task, no flow
         * callback and no error dialog.
         */
        fun createWithToken(token: String): ResetPasswordFragment {
            return ResetPasswordFragment().apply {
                val bundle = Bundle()
                bundle.putString("token_key", token)
                arguments = bundle
            }
        }

        /**
         * Sets all three keys; an empty inputAccount still counts as present for the title and
         * callback but sends the submit to the reset task.
         */
        fun createWithError(token: String, inputAccount: String, errorMessage: String): ResetPasswordFragment {
            return ResetPasswordFragment().apply {
                val bundle = Bundle()
                bundle.putString("token_key", token)
                bundle.putString("error_message_key", errorMessage)
                bundle.putString("input_acc", inputAccount)
                arguments = bundle
            }
        }
    }
}
