/*
 * Lets the user pick one of two offline operation types and enter a junction point code, then
 * starts OfflineScanActivity with both. Tapping either tile stores a StatusCode in selectedType
 * and restyles both tiles, and every tap or text edit calls updateCommitButton to dim or brighten
 * the commit button. Pressing commit checks the code with CheckJointPointCodeTask while a loading
 * dialog shows. Scanning then starts at once, or after a confirmation dialog if the server reports
 * no such point.
 */
package com.solrodor.ferryman.offlinescan

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.common.base.TitleBarActivity
import app.common.shared.AppUtils2
import app.notice.status.StatusCode
import app.request.RequestManager
import app.dialog.button.ButtonMessageWrapper
import app.dialog.button.ButtonStatus
import app.dialog.button.ThemeManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.task.CheckJointPointCodeTask
import kotlinx.android.synthetic.main.activity_offline_scan_type_choose.*

/**
 * 离线操作界面类
 */
class OfflineScanTypeChooseActivity : TitleBarActivity() {

    // StatusZero means no type has been chosen yet, and updateCommitButton keeps the commit button
    // dimmed until a tile sets another value.
    private var selectedType: StatusCode = StatusCode.StatusZero

    override fun getDefaultTitle() = "离线操作"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_offline_scan_type_choose)

        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This screen closes only when the REQUEST_SCAN request comes back with result code 200;
        // any other result goes to the superclass.
        if (requestCode == REQUEST_SCAN && resultCode == 200) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Tapping the send tile stores StatusTwo, highlights that tile and greys the fetch tile,
        // so only one tile looks selected at a time.
        offlineCommitSendLl.setOnClickListener {
            selectedType = StatusCode.StatusTwo

            offlineCommitSendLl.setBackgroundResource(R.drawable.bg_offline_commit_blue)
            offlineCommitSendIv.visibility = View.VISIBLE
            offlineCommitSendTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.white))

            offlineCommitFetchLl.setBackgroundResource(R.drawable.bg_offline_commit_gray)
            offlineCommitFetchIv.visibility = View.GONE
            offlineCommitFetchTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))

            updateCommitButton()
        }

        // This mirrors the send tile: it stores StatusOne and swaps the two tiles' styles.
        offlineCommitFetchLl.setOnClickListener {
            selectedType = StatusCode.StatusOne

            offlineCommitSendLl.setBackgroundResource(R.drawable.bg_offline_commit_gray)
            offlineCommitSendIv.visibility = View.GONE
            offlineCommitSendTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.color_666666))

            offlineCommitFetchLl.setBackgroundResource(R.drawable.bg_offline_commit_blue)
            offlineCommitFetchIv.visibility = View.VISIBLE
            offlineCommitFetchTv.setTextColor(AppUtils2.getThemeColorAlt(R.color.white))

            updateCommitButton()
        }

        offlineCommitTv.setOnClickListener {
            // The click checks the conditions again, because the alpha setting only dims the view
            // and does not disable it.
            if (updateCommitButton()) {
                submitFromButton()
            }
        }

        offlineCommitEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit re-validates the code, so the error label and the button's alpha follow
            // the text as it is typed.
            override fun afterTextChanged(s: Editable?) {
                updateCommitButton()
            }
        })
    }

    /**
     * 更新下一步按钮
     * @return true 则允许下一步操作，false则表示不允许：当前条件不满足
     */
    private fun updateCommitButton(): Boolean {
        // The button is active only when the code is valid and a type has been chosen.
        if (isInputValid() && selectedType != StatusCode.StatusZero) {
            offlineCommitTv.alpha = 1.0f
            return true
        }

        offlineCommitTv.alpha = 0.3f
        return false
    }

    /**
     * 检测输入是否有效
     * @return true 则有效，false 则无效
     */
    @SuppressLint("DefaultLocale")
    private fun isInputValid(): Boolean {
        // 接驳点编码：含字母J，长度6到10位
        val code = offlineCommitEt.text.toString().toUpperCase()
        // The check ignores case because the text is uppercased first. For example, "ab1j23"
        // becomes "AB1J23", which has six characters and contains J, so it passes, while "J12" is
        // too short and fails.
        if (code.contains("J") && code.length >= 6 && code.length <= 10) {
            offlineCommitErrorTv.visibility = View.INVISIBLE
            return true
        } else {
            offlineCommitErrorTv.visibility = View.VISIBLE
            // An empty field hides the error label but still counts as invalid, so a blank box
            // shows no message.
            if (code.isEmpty()) {
                offlineCommitErrorTv.visibility = View.INVISIBLE
            }

            return false
        }
    }

    /**
     * 从按钮点击提交
     */
    @SuppressLint("DefaultLocale")
    private fun submitFromButton() {
        showLoadingDialog()

        // The uppercased code is sent for checking, and the same uppercased form is passed on to
        // OfflineScanActivity.
        RequestManager.getInstance().register(
            CheckJointPointCodeTask(offlineCommitEt.text.toString().toUpperCase())
        ).subscribe(object : DDSFerryOnSubscriberListener<Boolean>() {
            override fun onResultSuccess(result: Boolean?) {
                dismissLoadingDialog()
                // A true result opens scanning directly. A false or null result asks the user to
                // confirm first: cancel only closes the dialog, and confirm closes it and opens
                // scanning.
                if (result == true) {
                    OfflineScanActivity.start(
                        context@this@OfflineScanTypeChooseActivity, selectedType.value,
                        offlineCommitEt.text.toString().toUpperCase()
                    )
                } else {
                    ThemeManager.createMessageDialogBuilder(this@OfflineScanTypeChooseActivity)
                        .title("接驳点不存在").message("确认继续对该接驳点执行操作吗？")
                        .addButton(ButtonMessageWrapper("取消", ButtonStatus.ButtonStatusBlack) { it.dismiss() })
                        .addButton(ButtonMessageWrapper("确认", ButtonStatus.ButtonStatusTheme) { dialog ->
                            dialog.dismiss()

                            OfflineScanActivity.start(
                                context@this@OfflineScanTypeChooseActivity, selectedType.value,
                                offlineCommitEt.text.toString().toUpperCase()
                            )
                        })
                        .build()
                        .showIfNeeded()
                }
            }

            // When the server reports a failure, scanning still opens without asking.
            override fun onResultFailure(code: String?, message: String?) {
                OfflineScanActivity.start(
                    context@this@OfflineScanTypeChooseActivity, selectedType.value,
                    offlineCommitEt.text.toString().toUpperCase()
                )
            }

            // An exception during the request is handled like a server failure, and scanning opens
            // without asking.
            override fun onExceptionFailure(exception: Throwable?) {
                OfflineScanActivity.start(
                    context@this@OfflineScanTypeChooseActivity, selectedType.value,
                    offlineCommitEt.text.toString().toUpperCase()
                )
            }

            override fun onFinish() {
                // The success path also dismisses the loading dialog itself, before it may show
                // the confirmation dialog.
                dismissLoadingDialog()
            }
        })
    }

    companion object {
        /**
         * This request code is the one onActivityResult compares against.
         */
        private const val REQUEST_SCAN = 257
    }
}
