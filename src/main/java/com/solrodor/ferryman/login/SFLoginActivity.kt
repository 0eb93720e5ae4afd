/*
 * Hosts the pass SDK's callback flow inside passSdkContainerFl and turns a successful login into a
 * rider session before leaving the screen. On success it sets up cookies, registers itself with
 * RiderManager and asks for rider info. onRiderChanged then opens the guide screen or home,
 * depending on GuideStore, and finishes. The listener is removed either on a non-null rider or in
 * onDestroy.
 */
package com.solrodor.ferryman.login

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import app.common.shared.AppUtils2
import app.courier.support.RiderManager
import app.guide.GuideStore
import app.res.strings.PassFlow
import app.res.strings.PassManager
import app.res.strings.PassResult
import app.session.SessionManager
import com.solrodor.ferryman.R
import com.solrodor.ferryman.guide.SplashGuideActivity
import com.solrodor.ferryman.home.HomeActivity
import com.solrodor.ferryman.model.RiderInfoModel

class SFLoginActivity : AppCompatActivity(), RiderManager.RiderListener {

    companion object {
        /**
         * NEW_TASK is needed because the caller passes an Application context, and starting an
         * activity from a non-activity context requires it.
         */
        fun start(activity: Application) {
            Intent(activity, SFLoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(this)
            }
        }
    }

    override fun onRiderChanged(riderInfoModel: RiderInfoModel?) {
        // A null rider only shows a toast; the screen stays open and the listener stays
        // registered.
        riderInfoModel ?: run {
            AppUtils2.showSuccessToast("登录失败，请稍后重试")
            return
        }
        // Unregister before navigating, so later rider changes no longer reach this finishing
        // activity.
        RiderManager.getInstance().removeListener(this)
        if (GuideStore.shouldShowViewPagerGuide()) {
            SplashGuideActivity.start(this)
        } else {
            HomeActivity.start(this)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        PassManager.startFlow(
            passFlow = PassFlow.CallbackFlow(),
            activity = this,
            callback = ::resultCallback,
            containerId = R.id.passSdkContainerFl
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PassManager.onBackPressed()) {
                // SDK已处理返回键时直接消费
                return true
            }
            // When the SDK does not handle back, the screen closes, and the event still goes on to
            // super.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Covers the case where the screen is destroyed after success but before rider info
        // arrives.
        RiderManager.getInstance().removeListener(this)
        super.onDestroy()
    }

    private fun resultCallback(result: PassResult) {
        // Cancel and success are checked separately; any other result type leaves the screen open.
        if (result is PassResult.CancelResult) {
            finish()
        }
        if (result is PassResult.SuccessResult) {
            // Listener is added before fetchRiderInfo so the reply cannot arrive before anyone is
            // listening.
            SessionManager.initCookies()
            RiderManager.getInstance().addListener(this)
            RiderManager.getInstance().fetchRiderInfo()
        }
    }
}
