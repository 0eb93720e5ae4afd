/*
 * Shows an install image and a version label for either the stable build or the gray-test build,
 * chosen by the isGrayTestPage extra that open() puts on the intent. All view setup runs in
 * onResume from the upgrade info in AppPrefs, so the page is rebuilt each time it returns to the
 * foreground. On the stable page, the title bar's right button opens another instance in gray mode
 * only while the saved upgrade info marks a gray test. Otherwise, and on the gray page, the button
 * has empty text and a listener that ignores clicks.
 */
package com.solrodor.ferryman.upgrade

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ViewIds
import app.common.base.TitleBarActivity
import app.common.shared.AppPrefs
import app.common.shared.AppUtils2
import com.solrodor.ferryman.R

class DownloadApkActivity : TitleBarActivity() {

    companion object {

        /**
         * isGrayTestPage defaults to false, so callers that omit it get the stable page.
         */
        fun open(context: Context, isGrayTestPage: Boolean = false) {
            context.startActivity(Intent(context, DownloadApkActivity::class.java).apply {
                putExtra("isGrayTestPage", isGrayTestPage)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_downapk)

    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // A missing extra reads as false, which selects the stable page.
        val grayTestPage = intent.getBooleanExtra("isGrayTestPage", false)
        val version = AppPrefs.getCheckUpgrade()
        val checkUpgrade = AppPrefs.getCheckUpgrade()
        titleView.setRightTextColor(
            AppUtils2.getThemeColorAlt(
                R.color.blue
            ))
        if (grayTestPage) {
            // 灰度版本扫码页面
            findViewById<ImageView>(ViewIds.downloadApkIv).setImageResource(R.drawable.img_apk_gray)
            findViewById<TextView>(ViewIds.downloadApkVersionTv).text = "${version.getGrayVersion()} 灰测版"
            findViewById<TextView>(ViewIds.downloadApkOnlineTv).visibility = View.GONE
            findViewById<TextView>(ViewIds.downloadApkGrayTv).visibility = View.VISIBLE

            // 灰测版本
            titleView.setRightText("")
            // The empty right text is paired with a listener that does nothing.
            titleView.setRightClickListener(GrayNoOpClickListener)
        } else {
            // 稳定版本扫码页面
            findViewById<ImageView>(ViewIds.downloadApkIv).setImageResource(R.drawable.img_apk_online)
            findViewById<TextView>(ViewIds.downloadApkVersionTv).text = "${version.getStableVersion()} 全国版"
            findViewById<TextView>(ViewIds.downloadApkOnlineTv).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.downloadApkGrayTv).visibility = View.GONE

            if (checkUpgrade?.isGrayTest == true) {
                // 灰度测试中，开放"灰度版本"入口
                titleView.setRightText("灰度版本")
                titleView.setRightClickListener(View.OnClickListener {
                    // Starts another instance of this activity with the gray flag set, instead of
                    // switching this one in place.
                    open(this, true)
                })
            } else {
                // 非灰度测试，右侧按钮无操作
                titleView.setRightText("")
                titleView.setRightClickListener(OnlineNoOpClickListener)
            }
        }
    }

    override fun getDefaultTitle(): String {
        return "新版本安装码"
    }

    /**
     * Stateless singleton listeners, one for each page kind; both ignore every click.
     */
    object GrayNoOpClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            // NoOp
        }
    }

    object OnlineNoOpClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            // NoOp
        }
    }
}
