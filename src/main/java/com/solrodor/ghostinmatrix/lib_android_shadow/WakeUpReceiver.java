/*
 * Holds two broadcast receivers that start ServiceLauncher.serviceClass for any broadcast they
 * get, doing nothing until ServiceLauncher is initialised.
 */
package com.solrodor.ghostinmatrix.lib_android_shadow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.service.ServiceLauncher;

public class WakeUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is logged before the init check, so broadcasts are logged even when nothing
        // is started.
        System.out.println("收到广播:" + (intent == null ? "" : intent.getAction()));
        if (!ServiceLauncher.isInit)
            return;
        System.out.println("CoreServiceStart:WakeUpReceiver");
        ServiceLauncher.start(ServiceLauncher.serviceClass);
    }

    /**
     * As a static nested class it can be declared on its own; it behaves like the outer receiver
     * except that it does not log the action.
     */
    public static class WakeUpAutoStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ServiceLauncher.isInit)
                return;
            System.out.println("CoreServiceStart:WakeUpAutoStartReceiver");
            ServiceLauncher.start(ServiceLauncher.serviceClass);
        }

    }

}
