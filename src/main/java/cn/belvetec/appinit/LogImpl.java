package cn.belvetec.appinit;

import android.util.Log;

/**
 * Static i and w go through a lazily created instance, which forwards to the proxy when one is set
 * and otherwise to android.util.Log.
 */
public class LogImpl implements ILog {
    private static LogImpl mLogger;
    private static ILog mLogProxy;

    public static void i(String str, String msg) {
        if (mLogger == null) {
            mLogger = new LogImpl();
        }

        mLogger.info(str, msg);
    }

    public static void setLogProxy(ILog proxy) {
        mLogProxy = proxy;
    }

    public static void w(String str, String msg) {
        if (mLogger == null) {
            mLogger = new LogImpl();
        }

        mLogger.warn(str, msg);
    }

    @Override
    public void info(String str, String msg) {
        // Read once so the check and the call use the same proxy.
        ILog iLog = mLogProxy;
        if (iLog != null) {
            iLog.info(str, msg);
        } else {
            Log.i(str, msg);
        }
    }

    @Override
    public void warn(String str, String msg) {
        ILog iLog = mLogProxy;
        if (iLog != null) {
            iLog.warn(str, msg);
        } else {
            Log.w(str, msg);
        }
    }
}
