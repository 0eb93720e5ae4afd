package com.sf.keepalive;

import android.content.Context;

import app.service.ServiceLauncher;

/**
 * Keeps the app's process alive by starting the keep-alive service ServiceLauncher was given.
 */
public class KeepAliveManager {

    public static void init(Context context) {
        ServiceLauncher.start(ServiceLauncher.serviceClass);
    }
}
