/*
 * Shows one help page in a WebView under a title bar. Callers open it through start, which puts
 * the url and title into the intent. onCreate reads both and shows the title, and onResume
 * configures the WebView and loads the url. A loading dialog is shown before each load and
 * dismissed when the page finishes.
 */
package com.solrodor.ferryman.home.usercentertab.apphelpdoc

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.common.base.TitleBarActivity
import com.solrodor.ferryman.R

class AppHelpWebViewActivity: TitleBarActivity() {

    private var title: String? = null
    private lateinit var url: String

    companion object {
        fun start(activity: BaseActivity2, url: String, title: String?) {
            val intent = Intent(activity, AppHelpWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    /**
     * The base title stays empty; the visible title is the one set on appHelpWebTitleTv.
     */
    override fun getDefaultTitle() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_app_help_webview)
        title = intent.getStringExtra("title")
        // A missing extra falls back to an empty string, so the lateinit url is always set before
        // onResume reads it.
        url = intent.getStringExtra("url") ?: ""
        findViewById<TextView>(ViewIds.appHelpWebTitleTv).text = title
    }

    /**
     * Runs on every resume, so returning to the screen applies the settings again and reloads url
     * behind a fresh loading dialog.
     */
    override fun onResume() {
        super.onResume()
        findViewById<WebView>(ViewIds.appHelpSimpleWebView).settings.setSupportZoom(true)
        findViewById<WebView>(ViewIds.appHelpSimpleWebView).settings.builtInZoomControls = true
        findViewById<WebView>(ViewIds.appHelpSimpleWebView).settings.displayZoomControls = true
        findViewById<WebView>(ViewIds.appHelpSimpleWebView).settings.loadWithOverviewMode = true
        findViewById<WebView>(ViewIds.appHelpSimpleWebView).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // mixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            findViewById<WebView>(ViewIds.appHelpSimpleWebView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        findViewById<WebView>(ViewIds.appHelpSimpleWebView).webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissLoadingDialog()
            }
        }
        findViewById<WebView>(ViewIds.appHelpSimpleWebView).webChromeClient = object: WebChromeClient() {
            // The label keeps the title passed to start; it is cleared only when the page reports
            // a null title, and the page's own title is never shown.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (title == null) {
                    findViewById<TextView>(ViewIds.appHelpWebTitleTv).text = ""
                }
            }
        }
        // Shown before loadUrl, so that the onPageFinished handler set above has a dialog to
        // dismiss.
        showLoadingDialog()
        findViewById<WebView>(ViewIds.appHelpSimpleWebView).loadUrl(url)
    }

}
