/*
 * Starts services in a way Android 8.0 and up allows from the background, and lets the started
 * service promote itself. startForegroundService picks the call by API level. The started service
 * must then call startForeground, which posts a minimal notification on a minimum-importance
 * channel.
 */
package com.sf.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Android 8.0 起后台服务须以前台服务启动，并在启动后调用 startForeground
 */
public class AndroidOUtil {
    private static final String CHANNEL_ID = "sf_sdk_service";
    private static final int NOTIFICATION_ID = 0x5F01;

    private AndroidOUtil() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and up, the system expects the service to call startForeground soon after
            // this, or it stops the service.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void startForeground(Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on the first call; later calls find it and reuse it.
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
        }
        Notification notification = new Notification.Builder(service, CHANNEL_ID)
                .setSmallIcon(service.getApplicationInfo().icon)
                .build();
        // The id is fixed, so repeated calls keep a single notification instead of adding more.
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
