/*
 * Singleton crash handler for the whole process: init saves the current default handler and
 * installs this one in its place. On an uncaught throwable it logs it through Logger.crash and
 * waits one second. It then passes the same thread and throwable on to the saved handler, if one
 * existed.
 */
package com.sf.trtms.lib.base.helpers;

import com.sf.trtms.lib.logger.Logger;

public class CrashHelper implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHelper";
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    //CrashHelper实例
    private static CrashHelper sInstance = new CrashHelper();

    private CrashHelper() {
    }

    public static CrashHelper getInstance() {
        return sInstance;
    }

    /**
     * 初始化
     */
    public void init() {
        //获取系统默认的UncaughtException处理器
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHelper为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            //记录异常信息
            Logger.crash(TAG, ex);
            // Blocks the crashing thread for one second before the handoff; an interrupt is
            // logged, and the handoff still runs in finally.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.e(TAG, e);
            e.printStackTrace();
        } finally {
            //如果用户没有处理则让系统默认的异常处理器来处理
            if (mDefaultCrashHandler != null) {
                // With no earlier handler saved, logging is all that happens for the crash.
                mDefaultCrashHandler.uncaughtException(thread, ex);
            }
        }
    }
}
