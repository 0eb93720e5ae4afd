/*
 * Binds a Handler to the looper of a named HandlerThread it starts, so messages run in order on
 * that thread until shutdown.
 */
package com.sf.gather.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A Handler on its own background thread.
 */
public class ThreadHandler extends Handler {
    private final HandlerThread thread;

    public ThreadHandler(String name, Handler.Callback callback) {
        // Started first: the looper must exist before super can bind to it.
        this(start(name), callback);
    }

    private ThreadHandler(HandlerThread thread, Handler.Callback callback) {
        super(thread.getLooper(), callback);
        this.thread = thread;
    }

    private static HandlerThread start(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public void shutdown() {
        // Pending messages are dropped first, so quitSafely leaves nothing queued to run.
        removeCallbacksAndMessages(null);
        thread.quitSafely();
    }
}
