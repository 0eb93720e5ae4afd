/*
 * Shows an upgrade prompt built from intent extras, downloads an APK and hands it to the system
 * package installer. start packs the title, content, force flag and URL. onCreate reads them back
 * and picks one of two button layouts. An upgrade click runs startDownload, whose
 * AsyncDownloadTask listener moves the same views through downloading, progress, failure and
 * install-ready states. isForce is set once in onCreate and decides whether back, cancel or any
 * state button can close the screen.
 */
package com.solrodor.ferryman.upgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.solrodor.ferryman.R
import com.solrodor.ferryman.network.DeviceInfo

import app.common.base.BaseActivity2
import app.common.download.AsyncDownloadTask
import app.common.shared.AppUtils2

import java.io.File

class GlobalUpgradeActivity : BaseActivity2() {

    /**
     * Read from the "download_url" extra and may be null; the click handlers then pass an empty
     * string, which startDownload rejects with a toast.
     */
    private var downloadUrl: String? = null
    /**
     * Defaults to false when the extra is missing. When true, back presses are ignored and no
     * state button calls finish().
     */
    private var isForce = false
    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    /**
     * One button is reused by every state. Each show method replaces its text and click listener,
     * so whichever state ran last decides what a tap does.
     */
    private lateinit var mBtnForce: Button
    private lateinit var mLlWrapper: LinearLayout
    private lateinit var mBtnCancel: Button
    private lateinit var mBtnUpgrade: Button
    private lateinit var mRlProgress: RelativeLayout
    private lateinit var mTvProgressValue: TextView
    private lateinit var mDownloadProgress: ProgressBar

    companion object {
        /**
         * The extra keys written here must match the keys onCreate reads, or the screen opens with
         * null text and a non-forced layout.
         */
        fun start(activity: Activity, title: String, content: String, isForce: Boolean, url: String) {
            val starter = Intent(activity, GlobalUpgradeActivity::class.java)
            starter.putExtra("title", title)
            starter.putExtra("content", content)
            starter.putExtra("is_force", isForce)
            starter.putExtra("download_url", url)
            activity.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_upgrade_dialog)

        mTvTitle = findViewById(R.id.tv_title)
        mTvContent = findViewById(R.id.tv_content)
        mBtnForce = findViewById(R.id.btn_force_upgrade)
        mLlWrapper = findViewById(R.id.ll_common_upgrade_btnwrapper)
        mBtnCancel = findViewById(R.id.btn_cancel)
        mBtnUpgrade = findViewById(R.id.btn_upgrade)
        mRlProgress = findViewById(R.id.rl_progress)
        mTvProgressValue = findViewById(R.id.tv_progress_value)
        mDownloadProgress = findViewById(R.id.download_progress)

        val intent = intent
        val title = intent.getStringExtra("title")
        val content = intent.getStringExtra("content")
        isForce = intent.getBooleanExtra("is_force", false)
        downloadUrl = intent.getStringExtra("download_url")

        // Forced mode hides the cancel/upgrade pair and shows only the single button, so the user
        // has no way to skip the upgrade.
        if (isForce) {
            this.mLlWrapper.visibility = View.GONE
            this.mBtnForce.visibility = View.VISIBLE
            this.mBtnForce.setOnClickListener {
                startDownload(this.downloadUrl ?: "")
            }
        } else {
            this.mLlWrapper.visibility = View.VISIBLE
            this.mBtnForce.visibility = View.GONE
            this.mBtnCancel.setOnClickListener {
                showReminder()
            }
            this.mBtnUpgrade.setOnClickListener {
                startDownload(this.downloadUrl ?: "")
            }
        }

        this.mTvTitle.text = title
        this.mTvContent.text = content
        this.mTvContent.visibility = View.VISIBLE
        this.mRlProgress.visibility = View.GONE
    }

    /**
     * Calls super only when not forced, so in forced mode the back key does nothing.
     */
    override fun onBackPressed() {
        if (!isForce) {
            super.onBackPressed()
        }
    }

