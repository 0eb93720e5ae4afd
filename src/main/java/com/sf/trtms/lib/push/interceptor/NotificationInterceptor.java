/*
 * Interceptor step that shows a notification built by the caller, using NotificationUtil's helper
 * for the stored context. It then returns false so the chain goes on to later steps.
 */
package com.sf.trtms.lib.push.interceptor;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.sf.trtms.lib.util.NotificationUtil;

public class NotificationInterceptor extends AbsInterceptor {


    public NotificationCompat.Builder builder;


    public NotificationInterceptor(Context context, NotificationCompat.Builder builder){
        super(context);
        this.builder = builder;
    }

    @Override
    public boolean processMessage() {
        NotificationUtil.getHelper(mContext).showNotification(builder);
        return false;
    }
}
