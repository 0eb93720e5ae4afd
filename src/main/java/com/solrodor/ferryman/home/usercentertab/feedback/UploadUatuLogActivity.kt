/*
 * Screen that collects a contact and a task code from two text fields and sends them through
 * UatuSdk.upload, along with the current access token and session id. A loading dialog covers the
 * wait. On success the SDK is flushed and the screen closes; on failure the screen stays open so
 * the user can retry.
 */
package com.solrodor.ferryman.home.usercentertab.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.common.shared.AppUtils2
import app.res.strings.PassManager
import uatu.UatuSdk
import com.solrodor.ferryman.R

class UploadUatuLogActivity : TitleBarActivity() {
    override fun getDefaultTitle(): String = "上报日志"

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, UploadUatuLogActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_uploadlog)
        setupCommitButton()
    }

    fun setupCommitButton() {
        findViewById<TextView>(ViewIds.uploadLogCommitTv).setOnClickListener {
            showLoadingDialog()
            // data
            val info = LinkedHashMap<String, String>()
            // A null or blank field becomes an empty string after trim, so the map always holds
            // four non-null values, though some may be empty.
            val contact: String = findViewById<EditText>(ViewIds.uploadLogContactEt).text?.toString()?.trim() ?: ""
            val taskCode: String = findViewById<EditText>(ViewIds.uploadLogTaskCodeEt).text?.toString()?.trim() ?: ""
            info["contact"] = contact
            info["taskCode"] = taskCode
            info["USS"] = PassManager.getAccessToken().orEmpty()
            info["STOKEN"] = PassManager.getSessionId()
            // upload
            UatuSdk.upload(info) { success ->
                dismissLoadingDialog()
                if (success) {
                    AppUtils2.showBottomToast("上传成功");
                    // Flush runs only after a successful upload and before finish.
                    UatuSdk.flush();
                    finish();
                } else {
                    AppUtils2.showCenterToast("上传失败，请稍后重试");
                }
            }
        }
    }
}
