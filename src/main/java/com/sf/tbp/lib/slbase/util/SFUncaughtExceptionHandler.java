/*
 * Installs itself as the process-wide default uncaught-exception handler, logs each crash through
 * Logger.crash, then passes it on to the handler that was in place before.
 */
package com.sf.tbp.lib.slbase.util;

import com.sf.trtms.lib.logger.Logger;

public class SFUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "SFUncaughtExceptionHand";
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Call once: a second call would store this instance as its own delegate.
     */
    public void init() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            Logger.crash(TAG, e);
            //等待1秒
            Thread.sleep(1000);
        } catch (Exception ex) {
            Logger.e(TAG, ex);
        } finally {
            if (null != defaultHandler) {
                defaultHandler.uncaughtException(t, e);
            }
        }
    }
}
