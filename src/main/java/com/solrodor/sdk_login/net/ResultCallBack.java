package com.solrodor.sdk_login.net;

import okhttp3.Request;

/**
 * 数据回调
 *
 */
public abstract class ResultCallBack {

    /**
     * 请求失败回调
     */
    public abstract void onError(Request request, Exception e);

    /**
     * 请求成功回调
     */
    public abstract void onResponse(String string);

}
