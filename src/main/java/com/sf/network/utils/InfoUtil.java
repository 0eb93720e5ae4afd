/*
 * Static helpers that read identity, build, display, SIM, wifi and manifest details from the
 * Android platform. The IMEI, IMSI and wifi MAC readers first ask checkPermission and return an
 * empty string if the permission is missing or the lookup throws. The SIM readers call
 * TelephonyManager directly. getDeviceId keeps one id per process in a static field, backed by a
 * private SharedPreferences file. It tries the stored value first, then the telephony id, and
 * finally a random UUID.
 */
package com.sf.network.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sf.utils.StringUtils;

import app.log3.Logger2;

import java.util.UUID;

public class InfoUtil {

    private static final String TAG = "InfoUtil";

    /**
     * Filled by the first getDeviceId call and returned as is after that, without reading
     * preferences again.
     */
    private static String deviceId;

    /**
     * 检查权限
     *
     * @param permission
     *            android.Manifest.permission标准权限
     * @return true：有权限 false：无权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Any throwable during the lookup, such as a null context, counts as not granted.
        boolean result = false;
        try {
            if (context.getPackageManager().checkPermission(permission, context.getPackageName())
                    == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return result;
    }
    /**
     * 当前手机SDK版本号
     */
    public static int getApiLevel() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取你的手机厂商名字 如 samsung huawei zte
     */
    public static String getBuildBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 返回当前系统版本代号
     */
    public static String getBuildCodeName() {
        return android.os.Build.VERSION.CODENAME;
    }

    public static String getBuildDevice() {
        return android.os.Build.DEVICE;
    }

    /**
     * sdk api版本号
     */
    public static String getBuildSdk() {
        return android.os.Build.VERSION.SDK;
    }

    public static String getCup_abi() {
        return android.os.Build.CPU_ABI;
    }

    //ro.product.cpu.abi2(CPU_ABI2)：
    public static String getCup_abi2() {
        return android.os.Build.CPU_ABI2;
    }

    /**
     * 获取设备ID，本地无法获取到devicesId时，自己生成一个UUID作为设备号，以防获取不到
     */
    public static String getDeviceId(Context context) {
        if (deviceId == null) {
            SharedPreferences shared = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);
            // Returns "" when nothing is stored yet, which sends the code into the fallback path
            // below.
            deviceId = shared.getString("deviceId", "");
            //如果为空的时候，那么就自己生成deviceId。
            if (StringUtils.isEmpty(deviceId)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // Without READ_PHONE_STATE this call throws a SecurityException on current
                    // Android; the catch lets the UUID fallback take over.
                    deviceId = telephonyManager.getDeviceId();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (StringUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                }
                // commit writes synchronously, so later processes read the same id back from
                // preferences until the app's data is cleared.
                shared.edit().putString("deviceId", deviceId).commit();
            }
        }
        return deviceId;

    }

    /**
     * 获取显示宽度和高度，也可以通过context.getResources().getDisplayMetrics得到
     *
     * @see #getDisplayMetricsPixels(Context)
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static String getDisplayMetricsPixels(Context context) {
        try {
            DisplayMetrics dm = getDisplayMetrics(context);
            // Joins width and height with "*", for example "1080*1920", unlike getScreenInfo,
            // which uses "x".
            return dm.widthPixels + "*" + dm.heightPixels;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        try {
            // When the permission is missing, only a warning is logged and telephony is not
            // queried.
            if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                Logger2.warn(TAG, "Could not get permission of " + Manifest.permission.READ_PHONE_STATE);
                return "";
            }

            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null == telephonyManager) {
                return "";
            }
            // TelephonyManager's value is returned unchanged, so a null from it reaches the
            // caller.
            return telephonyManager.getDeviceId();
        } catch (Throwable th) {
            Logger2.error("InfoUtil", "get IMEI error" + th.getMessage());
        }
        return "";
    }

    /**
     * 获取IMSI
     */
    public static String getIMSI(Context context) {
        try {
            if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                Logger2.warn(TAG, "Could not get permission of " + Manifest.permission.READ_PHONE_STATE);
                return "";
            }

            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null == telephonyManager) {
                return "";
            }
            return telephonyManager.getSubscriberId();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    public static String getInstallChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle bundle = info.metaData;
                // If the manifest has no meta-data, metaData is null; the exception this causes is
                // caught, and the method returns "".
                Object channel = bundle.get("InstallChannel");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }


    /**
     * 获取屏幕分辨率
     */
    public static String getScreenInfo(Context context) {
        try {
            DisplayMetrics dm = getDisplayMetrics(context);
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    public static String getSimCountryIso(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        // Unlike the IMEI and IMSI readers, there is no permission check or catch here, so an
        // exception from the service lookup reaches the caller.
        return telephonyManager.getSimCountryIso();
    }

    public static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperator();
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }


    /**
     * 获取WiFi的MAC地址
     */
    public static String getWifiMacAddress(Context context) {
        try {
            if (!checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                Logger2.warn(TAG, "Could not get permission of " + Manifest.permission.ACCESS_WIFI_STATE);
                return "";
            }
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // Returns "" when the wifi service or its connection info is null; otherwise it
            // returns the MAC address exactly as the platform reports it.
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                return wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
            Logger2.error("InfoUtil", "get wifi address error" + e.getMessage());
        }
        return "";
    }

}
