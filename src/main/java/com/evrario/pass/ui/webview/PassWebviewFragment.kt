/*
 * Shows a web page inside this fragment, with a title, taken from its arguments. newInstance
 * stores the URL and title under "H5_URL" and "h5_title". onViewCreated resolves the URL, binds
 * the title, then calls initView, which configures the WebView and loads the url field, so the URL
 * must be resolved first. onPause, onResume and onDestroyView pass the lifecycle on to the same
 * WebView, looked up by id each time.
 */
package com.evrario.pass.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.network.NetConfig
import app.res.strings.R
import d.g.h.c.helper.InputUtil
import com.evrario.pass.ui.PassBaseFragment

class PassWebviewFragment : PassBaseFragment() {

    /**
     * Stays empty until onViewCreated resolves it from the "H5_URL" argument.
     */
    private var url = ""

    fun bindTitle() {
        // With no arguments or no "h5_title" entry, the title text is set to an empty string.
        requireView().findViewById<TextView>(R.id.tv_title)?.text = arguments?.getString("h5_title") ?: ""
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initView() {
        requireView().findViewById<WebView>(R.id.webview)?.let { webView ->
            val settings = webView.settings
            settings.loadsImagesAutomatically = true
            settings.saveFormData = false
            settings.javaScriptEnabled = true
            // A text zoom of 100 percent keeps the page's text size fixed regardless of the system
            // font scale setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                settings.textZoom = 100
            }
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            settings.allowFileAccess = true
            settings.databaseEnabled = true
            val dir = mActivity.applicationContext.getDir("database", Context.MODE_PRIVATE)
            settings.setGeolocationEnabled(true)
            settings.domStorageEnabled = true
            val appCacheDir = mActivity.applicationContext.getDir("cache", Context.MODE_PRIVATE)
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    webView.overScrollMode = WebView.OVER_SCROLL_NEVER
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //加载页面
            webView.webViewClient = WebViewClient()
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to another app.
            webView.loadUrl(url)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lib_pass_fragment_webview, container, false)
    }

    /**
     * The WebView is stopped and emptied before destroy; any exception is printed and swallowed so
     * view teardown continues.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //在fragment destroy的时候，停止并移除相关的原生控件。
        view?.findViewById<WebView>(R.id.webview)?.let { webView ->
            try {
                webView.stopLoading()
                webView.removeAllViews()
                webView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Exceptions from the WebView are printed and swallowed so the fragment's pause still
        // completes.
        view?.findViewById<WebView>(R.id.webview)?.let { webView ->
            try {
                webView.onPause()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<WebView>(R.id.webview)?.let { webView ->
            try {
                webView.onResume()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val urlString = arguments?.getString("H5_URL")
        if (urlString != null) {
            // A value without an "http" prefix is treated as a relative path, so "page/a.html"
            // becomes NetConfig.backupBaseUrl + "/page/a.html".
            url = if (!urlString.startsWith("http") && !urlString.startsWith("https")) {
                NetConfig.backupBaseUrl + "/" + urlString
            } else {
                urlString
            }
        } else {
            // With no URL argument the user sees a toast and the fragment is popped.
            InputUtil.showToast(getString(R.string.have_no_url))
            popFragment()
        }
        bindTitle()
        initView()
    }

    companion object {
        /**
         * 实例化一个页面
         */
        fun newInstance(url: String, title: String): PassWebviewFragment {
            // These keys must match the ones read in onViewCreated and bindTitle, including their
            // differing letter case.
            return PassWebviewFragment().also {
                val args = Bundle()
                args.putString("H5_URL", url)
                args.putString("h5_title", title)
                it.arguments = args
            }
        }
    }
}
