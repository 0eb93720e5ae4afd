package com.solrodor.ferryman.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.ViewIds
import app.common.base.BaseActivity2
import app.common.base.TitleBarActivity
import com.solrodor.ferryman.R
import java.util.HashMap

class SimpleWebViewActivity : TitleBarActivity() {

    companion object{
        /**
         * title may be null; the title bar then shows no text.
         */
        fun start(activity: BaseActivity2, url: String, title: String?){
            val intent = Intent(activity,SimpleWebViewActivity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    lateinit var url:String
    var pageTitle:String? = null

    override fun getDefaultTitle(): String? {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_simple_web)
        pageTitle = intent.getStringExtra("title")

        // A missing url becomes an empty string, so the lateinit field is always set before
        // onResume loads it.
        url = intent.getStringExtra("url") ?: ""

        mTitleView.getmMidView().text = pageTitle
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this screen re-applies the settings and
        // reloads the page behind a new loading dialog.
        with(getCachedView(ViewIds.simpleWebView) as WebView){
            with(settings){
                setSupportZoom(true)
                setBuiltInZoomControls(true)
                displayZoomControls = true
                loadWithOverviewMode = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
            }

            webViewClient = object : WebViewClient(){
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Pairs with the showLoadingDialog call made just before loadUrl.
                    dismissLoadingDialog()
                }
            }
            webChromeClient = object :WebChromeClient(){
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // Only a null title clears the bar. A received page title is not shown, so the
                    // intent title stays.
                    if (title == null){
                        mTitleView.getmMidView().text = ""
                    }
                }
            }
            showLoadingDialog()
            this.loadUrl(this@SimpleWebViewActivity.url)
        }
    }

    private var cachedViews: HashMap<Int, View?>? = null
    fun getCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        if (view == null) {
            view = findViewById<View>(id)
            cachedViews!![id] = view
        }
        return view
    }
}
