/*
 * Finds and caches the name of the process this code runs in by matching the current pid against
 * ActivityManager's running-app list. getProcessName uses double-checked locking: the volatile
 * field gives a lock-free fast path, and processLock lets only one thread query the system at a
 * time.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;

import cn.belvetec.appinit.Init;

import java.util.List;

public class ProcessUtils {
    public static final Object processLock = new Object();
    public static final Object fallbackLock = new Object();
    /**
     * Stays null until a lookup succeeds. A null lookup result is not cached, so the next call
     * queries the system again.
     */
    public static volatile String cachedProcessName = null;

    public static String getProcessName() {
        if (cachedProcessName != null) {
            return cachedProcessName;
        }

        synchronized (processLock) {
            if (cachedProcessName != null) {
                return cachedProcessName;
            }

            cachedProcessName = findCurrentProcessName(Init.getContext());
        }

        return cachedProcessName;
    }

    public static String findCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null && list.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo processInfo : list) {
                if (processInfo != null && processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }
}
