/*
 * Hosts a WebView screen that is configured entirely from fragment arguments. initArguments reads
 * the title, URL, headers, storage seeds, certificate path, settings flags and video-capture
 * limits. initView then applies those flags to the WebView and installs the page and chrome
 * clients, and initData loads the URL and appends the JS-bridge and tel: handlers. Both clients
 * call back into the fragment through its public methods: navigations pass through the protocol
 * handler list, progress and error events switch between the progress bar and the fallback layout,
 * and file-chooser results come back through onActivityResult. JS-to-native calls are dispatched
 * by action name to registered JsResponse callbacks.
 */
package com.sf.trtms.lib.base.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sf.trtms.lib.base.R;
import com.sf.trtms.lib.base.mvp.EmptyContact;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function: Web视图Fragment，兼容5.0以下使用
 */
public class BaseWebFragment extends BaseTitleFragment<EmptyContact.EmptyPresenter> {

    private static final String TAG = "BaseWebFragment";

    /**
     * WebView
     */
    private WebView mWebView;
    /**
     * 加载进度条
     */
    private ProgressBar mProgressBar;
    /**
     * 默认布局
     */
    private View mLayoutDefault;
    /**
     * 默认图片
     */
    private ImageView mIvDefault;
    /**
     * 默认文本
     */
    private TextView mTvDefault;
    /**
     * 客户端证书路径
     */
    private String mCertFilePath;
    /**
     * 标题
     */
    private String mTitle;
    /**
     * 网页URL
     */
    private String mUrl;
    /**
     * 是否支持缩放
     */
    private boolean mSupportZoom;
    /**
     * 是否启用缓存
     */
    private boolean mEnableCache;
    /**
     * 是否保存密码
     */
    private boolean mSavePassword;
    /**
     * 是否将图片调整到合适的大小
     */
    private boolean mLoadWithOverviewMode;
    /**
     * 是否启用JavaScript
     */
    private boolean mJavaScriptEnabled;
    /**
     * 默认图片
     */
    private int mDefaultImage;
    /**
     * 默认文本
     */
    private int mDefaultTextView;
    /**
     * 拍视频的清晰度
     */
    private double mRecordVideoQuality;
    /**
     * 拍视频的时间长度
     */
    private int mRecordVideoTime;

    /**
     * Url跳转协议处理
     */
    private List<ProtocolHandler> mProtocolHandlers = new ArrayList<>();
    /**
     * JavaScript回调
     */
    private HashMap<String, JsResponse> mJsResponseMap = new HashMap<>();
    /**
     * 请求头
     */
    private HashMap<String, String> mHeaderMap = new HashMap<>();
    /**
     * sessionStorage
     */
    private HashMap<String, Object> mSessionStorageMap = new HashMap<>();
    /**
     * localStorage
     */
    private HashMap<String, Object> mLocalStorageMap = new HashMap<>();

    /**
     * 标题
     */
    public static final String KEY_TITLE = "title";
    /**
     * URL
     */
    public static final String KEY_URL = "url";
    /**
     * 请求头
     */
    public static final String KEY_HEADER = "header";
    /**
     * sessionStorage
     */
    public static final String KEY_SESSION_STORAGE = "session_storage";
    /**
     * localStorage
     */
    public static final String KEY_LOCAL_STORAGE = "local_storage";
    /**
     * 证书路径
     */
    public static final String KEY_CERT_FILE_PATH = "cert_file_path";
    /**
     * 是否支持缩放
     */
    public static final String KEY_SUPPORT_ZOOM = "support_zoom";
    /**
     * 是否启用缓存
     */
    public static final String KEY_ENABLE_CACHE = "enable_cache";
    /**
     * 是否允许保存密码
     */
    public static final String KEY_SAVE_PASSWORD = "save_password";
    /**
     * 是否将图片调整到合适的大小
     */
    public static final String KEY_LOAD_WITH_OVERVIEW_MODE = "key_load_with_overview_mode";
    /**
     * 是否启用JavaScript
     */
    public static final String KEY_JAVA_SCRIPT_ENABLED = "key_java_script_enabled";
    /**
     * 默认图片
     */
    public static final String KEY_DEFAULT_IMAGE = "key_default_image";
    /**
     * 默认文本
     */
    public static final String KEY_DEFAULT_TEXT = "key_default_text";
    /**
     * 拍视频的时间
     */
    public static final String KEY_RECORD_VIDEO_TIME = "key_video_time";
    /**
     * 拍视频的清晰度
     */
    public static final String KEY_RECORD_VIDEO_QUALITY = "key_video_quality";

