/*
 * Process-wide holder that pairs the application context with an OkHttpClient built from an
 * HttpConfig. init must run before getInstance, which otherwise throws IllegalStateException; only
 * the first init creates the instance, and later calls leave it unchanged. setHttpConfig swaps in
 * a new config and rebuilds the client from it. cancelRequest finds calls by request tag on the
 * current client's dispatcher.
 */
package com.sf.trtms.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.sf.trtms.lib.http.okhttp.OkHttpClientManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 总接口,负责初始化及请求的处理
 */

public class SfHttpClient
{

    private static SfHttpClient instance;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private HttpConfig mHttpConfig;

    private SfHttpClient()
    {
    }

    private SfHttpClient(Context context, HttpConfig httpConfig)
    {
        // The stored field holds the application context, not the caller's context; the caller's
        // context is passed only to buildClient.
        this.mContext = context.getApplicationContext();
        this.mHttpConfig = httpConfig;
        this.mOkHttpClient = OkHttpClientManager.buildClient(context, this.mHttpConfig).build();
    }

    public static SfHttpClient getInstance()
    {
        if(instance == null)
            throw new IllegalStateException("请先初始化init!!! --- init ---");
        return instance;
    }

    public static void init(Context context, HttpConfig httpConfig)
    {
        if(instance == null)
            instance = new SfHttpClient(context, httpConfig);
    }

    /**
     * 通过tagName来cancel请求
     *
     * @param tagName 标识
     */
    public void cancelRequest(String tagName)
    {
        // A null or empty tag returns at once and cancels nothing.
        if(TextUtils.isEmpty(tagName))
            return;
        // Queued and running calls are scanned separately, so both waiting and in-flight requests
        // with a matching tag get cancelled; the comparison uses equals, so only a tag equal to
        // this String matches.
        for(Call call : mOkHttpClient.dispatcher().queuedCalls())
        {
            if(tagName.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
        for(Call call : mOkHttpClient.dispatcher().runningCalls())
        {
            if(tagName.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
    }

    public Context getContext()
    {
        return this.mContext;
    }

    /**
     * @return 获取okHttpClient实例
     */
    public OkHttpClient getOkHttpClient()
    {
        if(this.mOkHttpClient == null)
            this.mOkHttpClient = OkHttpClientManager.buildClient(this.mContext, this.mHttpConfig).build();
        return this.mOkHttpClient;
    }

    /**
     * @return 获取HttpConfig实例
     */
    public HttpConfig getHttpConfig()
    {
        return this.mHttpConfig;
    }

    public void setHttpConfig(HttpConfig httpConfig)
    {
        this.mHttpConfig = httpConfig;
        // The client is rebuilt here so requests made after the swap use the new settings,
        // matching what getHttpConfig now returns.
        this.mOkHttpClient = OkHttpClientManager.buildClient(this.mContext, this.mHttpConfig).build();
    }
}