    /**
     * Runs from the task's onStart callback. In non-forced mode the reused button becomes a cancel
     * button whose listener only calls finish(); in forced mode it is hidden until the download
     * succeeds or fails.
     */
    private fun showDownloading() {
        this.mTvTitle.text = "升级中，请稍后..."
        this.mTvContent.visibility = View.GONE
        this.mRlProgress.visibility = View.VISIBLE
        this.mLlWrapper.visibility = View.GONE
        if (isForce) {
            this.mBtnForce.visibility = View.GONE
        } else {
            this.mBtnForce.text = "取消"
            this.mBtnForce.visibility = View.VISIBLE
            this.mBtnForce.setOnClickListener {
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(progress: Int) {
        try {
            this.mDownloadProgress.progress = progress
            this.mTvProgressValue.text = "$progress%"
        } catch (e: Exception) {
        }
    }

    /**
     * The URL must be non-empty and start with "http", which also accepts "https". Otherwise a
     * toast is shown and no file is touched.
     */
    private fun startDownload(url: String) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            AppUtils2.showSuccessToast("下载链接异常")
            return
        }
        val fileDir = DeviceInfo.getUpgradeFileDir()
        Log.e("downloading", fileDir)
        val dir = File(fileDir)
        if (!dir.exists()) {
            // mkdirs() is called only for its side effect; its boolean result is just logged.
            Log.e("downloading", "${dir.mkdirs()}")
        }
        // The file name is fixed, so every attempt, including a retry, writes to the same path.
        // Deleting it first keeps an earlier or partial APK from being left in place.
        val file = File(fileDir + "/ferryman" + ".apk")
        if (file.exists()) {
            file.delete()
        }

        // Each callback only switches the UI state; the file reference passed to onSuccess is the
        // same one the task writes to.
        val asyncDownloadTask = AsyncDownloadTask(url, file, object : AsyncDownloadTask.DownloadListener {
            override fun onStart() {
                showDownloading()
            }

            override fun onProgress(progress: Int) {
                updateProgress(progress)
            }

            override fun onSuccess() {
                showInstallReady(file)
            }

            override fun onError(e: Exception) {
                showUpdateFailed()
            }

        })

        asyncDownloadTask.execute()
    }

    /**
     * In forced mode the reused button becomes a retry that calls startDownload again, which
     * deletes any partial file. Otherwise it shows the later-update hint and a button that
     * finishes the screen.
     */
    private fun showUpdateFailed() {
        this.mTvTitle.text = "更新失败，请检查网络"
        this.mRlProgress.visibility = View.GONE
        this.mLlWrapper.visibility = View.GONE
        if (isForce) {
            this.mTvContent.visibility = View.GONE
            this.mBtnForce.text = "重试"
            this.mBtnForce.setOnClickListener {
                startDownload(this.downloadUrl ?: "")
            }
        } else {
            this.mTvContent.visibility = View.VISIBLE
            this.mTvContent.text = "稍后可在[个人中心]→[关于我们]→[版本更新]处进行更新"
            this.mBtnForce.text = "返回"
            this.mBtnForce.setOnClickListener {
                finish()
            }
        }
        this.mBtnForce.visibility = View.VISIBLE
    }

    private fun installApk(file: File) {
        val intent = buildInstallIntent(file)
        startActivity(intent)
    }

    /**
     * Reached only from the non-forced cancel button. It replaces the two-button row with a single
     * acknowledge button that finishes the screen.
     */
    private fun showReminder() {
        this.mTvTitle.text = "温馨提示"
        this.mTvContent.visibility = View.VISIBLE
        this.mTvContent.text = "稍后可在[个人中心]→[关于我们]→[版本更新]处进行更新"
        this.mLlWrapper.visibility = View.GONE
        this.mBtnForce.text = "我知道了"
        this.mBtnForce.visibility = View.VISIBLE
        this.mBtnForce.setOnClickListener {
            finish()
        }
    }

    /**
     * From API 24 the file is exposed as a content URI through FileProvider with read permission
     * granted, so the provider authority must be declared in the manifest. Older versions use a
     * plain file URI. The APK MIME type routes the intent to the package installer.
     */
    private fun buildInstallIntent(file: File): Intent {
        val intent = Intent()
        val uri: Uri
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri = FileProvider.getUriForFile(this, "com.solrodor.ferryman.fileprovider", file)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        return intent
    }

    /**
     * The install button does not finish the activity, so the user can tap it again if
     * installation is dismissed.
     */
    private fun showInstallReady(file: File) {
        this.mTvTitle.text = "升级完毕\n快来体验新版本吧"
        this.mTvContent.visibility = View.GONE
        this.mRlProgress.visibility = View.GONE
        this.mLlWrapper.visibility = View.GONE
        this.mBtnForce.text = "立即体验"
        this.mBtnForce.visibility = View.VISIBLE
        this.mBtnForce.setOnClickListener {
            installApk(file)
        }
    }
}
