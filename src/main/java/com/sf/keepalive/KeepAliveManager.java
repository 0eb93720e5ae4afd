/*
 * Gives callers an init hook whose body is empty, so calling it has no effect.
 */
package com.sf.keepalive;

import android.content.Context;

/**
 * 应用保活入口。保活由推送服务启动时经 KeepAliveUtils 转为前台服务完成，这里无需再启动什么
 */
public class KeepAliveManager {

    private KeepAliveManager() {
    }

    public static void init(Context context) {
        // 前台服务已足以保活
    }
}
