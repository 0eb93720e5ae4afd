/*
 * Reads this app's own package data through PackageManager and caches it in static fields, so each
 * value is looked up once per process and later calls return the cached copy, even with a null
 * context. Manifest meta-data values are cached per key in a shared map, and a numeric value can
 * be handed back as a string when the caller's default is a String. The cached getters are
 * synchronized on the class and share one lock. The process, top task and installed-package
 * queries ask the system on every call.
 */
package com.sf.trtms.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationUtil {
    private static final String TAG = "ApplicationUtil";

    /**
     * Filled on the first successful lookup and never cleared; null means not fetched yet, and the
     * same holds for the name and version name below.
     */
    private static Drawable applicationIcon;
    private static String applicationName;

    /**
     * -1 marks "not read yet"; any other value is returned as is, without asking PackageManager
     * again.
     */
    private static int versionCode = -1;
    private static String versionName;

    private static Map<String, Object> metaData = new HashMap<>(); // 缓存配置信息

    private ApplicationUtil() {
        // 隐藏构造器
    }

    /**
     * 从AndroidManifest.xml中获取配置的meta信息
     *
     * @param context      上下文
     * @param key          配置信息的key
     * @param defaultValue 默认值
     * @param <T>          泛型类型
     * @return 配置信息
     */
    public synchronized static <T> T extractFromManifest(Context context, String key, T defaultValue) {
        // Only non-null values are cached, so a key missing from the manifest is looked up again
        // on every call.
        Object meta = metaData.get(key);
        if (null != meta) {
            return getConvertValue(defaultValue, meta);
        }

        if (null != context) {
            try {
                ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // The catch-all below also covers metaData being null when the manifest declares
                // no meta-data, in which case defaultValue is returned.
                meta = ai.metaData.get(key);
                if (null != meta) {
                    metaData.put(key, meta);
                    return getConvertValue(defaultValue, meta);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        return defaultValue;
    }


    /**
     * @param context
     * @return 应用的名称
     */
    public synchronized static String getApplicationName(Context context) {
        if (null != applicationName) {
            return applicationName;
        }
        if (null != context) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
                applicationName = (String) pm.getApplicationLabel(info);
                return applicationName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
            }
        }
        // Failures are not cached, so a later call with a valid context tries again.
        return null;
    }

    /**
     * @param context
     * @return 应用的图标
     */
    public synchronized static Drawable getApplicationIcon(Context context) {
        if (null != applicationIcon) {
            return applicationIcon;
        }
        if (null != context) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
                applicationIcon = pm.getApplicationIcon(info);
                return applicationIcon;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
            }
        }
        return null;
    }

    /**
     * @param context
     * @return 应用的版本号
     */
    public synchronized static int getVersionCode(Context context) {
        if (-1 != versionCode) {
            return versionCode;
        }
        if (null != context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
                return versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
            }
        }
        // The fallback 1 is returned without being stored, so the next call repeats the lookup.
        return 1;
    }

    /**
     * @param context
     * @return 应用的版本名称
     */
    public synchronized static String getVersionName(Context context) {
        if (null != versionName) {
            return versionName;
        }
        if (null != context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // A null versionName leaves the cache empty; null is returned and the lookup
                // repeats on the next call.
                versionName = info.versionName;
                return versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, e.toString());
            }
        }
        return "1.0.0";
    }

    /**
     * 转换对应的字段对应的类型，有些配置信息为数字类型，但是默认值为string类型
     *
     * @param defaultValue 默认值
     * @param meta         meta值
     * @param <T>          泛型类型
     * @return 转换后的key值
     */
    private static <T> T getConvertValue(T defaultValue, Object meta) {
        // Example: an Integer 8080 with a default of "" gives "8080". Any other pairing returns
        // meta through an unchecked cast, so the caller's T must match the stored type, or a
        // ClassCastException appears where the result is used.
        if (meta instanceof Number && defaultValue instanceof String) {
            return (T) meta.toString();
        } else {
            return (T) meta;
        }
    }

    /**
     * 获取当前进程的名称
     *
     * @param context 上下文
     * @param pid     进程ID
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null list and a pid matched by no running process both give null.
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 获取栈顶的Activity的包名
     *
     * @param context 上下文
     * @return 包名
     */
    public static String getTopPkgName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task and takes the first one, which is the task in front.
        return am.getRunningTasks(1).get(0).topActivity.getPackageName();
    }

    /**
     * 指定包名的应用是否已安装
     *
     * @param context
     * @param packageName
     * @return 是否已安装
     */
    public synchronized static boolean isInstallPackage(Context context, String packageName) {
        // Linear scan over every installed package; an unknown or null packageName gives false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
