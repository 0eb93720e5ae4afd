package com.sf.keepalive;

import android.app.Service;

/**
 * Keep-alive of the push service: while it is set, the service runs in the foreground, which
 * lowers its out-of-memory adjustment so the system kills it last.
 */
public class KeepAliveUtils {

    public static void setOmmAdjLower(Service service) {
        com.sf.utils.AndroidOUtil.startForeground(service);
    }

    public static void removeKeepAlive(Service service) {
        service.stopForeground(true);
    }
}
