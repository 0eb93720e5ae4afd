/*
 * Caches device, app and network facts in static fields once initialize supplies the Application.
 * It also answers storage and foreground queries from live system state. Network state is not
 * cached for reads: getNetworkState, hasConnectivity and isWifiUsed each re-query
 * ConnectivityManager. Most methods use mApplication without a null check, so initialize must run
 * before them or they throw NullPointerException.
 */
package com.solrodor.ferryman.network;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class DeviceInfo {
    private static final String TAG = DeviceInfo.class.getCanonicalName();

    /**
     * The three values refreshNetworkState can produce; active networks other than Wi-Fi or mobile
     * map to NETWORK_NONE.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    public static final String FILE_PATH_ROUTE_INFO = "/route_info";
    public static final String FILE_PATH_UPGRADE = "/solrodor/ferryman/upgrade";
    public static final String FILE_NAME_APK = "/ferryman.apk";

    /**
     * 10 * 1024 * 1024 = 10485760 bytes, the free space external storage must exceed to count as
     * writable.
     */
    public static final int BASE_FREE_STORAGE_SIZE = 10 * 1024 * 1024;

    private static Application mApplication;
    private static String mAppName;
    private static String mPkgName;
    private static String mDeviceId;
    private static String mAndroidId;
    private static String mImei;
    private static String mMacAddress;
    /**
     * Stored as the int that WifiInfo.getIpAddress returns; it stays 0 when no Wi-Fi info is
     * available.
     */
    private static int mIpAddress;
    private static int mAppVersionCode;
    private static String mAppVersionName;
    private static int mNetworkState;

    public static String getAppName() {
        return mAppName;
    }

    public static String getAppPkgName() {
        return mPkgName;
    }

    public static int getAppVersionCode() {
        return mAppVersionCode;
    }

    public static String getAppVersionName() {
        return mAppVersionName;
    }

    public static String getDeviceId() {
        return mDeviceId;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getExternalFileDir() {
        // Falls back to an empty string when no external directory exists, which turns
        // getUpgradeFileDir into a path relative to "/solrodor/ferryman/upgrade".
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (null != sdcardDir) {
            return sdcardDir.getAbsolutePath();
        }
        return "";
    }

    public static String getImei() {
        return mImei;
    }

    public static String getInternalFilesDir() {
        // Needs initialize to have run, since mApplication is read directly.
        File filesDir = mApplication.getFilesDir();
        if (null != filesDir) {
            return filesDir.getAbsolutePath();
        }
        return "";
    }

    public static int getIpAddress() {
        return mIpAddress;
    }

    public static String getMacAddress() {
        return mMacAddress;
    }

    public static int getNetworkState() {
        // Re-queries the system on every call, so the value reflects the current network, not the
        // state at initialization.
        refreshNetworkState();
        return mNetworkState;
    }

    public static String getRouteInfoFileDir() {
        return getInternalFilesDir() + FILE_PATH_ROUTE_INFO;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * External storage is used only when it is mounted, writable and has more than
     * BASE_FREE_STORAGE_SIZE free. Otherwise the path is getInternalFilesDir() +
     * "/solrodor/ferryman/upgrade".
     */
    public static String getUpgradeFileDir() {
        if (isSdcardWriteable()) {
            return getExternalFileDir() + FILE_PATH_UPGRADE;
        }
        return getInternalFilesDir() + FILE_PATH_UPGRADE;
    }

    public static boolean hasConnectivity() {
        refreshNetworkState();
        return mNetworkState != NETWORK_NONE;
    }

    private static void init() {
        // initNetworkInfo must run before initDeviceId, because the device id falls back to the
        // MAC address it reads.
        initNetworkInfo();
        initDeviceId();
        initPkgInfo();
        initAppInfo();
        refreshNetworkState();
    }

    private static void initAppInfo() {
        PackageManager manager = mApplication.getPackageManager();
        try {
            ApplicationInfo applicationInfo = manager.getApplicationInfo(mApplication.getPackageName(), 0);
            mAppName = (String) manager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initDeviceId() {
        // ANDROID_ID is read unconditionally; the IMEI read is wrapped because getDeviceId can
        // throw, for example when permission is missing, leaving mImei null.
        mAndroidId = Settings.Secure.getString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        TelephonyManager tm = (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            try {
                mImei = tm.getDeviceId();
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        }

        // The fallback order is IMEI, then ANDROID_ID, then MAC address, each used only if
        // everything before it is null or empty. A non-empty id from an earlier initialize is kept
        // on re-initialization.
        if (TextUtils.isEmpty(mDeviceId)) { //is empty (null or zero-length ("")).
            mDeviceId = mImei;
        }
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = mAndroidId;
        }
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = mMacAddress;
        }
    }

    private static void initNetworkInfo() {
        WifiManager wifi = (WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE);
        if (null != wifi) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (null != wifiInfo) {
                mMacAddress = wifiInfo.getMacAddress();
                mIpAddress = wifiInfo.getIpAddress();
            }
        }
    }

    private static void initPkgInfo() {
        PackageManager manager = mApplication.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(mApplication.getPackageName(), 0);
            if (null != packageInfo) {
                mPkgName = packageInfo.packageName;
                mAppVersionCode = packageInfo.versionCode;
                mAppVersionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }


    public static void initialize(Application application) {
        // A second call only logs the exception; it still replaces mApplication and reruns init.
        if (mApplication != null) {
            try {
                throw new AlreadyInitializedException();
            } catch (AlreadyInitializedException e) {
                e.printStackTrace();
            }
        }
        mApplication = application;
        init();
    }

    /**
     * An instance method, unlike the static overload, with a caller-chosen free-space threshold.
     * It does not null-check the external directory.
     */
    public boolean isSdcardWriteable(long size) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()
                && Environment.getExternalStorageDirectory().getFreeSpace() > size;
    }

    public static boolean isSdcardWriteable() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File externalDir = Environment.getExternalStorageDirectory();
        // All three conditions must hold; exactly 10485760 free bytes still returns false because
        // the comparison is strict.
        if ((externalDir != null) && externalDir.canWrite() &&
                externalDir.getFreeSpace() > BASE_FREE_STORAGE_SIZE) {
            return true;
        }
        return false;
    }

    public static boolean isRunningForeground() {
        String packageName = mApplication.getPackageName();
        ActivityManager activityManager = (ActivityManager)
                mApplication.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Only the top task is requested. Any failure, such as an empty list or null activity,
            // lands in the catch and returns false.
            ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
            String topActivityPackageName = runningTaskInfo.topActivity.getPackageName();
            if (!TextUtils.isEmpty(topActivityPackageName) && topActivityPackageName.equals(packageName)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWifiUsed() {
        refreshNetworkState();
        return mNetworkState == NETWORK_WIFI;
    }

    private static void refreshNetworkState() {
        // Reset first, so a missing active network or an unlisted type leaves the state at
        // NETWORK_NONE.
        mNetworkState = NETWORK_NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (null != networkInfo) {
            int networkType = networkInfo.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                mNetworkState = NETWORK_WIFI;
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                mNetworkState = NETWORK_MOBILE;
            }
        }
    }

}
