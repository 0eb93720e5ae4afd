/*
 * Relays the system screen-off and screen-on broadcasts as ScreenEvent posts on the default
 * EventBus, so subscribers learn of screen changes without registering for broadcasts.
 */
package com.solrodor.polling.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import polling.core.ScreenEvent

/**
 * Posts screen off and on to PollingHelper as a ScreenEvent.
 */
class ScreenOffReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action posts nothing.
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> EventBus.getDefault().post(ScreenEvent(ScreenEvent.ScreenAction.SCREEN_OFF))
            Intent.ACTION_SCREEN_ON -> EventBus.getDefault().post(ScreenEvent(ScreenEvent.ScreenAction.SCREEN_ON))
        }
    }
}
