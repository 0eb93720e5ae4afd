/*
 * Reuses the login layout to run the SDK register flow, which rebinds the account's phone number.
 * Any result closes the screen. On success the user is told to log in again, the session is logged
 * out, and the login screen is opened. Back presses go to the SDK first.
 */
package com.solrodor.ferryman.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import app.common.shared.AppUtils2
import app.res.strings.PassFlow
import app.res.strings.PassManager
import app.res.strings.PassResult
import app.session.SessionManager
import com.solrodor.ferryman.R

class SFModifyPhoneActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, SFModifyPhoneActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        PassManager.startFlow(
            passFlow = PassFlow.RegisterFlow,
            activity = this,
            callback = ::resultCallback,
            containerId = R.id.passSdkContainerFl,
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PassManager.onBackPressed()) {
                // SDK已处理返回键时直接消费
                return true
            }
            // The SDK did not consume back, so the screen closes; super still receives the event.
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun resultCallback(result: PassResult) {
        if (result is PassResult.SuccessResult) {
            AppUtils2.showBottomToast("换绑手机成功，请重新登录")
            val sessionManager = SessionManager
            // Logout comes before openLogin, so the login screen starts without the old session.
            sessionManager.logout()
            sessionManager.openLogin()
        }
        // Runs for every result, so a failed or cancelled rebind also closes the screen.
        finish()
    }
}
