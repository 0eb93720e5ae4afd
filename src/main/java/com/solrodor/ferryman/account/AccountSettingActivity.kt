/*
 * Shows the account settings screen under a title bar, where tapping the phone row opens
 * SFModifyPhoneActivity to change the phone number.
 */
package com.solrodor.ferryman.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.base.TitleBarActivity
import com.solrodor.ferryman.R
import com.solrodor.ferryman.login.SFModifyPhoneActivity

class AccountSettingActivity : TitleBarActivity() {

    companion object{

        /**
         * Launches this screen from any Activity with a plain Intent that carries no extras.
         */
        fun start(activity: Activity){
            val intent = Intent(activity,AccountSettingActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getDefaultTitle(): String? {
        return "账号设置"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content layout must be set before findViewById runs; otherwise the row lookup
        // returns null and setting the listener throws.
        setContentLayout(R.layout.activity_account_setting)
        findViewById<View>(R.id.rl_phone_change).setOnClickListener(object: View.OnClickListener{
              override fun onClick(v: View?) {
                 SFModifyPhoneActivity.start(this@AccountSettingActivity)
              }
        })
    }
}
