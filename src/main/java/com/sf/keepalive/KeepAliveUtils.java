/*
 * Moves a service into the foreground through AndroidOUtil, and back out again with its
 * notification removed.
 */
package com.sf.keepalive;

import android.app.Service;

import com.sf.utils.AndroidOUtil;

/**
 * 服务保活：前台服务的进程 oom_adj 更低，不易被系统回收
 */
public class KeepAliveUtils {

    private KeepAliveUtils() {
    }

    public static void setOmmAdjLower(Service service) {
        AndroidOUtil.startForeground(service);
    }

    public static void removeKeepAlive(Service service) {
        service.stopForeground(true);
    }
}
