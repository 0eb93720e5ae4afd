/*
 * Signs a rider in to a Shunlu account with an SMS code: the phone field is filled from
 * RiderManager, the send button asks the server for a code, and the login button is enabled only
 * while the agreement box is ticked and a code has been typed. A successful login is saved in
 * ShunluHelper. The screen then opens either the info screen or the wallet screen, chosen by the
 * shared jumpPage, and closes. Request failures appear in the error text view. onCreate must set
 * the layout before initView, because initView reaches every view through synthetic properties.
 */
package com.solrodor.ferryman.shunlu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.common.base.TitleBarActivity
import app.courier.support.RiderManager
import app.common.shared.Analytics
import app.common.shared.AppUtils2
import app.common.shunlu.ShunluHelper
import app.common.shunlu.ShunluTab
import app.request.RequestManager
import com.sf.trtms.component.tocwallet.view.WalletActivity
import com.solrodor.ferryman.R
import com.solrodor.ferryman.SfApplication
import com.solrodor.ferryman.base.SimpleWebViewActivity
import com.solrodor.ferryman.model.shunlu.ShunluLoginModel
import com.solrodor.ferryman.network.DDSFerryOnSubscriberListener
import com.solrodor.ferryman.network.DeviceInfo
import com.solrodor.ferryman.network.task.shunlu.ShunluLoginTask
import com.solrodor.ferryman.network.task.shunlu.ShunluSendSmsTask
import kotlinx.android.synthetic.main.activity_shunlu_login.*

// 顺陆账号登录
class ShunluLoginActivity : TitleBarActivity() {

    // jumpPage lives in the companion object, so it is shared by every instance and outlives the
    // screen. launch sets it and puts it in the intent too, so onCreate gets it back when a new
    // process has reset it to SHUNLU_INFO.
    companion object {
        /**
         * Value given to startCountDown on the send button, but only after a code request
         * succeeds.
         */
        private const val REQUEST_TIME = 60
        private var jumpPage = ShunluTab.SHUNLU_INFO

        /**
         * Sets the shared field before starting the screen, so an instance that is already alive
         * also sees the new target.
         */
        fun launch(activity: Activity, jumpPage: ShunluTab) {
            ShunluLoginActivity.jumpPage = jumpPage
            val intent = Intent(activity, ShunluLoginActivity::class.java)
            intent.putExtra("jumpPage", jumpPage)
            activity.startActivity(intent)
        }
    }

    //链接
    private val registerUrl =
        "https://html5.portal.example/agreement/reg.html"
    private val privacyUrl =
        "https://html5.portal.example/agreement/private.html"


    // 底部协议是否同意
    private var agreed = true

    // Called from both the check-icon toggle and the code field's watcher. Because of trim, a code
    // of only spaces counts as empty and keeps the button disabled.
    private fun updateLoginButton() {
        shunluLoginTv.isEnabled =
            agreed && shunluLoginSmsEt.text.toString().trim()
                .isNotEmpty()
    }

