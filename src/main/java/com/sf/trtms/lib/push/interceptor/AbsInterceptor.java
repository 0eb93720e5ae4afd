/*
 * Base step of the interceptor chain; processMessage returns true to stop the later steps.
 * Subclasses must pass a context, and the payload stays null unless one is given.
 */
package com.sf.trtms.lib.push.interceptor;

import android.content.Context;

/**
 * 拦截器的类，有着不同的定义。
 */
public abstract class AbsInterceptor<T> {

    public Context mContext;

    public T mPushMessage;

    private AbsInterceptor(){}

    public AbsInterceptor(Context context){
        this.mContext = context;
    }

    public AbsInterceptor(Context context, T pushMessage){
        this.mContext = context;
        this.mPushMessage = pushMessage;
    }

    public abstract boolean processMessage();
}
