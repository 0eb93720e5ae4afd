/*
 * Static helpers that read device identity, hardware, OS, locale, location and call state through
 * Android system services, and briefly wake the screen. The identifier getters share one pattern:
 * check READ_PHONE_STATE, return a fixed fallback string if it is denied, then pick a code path by
 * Build.VERSION.SDK_INT. The class keeps no mutable state, and each method gets the services it
 * needs from the Context passed in on that call.
 */
package com.sf.trtms.lib.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.Objects;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * <p>设备工具类
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * A private constructor blocks instantiation, since every member is static and is called on
     * the class.
     */
    private DeviceUtil() {
    }

    /**
     * <p>获取AndroidId
     *
     * @return AndroidId
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Reads ANDROID_ID through the context's ContentResolver. No permission is checked here,
        // and getDeviceId returns this same value on Android 10 and above.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * <p>获取品牌
     *
     * @return 品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * <p>获取IMEI(International Mobile Equipment Identity国际移动设备标识)
     *
     * @return 返回设备IMEI(国际移动设备标识)，Android 10及以上返回AndroidId
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {
        // The permission gate applies only below Q. On Android 10 and later the method falls
        // through to the Android ID, so a denied READ_PHONE_STATE still yields a value there.
        // Below Q a denied permission returns an empty string.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PERMISSION_GRANTED) {
            Log.e(TAG, "Have not permission to obtain DeviceId");
            return "";
        }

        String deviceId;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            deviceId = getAndroidId(context);
        } else {
            // Below Q the identifier comes from TelephonyManager.getDeviceId(). If the system
            // returns no telephony service, the call on the cast result throws
            // NullPointerException.
            deviceId = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return deviceId;
    }

    /**
     * <p>返回手机IMSI(International Mobile Subscriber Identity)国际移动用户识别码
     *
     * @param context android.content.Context
     * @return 手机IMSI(International Mobile Subscriber Identity)国际移动用户识别码
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMSI(Context context) {
        // Unlike the device-ID getters, a denied permission returns the fixed string "000000"
        // rather than an empty string, so callers that test only for emptiness will not see the
        // denial.
        if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PERMISSION_GRANTED) {
            Log.e(TAG, "Have not permission to obtain IMSI");
            return "000000";
        }

        String imsi = "";
        // The subscriber ID is read only up to Android 9 (P). On Q and later the initial empty
        // string is returned even when the permission is granted.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
            imsi = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getSubscriberId();
        }
        return imsi;
    }

    /**
     * <p>获取手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * <p>获取OS版本
     *
     * @return OS版本，如5.0.2
     */
    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * <p>获取当前安卓SDK版本号
     *
     * @return 当前安卓SDK版本号
     */
    public static int getSDKVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * <p>获取系统最大内存
     *
     * @param context 应用上下文对象
     * @return 返回系统最大内存
     */
    public static long getSystemMaxMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return info.totalMem;
        }
        // This fallback runs when the activity service is unavailable. Runtime.maxMemory() is this
        // process's heap ceiling, a different quantity from the total device RAM (totalMem, in
        // bytes) returned above.
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * <p>获取type CDMA的IMEI(International Mobile Equipment Identity国际移动设备标识)
     *
     * @return type CDMA的IMEI
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getTypeCDMADeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PERMISSION_GRANTED) {
            Log.e(TAG, "Have not permission to obtain type CDMA DeviceId");
            return "";
        }

        String deviceId = "";
        // The ID is read only on API 23 (M) through 28 (P). Outside that range, or when the phone
        // type is not CDMA, the empty initial value is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                deviceId = telephonyManager.getDeviceId();
            }
        }
        return deviceId;
    }

    /**
     * <p>获取type GSM的IMEI(International Mobile Equipment Identity国际移动设备标识)
     *
     * @return type GSM的的IMEI
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getTypeGSMDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PERMISSION_GRANTED) {
            Log.e(TAG, "Have not permission to obtain type GSM DeviceId");
            return "";
        }

        String deviceId = "";
        // This uses the same API 23–28 window and empty fallback as the CDMA variant; only the
        // phone-type comparison differs, here against GSM.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                deviceId = telephonyManager.getDeviceId();
            }
        }
        return deviceId;
    }

    /**
     * <p>获取type none的IMEI(International Mobile Equipment Identity国际移动设备标识)
     *
     * @return type none的IMEI
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getTypeNoneDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PERMISSION_GRANTED) {
            Log.e(TAG, "Have not permission to obtain type none DeviceId");
            return "";
        }

        String deviceId = "";
        // Within the API 23–28 window, this passes 0 as the slot index to getDeviceId(int) and
        // does not check the phone type.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
            deviceId = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId(0);
        }
        return deviceId;
    }

    /**
     * <p>获取type SIP的IMEI(International Mobile Equipment Identity国际移动设备标识)
     *
     * @return type SIP的IMEI
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getTypeSIPDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PERMISSION_GRANTED) {
            Log.e(TAG, "Have not permission to obtain type SIP DeviceId");
            return "";
        }

        String deviceId = "";
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
            // Works like getTypeNoneDeviceId, but passes 3 as the slot index to getDeviceId(int).
            deviceId = ((TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId(3);
        }
        return deviceId;
    }

    /**
     * <p>判断GPS是否已打开
     *
     * @param context 应用上下文对象
     * @return true or false
     */
    public static boolean isGpsOpened(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);
        // Fails here with NullPointerException if the system returns no LocationManager.
        Objects.requireNonNull(locationManager);
        // Only the GPS provider is checked, so network location being on does not count here,
        // unlike in isLocationEnabled.
        boolean gpsIsOpen = locationManager.isProviderEnabled(
                LocationManager.GPS_PROVIDER);
        if (gpsIsOpen) {
            Log.d(TAG, "GPS已打开");
        } else {
            Log.d(TAG, "GPS未打开");
        }
        return gpsIsOpen;
    }

    /**
     * <p>判断用户是否为香港地区用户
     *
     * @return true or false
     */
    public static boolean isHK() {
        // Locale.getDefault() 返回默认的语言环境
        Locale locale = Locale.getDefault();
        // Both parts are compared case-insensitively, so a default locale of zh_HK gives true,
        // while zh_TW or en_HK give false.
        @SuppressWarnings("SpellCheckingInspection") String country = locale.getCountry();
        String language = locale.getLanguage();
        return ("zh".equalsIgnoreCase(language)) && "HK".equalsIgnoreCase(country);
    }

    /**
     * 判断设备是否开启定位（getLastKnownLocation获取之前提，防止奔溃）
     *
     * @param context 应用上下文对象
     * @return GPS或网络定位任一开启时返回true
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Objects.requireNonNull(locationManager);
        // The || short-circuits, so the network provider is queried only when GPS is off. Either
        // provider being enabled makes the result true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER);
    }

    /**
     * <p>判断用户是否为台地区用户
     *
     * @return true or false
     */
    @SuppressWarnings("JavadocReference")
    public static boolean isTW() {
        // Locale.getDefault() = Locale.TAIWAN
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) && "TW".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    /**
     * <p>是否电话通话中
     *
     * @return true or false
     */
    public static boolean isTelephonyCalling(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        Objects.requireNonNull(telephonyManager);
        int state = telephonyManager.getCallState();
        // OFFHOOK and RINGING both count as calling, so only CALL_STATE_IDLE returns false.
        return TelephonyManager.CALL_STATE_OFFHOOK == state || TelephonyManager.CALL_STATE_RINGING == state;
    }

    /**
     * <p>判断用户是否为港台地区用户
     *
     * @return true or false
     */
    public static boolean isTraditionalChina() {
        // Returns true for a default locale of zh_TW or zh_HK. Other Chinese locales, such as
        // zh_CN, return false.
        return isTW() || isHK();
    }

    /**
     * 唤醒屏幕上的设备
     *
     * @param context 上下文
     */
    public static void screenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // ACQUIRE_CAUSES_WAKEUP | 0x80
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(268435584, "sf:screenOn");
            // Acquiring this wake lock turns the screen on, and it is released immediately after.
            // The 3000 ms timeout would end the hold on its own if release were not reached.
            wakeLock.acquire(3000);
            wakeLock.release();
        }
    }
}
