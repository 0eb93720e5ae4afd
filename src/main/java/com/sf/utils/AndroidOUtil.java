package com.sf.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Foreground-service start of Android 8 and later for the push service.
 */
public class AndroidOUtil {

    private static final String CHANNEL_ID = "sf_push";
    private static final int NOTIFICATION_ID = 0x5F01;

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /** Shows the service's notification on its own low-importance channel. */
    public static void startForeground(Service service) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_MIN));
        Notification notification = new Notification.Builder(service, CHANNEL_ID)
                .setSmallIcon(service.getApplicationInfo().icon)
                .build();
        service.startForeground(NOTIFICATION_ID, notification);
    }
}
