package com.solrodor.polling

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import polling.core.PollingHelper
import polling.core.PollingModel
import util.display.ScreenUtils

/**
 * Runs one tick of a polling task (extras pollingID, delayMillis, intervalMillis, the action as
 * the intent's action) and schedules the next after intervalMillis: by Handler while the screen
 * is on, by alarm while it is off. A task stopped meanwhile has no listener and ends there.
 */
class PollingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForeground()
        }
        if (intent == null) {
            return START_NOT_STICKY
        }
        val pollingId = intent.getIntExtra("pollingID", -1)
        val listener = PollingHelper.getListener(pollingId) ?: return START_NOT_STICKY
        val action = intent.action ?: ""
        listener.onPolling(pollingId, action)
        val model = PollingModel(
            pollingId,
            listener,
            action,
            intent.getLongExtra("delayMillis", 0),
            intent.getLongExtra("intervalMillis", 0)
        )
        if (ScreenUtils.isScreenOn(this)) {
            PollingHelper.postMessage(model, model.intervalMillis)
        } else {
            PollingHelper.scheduleAlarm(this, model)
        }
        return START_NOT_STICKY
    }

    private fun showForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, PollingHelper.notificationTitle ?: "", NotificationManager.IMPORTANCE_LOW)
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(PollingHelper.notificationId ?: applicationInfo.icon)
            .setContentTitle(PollingHelper.notificationTitle)
            .setContentText(PollingHelper.notificationContent)
            .build()
        startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "polling"
        private const val NOTIFICATION_ID = 0x7011
    }
}
