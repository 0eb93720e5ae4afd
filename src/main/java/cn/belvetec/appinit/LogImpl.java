/*
 * Sends info and warning logs to an installed ILog proxy, or to Android's Log when no proxy is
 * set. The static i and w calls lazily create one shared instance, whose info and warn methods
 * check the proxy on every call.
 */
package cn.belvetec.appinit;

import android.util.Log;

public class LogImpl implements ILog {
    private static LogImpl mLogger;
    private static ILog mLogProxy;

    public static void i(String tag, String msg) {
        if (mLogger == null) {
            mLogger = new LogImpl();
        }

        mLogger.info(tag, msg);
    }

    public static void setLogProxy(ILog proxy) {
        mLogProxy = proxy;
    }

    public static void w(String tag, String msg) {
        if (mLogger == null) {
            mLogger = new LogImpl();
        }

        mLogger.warn(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        // Read once into a local so the null check and the call use the same proxy even if
        // setLogProxy runs in between.
        ILog iLog = mLogProxy;
        if (iLog != null) {
            iLog.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        ILog iLog = mLogProxy;
        if (iLog != null) {
            iLog.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }
}
