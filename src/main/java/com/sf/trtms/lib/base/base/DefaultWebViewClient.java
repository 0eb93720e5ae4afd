/*
 * Routes a WebView's page events back into its BaseWebFragment. Each navigation is offered to the
 * fragment's protocol handlers and, if none claims it, loaded again through the fragment so its
 * headers apply. Page start hides the fallback layout, main-frame errors show it, and page finish
 * writes the fragment's sessionStorage and localStorage maps into the page. SSL errors are settled
 * by fetching the same URL with an OkHttp client, built either from the client-certificate setup
 * or taken from the shared HTTP client, and the load proceeds only if that request completes.
 */
package com.sf.trtms.lib.base.base;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.sf.trtms.lib.http.SfHttpClient;
import com.sf.trtms.lib.http.okhttp.OkHttpClientManager;
import com.sf.trtms.lib.util.verify.HttpsVerifyFactory;
import com.sf.trtms.lib.util.verify.HttpsVerifyHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultWebViewClient extends WebViewClient {

    public BaseWebFragment mWebFragment;

    /**
     * use no arguments constructor, it's will happen some exception
     */
    private DefaultWebViewClient() {
    }

    public DefaultWebViewClient(BaseWebFragment webViewFragment) {
        mWebFragment = webViewFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Handlers are tried in list order and the first one returning true wins. An unclaimed URL
        // is loaded through the fragment, so true is returned in every case and the WebView never
        // performs its own navigation here.
        for (BaseWebFragment.ProtocolHandler handler : mWebFragment.getProtocolHandlers()) {
            if (handler.process(url)) return true;
        }
        mWebFragment.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mWebFragment.showDefaultLayout(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every page finish, so each loaded page is seeded again. Keys and values are
        // JSON-quoted to form JS string literals; for example, a value 5 becomes "5" via
        // String.valueOf and then quote.
        if (mWebFragment.getSessionStorageMap() != null && !mWebFragment.getSessionStorageMap().isEmpty()) {
            for (Map.Entry<String, Object> entry : mWebFragment.getSessionStorageMap().entrySet()) {
                // 键值转义为JS字符串字面量
                String script = "window.sessionStorage.setItem(" + JSONObject.quote(entry.getKey()) + "," + JSONObject.quote(String.valueOf(entry.getValue())) + ");";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(script, null);
                } else {
                    view.loadUrl("javascript:" + script);
                }
            }
        }
        if (mWebFragment.getLocalStorageMap() != null && !mWebFragment.getLocalStorageMap().isEmpty()) {
            for (Map.Entry<String, Object> entry : mWebFragment.getLocalStorageMap().entrySet()) {
                // 键值转义为JS字符串字面量
                String script = "window.localStorage.setItem(" + JSONObject.quote(entry.getKey()) + "," + JSONObject.quote(String.valueOf(entry.getValue())) + ");";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(script, null);
                } else {
                    view.loadUrl("javascript:" + script);
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // On API 23 and above this older callback does nothing. Errors there are handled by the
        // request-based overload below, which shows the fallback only for main-frame failures, so
        // a failing sub-resource does not hide the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        mWebFragment.showDefaultLayout(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors from sub-resources such as images or scripts are ignored here, leaving the page
        // visible.
        if (request.isForMainFrame()) {
            mWebFragment.showDefaultLayout(true);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 由OkHttp校验证书，校验通过才继续加载
        processSslError(error.getUrl(), handler);
    }

    /**
     * 处理带客户端证书的https请求
     *
     * @param url     URL
     * @param handler SslErrorHandler
     */
    private void processSslError(String url, SslErrorHandler handler) {
        // With no context, the load is cancelled before any network work starts.
        if (mWebFragment.getContext() == null) {
            handler.cancel();
            return;
        }
        OkHttpClient okHttpClient = null;
        // A non-empty certificate path builds a new client from the verify helper's socket
        // factory, trust manager and hostname verifier. Otherwise, the shared client is used only
        // when it has a config. If neither applies, the load is cancelled.
        if (!TextUtils.isEmpty(mWebFragment.getCertFilePath())) {
            HttpsVerifyHelper.init(false);
            HttpsVerifyFactory httpsVerifyFactory = HttpsVerifyHelper.getInstance().getHttpsVerifyFactory();
            // 创建OkHttpClient
            okHttpClient = OkHttpClientManager.buildClient(false,
                    httpsVerifyFactory.getSSLSocketFactory(),
                    httpsVerifyFactory.getX509TrustManager(),
                    httpsVerifyFactory.getHostnameVerifier())
                    .build();
        } else if (SfHttpClient.getInstance().getHttpConfig() != null) {
            okHttpClient = SfHttpClient.getInstance().getOkHttpClient();
        }
        if (okHttpClient == null) {
            handler.cancel();
            return;
        }
        // The check runs asynchronously, and the handler is resolved from the OkHttp callback. A
        // network or TLS failure cancels the load, while any response, whatever its status code,
        // has its body closed and lets the load proceed.
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                handler.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                handler.proceed();
            }

        });
    }
}
