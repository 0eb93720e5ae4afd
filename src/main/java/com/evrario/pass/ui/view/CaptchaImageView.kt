/*
 * Fetches a captcha picture by running CaptchaPicTask through TaskRunner, shows it in an image
 * view and keeps the returned token for later reads. loadCaptcha first shows a loading text. Its
 * callback then either replaces that text with the bitmap and stores the token, or passes the
 * failure to showError. A click anywhere on the view calls loadCaptcha again, so callers should
 * read captchaToken only after a load has finished.
 */
package com.evrario.pass.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.evrario.pass.core.model.request.GetCaptchaPicUrlRequestModel
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess

import kotlinx.android.synthetic.main.lib_pass_layout_captcha_image_view.view.*
import app.network.TaskRunner
import app.task.request.CaptchaPicTask
import lib.pass.sdk.ui.R
import d.g.h.c.helper.InputUtil

/**
 * 1、点击图片自动刷新验证码图片
 * 2、将获取到的token存储在成员变量中
 */
class CaptchaImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Handles both a non-successful server result and a network failure. Clearing captchaToken
     * drops any token from an earlier load once a refresh fails. A null message gives an empty
     * toast.
     */
    private fun showError(message: String?) {
        mTvCaptcha.visibility = View.VISIBLE
        mTvCaptcha.text = context.getString(R.string.load_failed)
        InputUtil.showToast(message ?: "")
        captchaToken = ""
    }

    fun loadCaptcha() {
        // The whole view is made visible first, so the loading text shows even if the view started
        // hidden.
        visibility = View.VISIBLE
        mTvCaptcha.visibility = View.VISIBLE
        mTvCaptcha.text = context.getString(R.string.loading)
        TaskRunner.execute(CaptchaPicTask::class.java, GetCaptchaPicUrlRequestModel()) {
            // Success is matched by equality and failure by type, so only a NetStatusFailed
            // carries an errorMessage.
            when(val status = it.response.status) {
                NetStatusSuccess -> {
                    // A successful status must carry jsonData; a null value throws here.
                    val baseResponseModel = it.response.jsonData!!
                    if (baseResponseModel.isResultSuccessful()) {
                        // Throws if data or token is null. The token is stored before the bitmap
                        // is shown.
                        captchaToken = baseResponseModel.data?.token!!
                        mIvCaptcha?.setImageBitmap(baseResponseModel.data!!.bitmap)
                        mIvCaptcha?.visibility = View.VISIBLE
                        mTvCaptcha?.visibility = View.GONE
                    } else {
                        showError(baseResponseModel.errmsg)
                    }
                }
                is NetStatusFailed -> {
                    showError(status.errorMessage)
                }
            }
        }
    }

    /**
     * Empty before the first load and after any failed one; otherwise it holds the token from the
     * last successful load.
     */
    var captchaToken = ""

    init {
        View.inflate(context, R.layout.lib_pass_layout_captcha_image_view, this)
        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        loadCaptcha()
    }
}
