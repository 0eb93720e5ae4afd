/*
 * Keeps one process-wide helper that owns the app's notification channel and posts notifications
 * under increasing ids. getHelper creates it on the first call, which on Android 8.0 and up also
 * registers the channel under the app's label. getDefaultBuilder gives builders for that channel,
 * and showNotification posts them.
 */
package com.sf.trtms.lib.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Builds and shows the library's notifications on one channel; each shown notification takes the
 * next id, so none replaces another.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "trtms_default";
    /**
     * Volatile so that the double-checked getHelper hands other threads a fully built helper.
     */
    private static volatile NotificationUtil sHelper;

    private final Context mContext;
    private final NotificationManager mManager;
    private int mNextId = 1;

    private NotificationUtil(Context context) {
        // Storing the application context lets the shared helper outlive any activity that asked
        // for it.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static NotificationUtil getHelper(Context context) {
        if (sHelper == null) {
            synchronized (NotificationUtil.class) {
                // Only the first caller's context is used; later contexts are ignored.
                if (sHelper == null) {
                    sHelper = new NotificationUtil(context);
                }
            }
        }
        return sHelper;
    }

    /** A builder on the library's channel with the app's icon. */
    public NotificationCompat.Builder getDefaultBuilder() {
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setAutoCancel(true);
    }

    /**
     * Synchronized so that concurrent posts never read the same id.
     */
    public synchronized void showNotification(NotificationCompat.Builder builder) {
        mManager.notify(mNextId++, builder.build());
    }
}
