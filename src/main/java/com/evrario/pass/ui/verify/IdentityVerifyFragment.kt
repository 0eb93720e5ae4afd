/*
 * Collects an agent code and an ID number, checks them locally, sends only the agent code to the
 * server through VerifyIdentityTask, and compares the ID returned by the server with the one
 * entered. On a match it opens the phone-number registration screen with both values and the
 * returned phone. onViewCreated calls initView, which styles and gates the next button and then
 * attaches its click handler. Failures appear in an inline error text view or as toasts, and the
 * title bar's right button leaves the screen.
 */
package com.evrario.pass.ui.verify

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.network.TaskRunner
import app.res.strings.PassManager
import app.res.strings.StringRes
import app.common.ViewIds
import lib.pass.sdk.ui.R
import app.task.request.VerifyIdentityTask
import com.evrario.pass.core.model.request.VerifyIdentityRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.ui.PassTitleFragment
import com.evrario.pass.ui.register.RegisterPhoneNumFragment
import com.evrario.pass.ui.view.PassTitleBar
import com.evrario.pass.ui.view.QuickDelEditView
import d.g.h.c.helper.InputUtil
import d.g.h.c.view.TextGroupCounter
import java.util.Locale

/**
 * 身份验证页面
 */
class IdentityVerifyFragment : PassTitleFragment() {
    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.lib_pass_fragment_verify_identity, container, false)
    }

    override fun onTitleBarCreated(titleView: PassTitleBar) {
        super.onTitleBarCreated(titleView)
        // The right button shows the login label in the configured register color, and tapping it
        // pops this fragment.
        titleView.setRightButton(
                getString(StringRes.login),
                resources.getColor(PassManager.passUIConfig.registerEnableBtnColor)
        )
        titleView.setVisibility(View.VISIBLE)
        titleView.setLeftDrawable(0)
        titleView.setOnRightClickListener(View.OnClickListener { popFragment() })
    }

    /**
     * Checks run in order, and the first failure stops the click. Empty fields show the inline
     * tip, a length outside 6–8 shows a toast, and an ID that InputUtil rejects shows a toast.
     */
    fun setNextButtonListener() {
        requireView().findViewById<Button>(ViewIds.nextVerifyIdentityBtn).setOnClickListener {
            hideErrorTip()
            val agentCode = requireView().findViewById<QuickDelEditView>(ViewIds.agentCodeVerifyIdentityQe).editableText.toString()
            // The ID is upper-cased here so that the case-insensitive match at the server check
            // works, for example with a trailing x on the ID.
            val credIdTxt = requireView().findViewById<QuickDelEditView>(ViewIds.idNoVerifyIdentityQe).editableText.toString().toUpperCase(Locale.getDefault())
            if (TextUtils.isEmpty(agentCode) || TextUtils.isEmpty(credIdTxt)) {
                showErrorTip(getString(StringRes.please_input_complete_info))
                return@setOnClickListener
            }
            // Both ends are inclusive: 6 and 8 characters pass, 5 and 9 are rejected.
            if (!(agentCode.length >= 6 && agentCode.length <= 8)) {
                InputUtil.showToast("请输入6-8位工号")
                return@setOnClickListener
            }
            if (!InputUtil.isValidIdCard(credIdTxt)) {
                InputUtil.showToast("请输入正确的身份证号")
                return@setOnClickListener
            }


            // The dialog is dismissed first thing in the callback, so every response path closes
            // it.
            showLoadingDialog()
            TaskRunner.execute(
                    VerifyIdentityTask::class.java,
                    VerifyIdentityRequestModel(agentCode)
            ) {
                dismissLoadingDialog()
                // A status that is neither success nor failed leaves the screen with no tip, only
                // the dismissed dialog.
                when (it.response.status) {
                    NetStatusSuccess -> {
                        val resModel = it.response.jsonData!!
                        if (resModel.isResultSuccessful()) {
                            val responseData = resModel.data
                            // The server ID is upper-cased and compared with the already
                            // upper-cased input. A null data object or null idCredit gives null,
                            // which never equals the input, so it falls to the mismatch tip.
                            if (responseData?.idCredit?.toUpperCase(Locale.getDefault()) == credIdTxt)
                            //服务器返回信息与本地证件号相同
                            {
                                start(
                                        RegisterPhoneNumFragment.newInstance(
                                                credIdTxt,
                                                agentCode,
                                                resModel.data?.phone

                                        )
                                )
                            } else {
                                showErrorTip("身份证号码与工号不匹配")
                            }
                            return@execute
                        }
                        // Reached only when the server call succeeded but the result is not
                        // successful, and it shows the server's errmsg.
                        showErrorTip(resModel.errmsg)
                        return@execute
                    }
                    is NetStatusFailed -> showErrorTip((it.response.status as NetStatusFailed).errorMessage)
                }
            }
        }
    }

    fun initNextButton() {
        requireView().findViewById<Button>(ViewIds.nextVerifyIdentityBtn).setTextColor(
                resources.getColorStateList(PassManager.passUIConfig.buttonTextColor)
        )

        requireView().findViewById<Button>(ViewIds.nextVerifyIdentityBtn).setBackgroundDrawable(
                PassManager.passUIConfig.buttonBackground
        )
        // The button starts disabled. The counter's listener enables it on onAllFilled and
        // disables it again on onPartialInput, so it tracks both bound fields.
        requireView().findViewById<Button>(ViewIds.nextVerifyIdentityBtn).isEnabled = false
        val counter = TextGroupCounter(object : TextGroupCounter.GroupListener {
            override fun onPartialInput() {
                requireView().findViewById<Button>(ViewIds.nextVerifyIdentityBtn).isEnabled = false
            }

            override fun onAllFilled() {
                requireView().findViewById<Button>(ViewIds.nextVerifyIdentityBtn).isEnabled = true
            }
        })

        counter.bindEditText(requireView().findViewById<QuickDelEditView>(ViewIds.agentCodeVerifyIdentityQe), "agentCode")
        counter.bindEditText(requireView().findViewById<QuickDelEditView>(ViewIds.idNoVerifyIdentityQe), "idNo")
    }

    /**
     * These use view?. instead of requireView, so a call arriving after the view is destroyed,
     * such as from the task callback, does nothing instead of throwing.
     */
    fun hideErrorTip() {
        view?.findViewById<TextView>(ViewIds.errorTextVerifyIdentityTv)?.text = ""
        view?.findViewById<TextView>(ViewIds.errorTextVerifyIdentityTv)?.visibility = View.INVISIBLE
    }

    fun showErrorTip(errorStr: String?) {
        view?.findViewById<TextView>(ViewIds.errorTextVerifyIdentityTv)?.text = errorStr
        view?.findViewById<TextView>(ViewIds.errorTextVerifyIdentityTv)?.visibility = View.VISIBLE
    }

    /**
     * Both steps call requireView, so this must run only after the view exists, which is why
     * onViewCreated calls it.
     */
    fun initView() {
        initNextButton()
        setNextButtonListener()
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
         * Takes no arguments. The fragment reads all its input from its own fields, not from a
         * Bundle.
         */
        fun createInstance(): IdentityVerifyFragment {
            return IdentityVerifyFragment()
        }
    }
}
