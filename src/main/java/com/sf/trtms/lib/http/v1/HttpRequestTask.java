/*
 * Carries one v1 request: url, body bytes, headers, listener and the Handler that results are
 * posted to. HttpTaskManager.startHttpTask reads these public fields, and cancel clears the
 * listener so that results posted later are dropped.
 */
package com.sf.trtms.lib.http.v1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sf.trtms.lib.http.SfHttpClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequestTask {
    /** 默认回调Handler(主线程) */
    private static final Handler DEFAULT_HANDLER = new Handler(Looper.getMainLooper());
    public Context context;
    public String url;
    public byte[] content;
    public Map<String, String> headers;
    public HttpNet.HttpMethod method;
    public HttpRequestListener httpRequestListener;
    private HttpRequestTask(Builder builder) {
        this.context = builder.context;
        this.httpRequestListener = builder.httpRequestListener;
        this.url = builder.url;
        this.headers = builder.headers;
        this.method = builder.method;
        this.content = builder.content;
    }
    /** 回调Handler */
    public Handler handler = DEFAULT_HANDLER;
    /** 取消请求 */
    public void cancel() {
        // The url is passed as the key because HttpTaskManager tags each request with its url.
        SfHttpClient.getInstance().cancelRequest(url);
        // HttpTaskManager checks the listener again inside each posted Runnable, so nulling it
        // here also stops callbacks already queued on the handler.
        httpRequestListener = null;
    }
    /**
     * Replaces the default handler, which is created once on the main looper; without this call
     * every task's callbacks run on the main thread.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    public static class Builder {

        private Context context;
        private HttpRequestListener httpRequestListener;
        private String url;
        private byte[] content;
        /**
         * Defaults to an empty map so startHttpTask can loop over headers when none were set;
         * passing null to builderHeaders removes that default.
         */
        private Map<String, String> headers = Collections.emptyMap();

        private HttpNet.HttpMethod method;

        public Builder builderContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder builderListener(HttpRequestListener httpRequestListener) {
            this.httpRequestListener = httpRequestListener;
            return this;
        }

        public Builder builderUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder builderContent(byte[] content) {
            this.content = content;
            return this;
        }

        public Builder builderHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder builderMethod(HttpNet.HttpMethod method) {
            this.method = method;
            return this;
        }

        public HttpRequestTask build() {
            return new HttpRequestTask(this);
        }

    }
}
