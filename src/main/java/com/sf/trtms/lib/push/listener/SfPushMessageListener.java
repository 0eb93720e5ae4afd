package com.sf.trtms.lib.push.listener;

import android.content.Context;

import org.json.JSONObject;

/**
 * 推送消息监听器
 */
public interface SfPushMessageListener {

    /**
     * 获取到消息时回调
     *
     * @param context         上下文
     * @param customMessageMap JSON对象
     */
    void recvMessage(Context context, JSONObject customMessageMap);
}
