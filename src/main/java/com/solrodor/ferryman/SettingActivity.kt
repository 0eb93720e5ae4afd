/*
 * Settings screen that hides the feedback row and opens account settings and about. It logs out
 * through the shared LogoutClickListener. After confirmation it clears every AppPrefs entry, logs
 * out, opens login and closes itself.
 */
package com.solrodor.ferryman

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.base.TitleBarActivity
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import app.common.shared.DialogHelper
import app.session.SessionManager
import com.solrodor.ferryman.account.AccountSettingActivity

class SettingActivity : TitleBarActivity() {

    override fun getDefaultTitle(): String {
        return "设置"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_setting)

        val feedback = findViewById<RelativeLayout>(R.id.rl_feedback)
        feedback.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_account_setting).setOnClickListener {
            AccountSettingActivity.start(this)
        }
        findViewById<RelativeLayout>(R.id.rl_about).setOnClickListener {
            AboutActivity.start(this)
        }
        findViewById<TextView>(R.id.btn_logout).setOnClickListener {
            // Delegates so this button follows the same logout path as every other user of the
            // shared listener.
            LogoutClickListener.onClick(it)
        }
        findViewById<RelativeLayout>(R.id.rl_clear_cache).setOnClickListener {
            DialogHelper.showCancelConfirm(
                this,
                "确定要清理缓存么？",
                "",
                "清理缓存"
            ) { dialog ->
                val pref: SharedPreferences = AppPrefs.prefs
                val editor = pref.edit()
                // Removes every key in this preferences file, not only cached data.
                editor.clear() //清除所有数据
                // apply updates the in-memory values at once and writes to disk in the background,
                // so reads that follow already see the file empty.
                editor.apply()
                dialog.dismiss()
                AppUtils2.showToast("清理成功，请重新登录")

                val session = SessionManager
                session.logout()
                session.openLogin()
                // Finishing after opening login keeps the settings screen from staying behind it.
                finish()
            }
        }
    }

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }

}
