package com.sf.trtms.lib.push.listener;

import android.content.Context;

/**
 * 推送消息连接状态监听器
 */
public interface SfPushConnectListener {

    /**
     * 通信连接时回调
     *
     * @param context 上下文
     * @param connect 连接状态
     */
    void sfPushConnectChanged(Context context, boolean connect);
}
