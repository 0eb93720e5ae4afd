/*
 * Starts the push SDK for the app. init first checks that it runs in the main process, then
 * optionally turns on file logging through openXlog, opens the TCP channel and, if configured,
 * starts keep-alive. The manager is a lazily created singleton with no state of its own, and the
 * config passed to init drives each step. openXlog is static and synchronized. When Logger2
 * already has a printer it only toggles console output; otherwise it loads the native libraries,
 * opens the xlog appender and installs it as Logger2's printer.
 */
package com.sf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.sf.keepalive.KeepAliveManager;
import com.sf.network.tcp.TcpManager;
import com.sf.trtms.lib.util.ApplicationUtil;
import com.tencent.mars.xlog.SfXlog;

import app.log3.Logger2;

/**
 * sdk初始化
 *
 */
public final class SfSdkManager {

    private static final String TAG = "SfSdkManager";

    public static final boolean IS_DEBUG = true;

    private static volatile SfSdkManager sInstance;

    private SfSdkManager() {
    }

    /**
     * Uses double-checked locking. The volatile field lets other threads see a fully constructed
     * instance once it is non-null.
     */
    public static SfSdkManager getInstance() {
        if (sInstance == null) {
            synchronized (SfSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new SfSdkManager();
                }
            }
        }
        return sInstance;
    }

    private void initPushServer(Context context, SfInitConfig config) {
        // A null context or config is only logged, and the method returns without opening a TCP
        // channel.
        if (context == null || config == null) {
            Logger2.debug(TAG, "SfSdkManager init, but the context | config is null!");
            return;
        }

        Context applicationContext = context.getApplicationContext();
        Logger2.debug(TAG, "SfSdkManager init, isKeepAlive:" + config.isKeepAlive);

        long start = System.currentTimeMillis();
        Logger2.debug(TAG, "SfSdkManager init tcp, start time:" + start);

        TcpManager.getInstance().initTcpChannel(applicationContext, config);
        long current = System.currentTimeMillis();
        Logger2.debug(TAG, "SfSdkManager init tcp, cost time:" + (current - start));
    }

    /**
     * 打开xlog日志
     *
     * @param context
     * @param showLog
     * @param logName
     */
    public static synchronized void openXlog(Context context, boolean showLog, String logName) {
        // If Logger2 already has a printer, for example one installed by an earlier call here,
        // only the console switch changes. The libraries and appender are not opened again.
        if (Logger2.isPrinterOverridden()) {
            if (showLog) {
                SfXlog.setConsoleLogOpen(true);
            } else {
                SfXlog.setConsoleLogOpen(false);
            }
        } else {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("sfpushxlog");

            int pid = android.os.Process.myPid();
            String processName = null;
            // Finds this process's name by matching its pid among the running app processes. If
            // nothing matches, file logging is skipped entirely and no printer is installed.
            for (ActivityManager.RunningAppProcessInfo procInfo : ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (procInfo.pid == pid) {
                    processName = procInfo.processName;
                    break;
                }
            }
            if (processName == null) {
                return;
            }

            final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
            final String logPath = SDCARD + "/example-corp/" + context.getPackageName() + "/log/" + logName + "-xlog";

            final String cachePath = "";

            // The key keeps log files separate per process: the main process uses MarsSample,
            // while a process named pkg:push uses MarsSample_push.
            final String processNameKey = processName.indexOf(":") == -1 ? "MarsSample"
                    : "MarsSample_" + processName.substring(processName.indexOf(":") + 1);
            // The two branches differ only in the first appender argument and the console switch.
            if (showLog) {
                SfXlog.appenderOpen(0, 0, cachePath, logPath, processNameKey, "");
                SfXlog.setConsoleLogOpen(true);
            } else {
                SfXlog.appenderOpen(2, 0, cachePath, logPath, processNameKey, "");
                SfXlog.setConsoleLogOpen(false);
            }

            // Installing the printer routes Logger2 output to xlog and makes later calls take the
            // console-only branch above.
            Logger2.setPrinter(new SfXlog());
        }
    }

    /**
     * sdk 初始化
     *
     * @param context
     * @param config
     */
    public void init(Context context, SfInitConfig config) {
        String processName = ApplicationUtil.getProcessName(context, android.os.Process.myPid());
        Logger2.info(TAG, "init..." + processName);

        // Only the process whose name equals the package name continues. A secondary process such
        // as pkg:remote returns before any logging, TCP or keep-alive setup.
        if (TextUtils.isEmpty(processName) || !processName.equals(context.getPackageName())) {
            return;
        }

        if (config.isLog2File) {
            openXlog(context, config.showLog, "app");
        }
        // 初始化推送
        initPushServer(context.getApplicationContext(), config);

        // Keep-alive receives the caller's context as given, while the push server is handed the
        // application context.
        if (config.isKeepAlive) {
            KeepAliveManager.init(context);
        }
    }

}