    // Only the trimmed code goes into ShunluLoginTask. The loading dialog opened here is closed in
    // onFinish, whichever result callback ran.
    private fun login() {
        showLoadingDialog()
        RequestManager.getInstance()
            .register(
                ShunluLoginTask(shunluLoginSmsEt.text.toString().trim())
            )
            .request(object : DDSFerryOnSubscriberListener<ShunluLoginModel>() {
                override fun onResultSuccess(model: ShunluLoginModel) {
                    model.serverTime
                    val shunluHelper = ShunluHelper
                    // The login is saved before branching, so the wallet branch can read the token
                    // and username back from ShunluHelper.
                    shunluHelper.saveLogin(model)

                    // Any other ShunluTab value opens nothing; the screen still shows the toast
                    // and closes.
                    when (jumpPage) {
                        ShunluTab.SHUNLU_INFO -> {
                            ShunluInfoActivity.launch(this@ShunluLoginActivity)
                        }

                        ShunluTab.SHUNLU_WALLET -> {
                            // The wallet screen gets its details through one nested bundle under
                            // "outsideInfoBundle", not as separate extras.
                            val intent = Intent(this@ShunluLoginActivity, WalletActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("token", shunluHelper.getToken())
                            bundle.putString("appUserName", shunluHelper.getUsername())
                            bundle.putString("deviceId", DeviceInfo.getDeviceId())
                            bundle.putString("appName", "fqs")
                            bundle.putString("env", "prd")
                            intent.putExtra("outsideInfoBundle", bundle)

                            startActivity(intent)
                        }

                        else -> {}
                    }

                    AppUtils2.showSuccessToast("顺陆账号登录成功")
                    Analytics.trackEvent(
                        SfApplication.getContext(),
                        "event_shunlu_login",
                        "event_shunlu_login"
                    )
                    // Closing after the next screen starts means Back from that screen skips this
                    // login form.
                    finish()
                }

                override fun onResultFailure(code: String?, message: String?) {
                    // The server's message is shown when there is one; otherwise a generic network
                    // message is shown.
                    displayError(message ?: "网络异常，请稍后重试")
                }

                override fun onExceptionFailure(e: Throwable?) {
                    displayError("网络异常，请稍后重试")
                }

                override fun onFinish() {
                    dismissLoadingDialog()
                }
            })
    }

    // No countdown starts on failure, so the send button stays available for an immediate retry.
    // onFinish is empty because this request shows no loading dialog.
    private fun sendSmsCode() {
        RequestManager.getInstance().register(ShunluSendSmsTask()).request(object : DDSFerryOnSubscriberListener<Any>(){
            override fun onResultSuccess(result: Any?) {
                AppUtils2.showSuccessToast("验证码请求成功，请留意短信接收")
                shunluLoginSendSmsTv.startCountDown(REQUEST_TIME)
            }

            override fun onResultFailure(code: String?, message: String?) {
                AppUtils2.showSuccessToast("验证码请求失败，请重试")
                displayError(message ?: "验证码请求失败，请重试")
            }

            override fun onExceptionFailure(e: Throwable?) {
                AppUtils2.showSuccessToast("验证码请求失败，请重试")
                displayError("验证码请求失败，请重试")
            }

            override fun onFinish() {

            }
        })
    }

    // INVISIBLE rather than GONE keeps the error view's space, so the fields around it do not
    // shift when a message appears or clears.
    private fun clearError() {
        val tv = shunluLoginErrorTv
        tv.text = ""
        tv.visibility = View.INVISIBLE
    }

    private fun displayError(s: String) {
        val tv = shunluLoginErrorTv
        if (tv != null) {
            tv.text = s
            tv.visibility = View.VISIBLE
        }

    }

    fun initView() {
        // Pre-fills the rider's phone number; the login and SMS tasks are built without it.
        shunluLoginPhoneEt.setText(RiderManager.getInstance().riderInfo.phone)

        with(shunluLoginSendSmsTv) {
            setPublicEnableFlag(true)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clears any message left by an earlier attempt before the new request, so a
                    // stale error never sits next to a fresh result.
                    clearError()
                    sendSmsCode()
                }
            })
        }

        shunluLoginCheckIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Switches the flag and the icon together, then re-checks the login button so the
                // agreement change takes effect at once.
                if (agreed) {
                    agreed = false
                    shunluLoginCheckIv.setImageResource(R.drawable.ic_scan_list_unselect)
                } else {
                    agreed = true
                    shunluLoginCheckIv.setImageResource(R.drawable.ic_scan_list_selected)
                }
                updateLoginButton()
            }
        })

        with(shunluLoginSmsEt) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Runs after every edit, including deletions, so clearing the code disables login
                // again.
                override fun afterTextChanged(s: Editable?) {
                    updateLoginButton()
                }
            })
        }

        shunluLoginPrivateHtmlTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SimpleWebViewActivity.start(
                    this@ShunluLoginActivity,
                    privacyUrl,
                    "顺陆隐私政策"
                )
            }
        })


        shunluLoginRegHtmlTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SimpleWebViewActivity.start(
                    this@ShunluLoginActivity,
                    registerUrl,
                    "平台注册协议"
                )
            }
        })

        with(shunluLoginTv) {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    login()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extra overrides the companion value only when it is present and is a
        // ShunluTab; otherwise the value set by launch is kept.
        setContentLayout(R.layout.activity_shunlu_login)
        (intent.getSerializableExtra("jumpPage") as? ShunluTab)?.let { jumpPage = it }

        initView()
    }

    override fun getDefaultTitle(): String {
        return ""
    }
}