    /**
     * The layout must contain the ids web_view, progressBar, layout_default, iv_default and
     * tv_default, because initView looks each of them up.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_web;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // With null arguments every field keeps its initializer. The maps stay empty, the strings
        // stay null, the image and text resources stay 0, and JavaScript stays off because the
        // field default is false, not the true used below.
        if (arguments == null) return;
        mTitle = arguments.getString(KEY_TITLE, "");
        mUrl = arguments.getString(KEY_URL, "");
        // getSerializable returns null for an absent key, which replaces the empty initializer
        // maps. loadUrl, putHeader and the page client's storage seeding each check for null
        // before using them.
        mHeaderMap = (HashMap<String, String>) arguments.getSerializable(KEY_HEADER);
        mSessionStorageMap = (HashMap<String, Object>) arguments.getSerializable(KEY_SESSION_STORAGE);
        mLocalStorageMap = (HashMap<String, Object>) arguments.getSerializable(KEY_LOCAL_STORAGE);
        mCertFilePath = arguments.getString(KEY_CERT_FILE_PATH, "");
        mSupportZoom = arguments.getBoolean(KEY_SUPPORT_ZOOM, false);
        mEnableCache = arguments.getBoolean(KEY_ENABLE_CACHE, false);
        mSavePassword = arguments.getBoolean(KEY_SAVE_PASSWORD, false);
        mLoadWithOverviewMode = arguments.getBoolean(KEY_LOAD_WITH_OVERVIEW_MODE, false);
        // JavaScript is the only flag that defaults to on when arguments are present; zoom, cache,
        // password saving and overview mode default to off.
        mJavaScriptEnabled = arguments.getBoolean(KEY_JAVA_SCRIPT_ENABLED, true);
        mDefaultImage = arguments.getInt(KEY_DEFAULT_IMAGE, R.drawable.lib_default_empty);
        mDefaultTextView = arguments.getInt(KEY_DEFAULT_TEXT, R.string.network_error_load_again);
        // 视频录制质量
        mRecordVideoQuality = arguments.getDouble(KEY_RECORD_VIDEO_QUALITY, 0.75);
        // 允许最大录制时间
        mRecordVideoTime = arguments.getInt(KEY_RECORD_VIDEO_TIME, 15);
        Logger.i(TAG, "[title]= " + mTitle + " [url]= " + mUrl);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        // setWebSettings reads the flags stored by initArguments, so those flags must be set
        // before this method runs.
        mWebView = mRootView.findViewById(R.id.web_view);
        mProgressBar = mRootView.findViewById(R.id.progressBar);
        mLayoutDefault = mRootView.findViewById(R.id.layout_default);
        mIvDefault = mRootView.findViewById(R.id.iv_default);
        mTvDefault = mRootView.findViewById(R.id.tv_default);
        setWebSettings();
        // Both clients hold this fragment and call back into it: loadUrl for unclaimed
        // navigations, showDefaultLayout on start and error, and setProgressChanged on progress.
        mWebView.setWebViewClient(new DefaultWebViewClient(this));
        mWebView.setWebChromeClient(new DefaultWebChromeClient(this));
    }

    @Override
    public void initNavigatorBar(NavigatorBar navigatorBar) {
        navigatorBar.setTitle(mTitle);
    }

    @Override
    public boolean inflateNavigatorBar() {
        // The bar is inflated only for a non-empty title; a null title counts as empty.
        return !TextUtils.isEmpty(mTitle);
    }

    @Override
    public void initData() {
        mTvDefault.setText(mDefaultTextView);
        mIvDefault.setImageResource(mDefaultImage);
        // The built-in handlers are appended to the list, so any handler added earlier through
        // addProtocolHandler is consulted before them for each URL.
        loadUrl(mUrl);
        // 添加自定义Js协议处理器
        mProtocolHandlers.add(new JsBridgeProtocolHandler());
        // 添加电话协议处理器TelProtocolHandler
        mProtocolHandlers.add(new TelProtocolHandler());
    }

    @Override
    public void bindEvents() {
        // Tapping the fallback layout reloads the current page; onPageStarted in the page client
        // then hides the fallback again.
        mLayoutDefault.setOnClickListener(view -> {
            mWebView.reload();
        });
    }

    /**
     * 设置WebSettings，包括是否支持缩放、缓存模式等。
     */
    private void setWebSettings() {
        // Built-in zoom is enabled but its on-screen buttons are hidden, so whether the user can
        // pinch to zoom depends only on mSupportZoom.
        WebSettings webSettings = mWebView.getSettings();
        // 设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 设置是否支持缩放
        webSettings.setSupportZoom(mSupportZoom);
        // 设置是否保存密码
        webSettings.setSavePassword(mSavePassword);
        // 设置是否将图片调整到合适的大小
        webSettings.setUseWideViewPort(mLoadWithOverviewMode);
        // 设置是否将图片调整到合适的大小
        webSettings.setLoadWithOverviewMode(mLoadWithOverviewMode);
        // 设置是否启用JavaScript
        webSettings.setJavaScriptEnabled(mJavaScriptEnabled);
        // 设置 JS 是否可以打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(mJavaScriptEnabled);
        // 固定文字缩放比例为100%
        webSettings.setTextZoom(100);
        // 缓存模式
        webSettings.setCacheMode(mEnableCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        // DOM storage has to be on for the sessionStorage and localStorage seeding that the page
        // client runs in onPageFinished.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by the request codes DefaultWebChromeClient used (1 camera, 2 video).
        // The camera helper was handed the page's ValueCallback when the chooser opened, and it
        // receives the outcome here.
        super.onActivityResult(requestCode, resultCode, data);
        //选择相机回调
        if (requestCode == DefaultWebChromeClient.REQUEST_CODE_CAMERA) {
            WebViewCallCameraHelper.getInstance().callCameraCallback(getContext(), resultCode, data);
        } else if (requestCode == DefaultWebChromeClient.REQUEST_CODE_VIDEO) {  //选择视频回调
            WebViewCallCameraHelper.getInstance().callVideoCallback(resultCode, data);
        }
    }

    /**
     * 返回键捕获
     *
     * @return 如果网页可以返回则返回true,否则返回false.
     */
    public boolean handleBackPress() {
        // Consumes the back press only when the WebView has history to go back to. A false result
        // leaves back handling to the caller.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 加载url
     *
     * @param url 网址
     */
    public void loadUrl(String url) {
        // Extra headers are sent only when the map is non-null and non-empty. The page client also
        // routes every unclaimed navigation through here, so headers added with putHeader apply to
        // later page loads as well.
        if (mHeaderMap != null && !mHeaderMap.isEmpty()) {
            mWebView.loadUrl(url, mHeaderMap);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 获取WebView
     *
     * @return WebView
     */
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 获取保存sessionStorage的Map
     *
     * @return sessionStorage的Map
     */
    public HashMap<String, Object> getSessionStorageMap() {
        return mSessionStorageMap;
    }

    /**
     * 获取保存localStorage的Map
     *
     * @return localStorage的Map
     */
    public HashMap<String, Object> getLocalStorageMap() {
        return mLocalStorageMap;
    }

    /**
     * 获取客户端证书路径
     *
     * @return 客户端证书路径
     */
    public String getCertFilePath() {
        return mCertFilePath;
    }

    /**
     * 获取Url跳转协议处理
     *
     * @return Url跳转协议处理
     */
    public List<ProtocolHandler> getProtocolHandlers() {
        return mProtocolHandlers;
    }

    /**
     * 获取JavaScript回调
     *
     * @return JavaScript回调
     */
    @Deprecated
    public HashMap<String, JsResponse> getmJsResponseMap() {
        return mJsResponseMap;
    }

    /**
     * 获取JavaScript回调
     *
     * @return JavaScript回调
     */
    public HashMap<String, JsResponse> getJsResponseMap() {
        return mJsResponseMap;
    }

    public double getRecordVideoQuality() {
        return mRecordVideoQuality;
    }

    public int getRecordVideoTime() {
        return mRecordVideoTime;
    }

    /**
     * Android端调用JavaScript方法
     *
     * @param function String 定义js的方法名称
     * @param params   String 定义js方法接收的参数
     */
    public void androidInvokeJs(String function, String params) {
        // Builds javascript:fn('params'), or javascript:fn() when params is null or empty. For
        // example, function show with params ok gives javascript:show('ok'). params is inserted as
        // is between single quotes, so the caller must pass text that is valid inside a
        // single-quoted JS string.
        StringBuilder scriptBuilder = new StringBuilder().append("javascript:").append(function).append("(");
        if (!TextUtils.isEmpty(params)) {
            scriptBuilder.append("'").append(params).append("'");
        }
        scriptBuilder.append(")");
        // Both branches post to the UI thread and check mWebView again inside the runnable,
        // because onDestroy sets the field to null and a posted runnable can run after that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.post(() -> {
                if (mWebView != null) {
                    //  执行JavaScript方法
                    mWebView.evaluateJavascript(scriptBuilder.toString(), null);
                }
            });
        } else {
            //  低版本处理
            mWebView.post(() -> {
                if (mWebView != null) {
                    mWebView.loadUrl(scriptBuilder.toString());
                }
            });
        }
    }

    /**
     * Calls the JS function with no argument.
     */
    public void androidInvokeJs(String function) {
        androidInvokeJs(function, null);
    }

    /**
     * 接收JavaScript方法调用
     *
     * @param action String 对应注册的JavaScript接口的key value
     * @param result String 回调结果
     */
    public void jsInvokeAndroid(String action, String result) {
        // Looks up the callback registered under action in the map from getJsResponseMap. An
        // unknown or null action is only logged, and no callback runs.
        JsResponse jsResponse = mJsResponseMap.get(action);
        if (jsResponse == null) {
            Logger.e(TAG, action + "对应的jsResponse未找到");
            return;
        }
        jsResponse.onInvoke(result);
    }

    /**
     * 追加请求头
     *
     * @param key   Map集合中保存请求头的key
     * @param value Map集合中保存请求头的value
     */
    public void putHeader(String key, String value) {
        // Recreates the map if initArguments replaced it with null, so headers can be added
        // whether or not any were passed in.
        if (mHeaderMap == null) {
            mHeaderMap = new HashMap<>();
        }
        mHeaderMap.put(key, value);
    }

    /**
     * 添加Url跳转协议处理
     *
     * @param protocolHandler Url跳转协议处理
     */
    public void addProtocolHandler(ProtocolHandler protocolHandler) {
        // Appends to the end of the list, so the handler is tried after every handler already
        // present.
        this.mProtocolHandlers.add(protocolHandler);
    }

    /**
     * 移除Url跳转协议处理
     *
     * @param protocolHandler Url跳转协议处理
     */
    public void removeProtocolHandler(ProtocolHandler protocolHandler) {
        // Removes only the first occurrence that is equal to the argument; an absent handler
        // leaves the list unchanged.
        this.mProtocolHandlers.remove(protocolHandler);
    }

    /**
     * 设置是否需要显示默认布局
     *
     * @param isShow 是否需要显示默认布局
     */
    public void showDefaultLayout(boolean isShow) {
        // The fallback layout and the page are never shown together. The progress bar comes back
        // with the page and is hidden again by setProgressChanged once progress reaches 100.
        if (isShow) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置加载进度
     *
     * @param newProgress 当前加载进度
     */
    public void setProgressChanged(int newProgress) {
        // Only exactly 100 counts as finished and hides the bar. Any other value, for example 40,
        // shows the bar at that position.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onDestroy() {
        // 销毁WebView
        if (mWebView != null) {
            // The WebView is detached, stopped, has JavaScript turned off and its history cleared,
            // and is destroyed before the superclass teardown. The field is then set to null,
            // which is what the posted runnables in androidInvokeJs check.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * WebView回调JavaScript
     */
    public interface JsResponse {
        void onInvoke(String result);
    }

    /**
     * Url跳转协议处理
     */
    public interface ProtocolHandler {
        /**
         * Returning true consumes the URL, which stops the rest of the handler chain and skips the
         * fragment's loadUrl.
         */
        boolean process(String url);
    }

    /**
     * 自定义Js协议处理（sfjs://webview?action=...&params=...）
     */
    public class JsBridgeProtocolHandler implements ProtocolHandler {

        @Override
        public boolean process(String url) {
            // The scheme must be sfjs and the authority webview, both compared case-insensitively.
            // Any other URL returns false so that the next handler can try it.
            Uri jsBridgeUrl = Uri.parse(url);
            if (!jsBridgeUrl.getScheme().toLowerCase().equals("sfjs") ||
                    !jsBridgeUrl.getAuthority().toLowerCase().equals("webview")) {
                return false;
            }
            // action is read through getQueryParameter, which decodes it, whereas params below is
            // cut from the raw query.
            String action = jsBridgeUrl.getQueryParameter("action");
            String query = jsBridgeUrl.getQuery();
            String result = "";
            if (query.contains("params=")) {
                // Everything after the first "params=" is taken raw, without URL-decoding. For
                // example, ?action=a&params=x&y=1 yields "x&y=1". Without params= the result is
                // "".
                result = query.substring(query.indexOf("params=") + "params=".length());
            }
            // A matching URL is always consumed, even when no callback is registered for its
            // action.
            jsInvokeAndroid(action, result);
            return true;
        }
    }

    /**
     * 电话协议处理
     */
    public class TelProtocolHandler implements ProtocolHandler {

        @Override
        public boolean process(String url) {
            // 当想拨打电话时，一般都是以tel开头，所以，当检测到消息头为tel时，即页面中的拨打电话消息
            if (url.startsWith("tel:")) {
                // Only a lowercase tel: prefix matches. The URL is handed to whatever activity
                // handles ACTION_VIEW for it.
                Uri telUrl = Uri.parse(url);
                // 直接匹配地址并跳转
                Intent intent = new Intent(Intent.ACTION_VIEW, telUrl);
                startActivity(intent);
                return true;
            }
            return false;
        }
    }

}
