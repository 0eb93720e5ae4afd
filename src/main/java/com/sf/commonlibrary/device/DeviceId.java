/*
 * Produces a per-device identifier string and caches it for the life of the process. getDeviceId
 * builds it once, under a class lock and a volatile field, by hashing ANDROID_ID together with a
 * set of Build fields into a name-based UUID; later calls return the cached value.
 */
package com.sf.commonlibrary.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceId {

    private static volatile String sDeviceId = null;

    private static String generateUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uniqueId = androidId + "#" + makeDeviceInfo();
        try {
            //保证字符编码格式一致
            byte[] data = uniqueId.getBytes("utf8");
            // The same input bytes always give the same UUID, so the id stays the same for as long
            // as ANDROID_ID and the Build fields do not change.
            return UUID.nameUUIDFromBytes(data).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return androidId;
        }
    }

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(sDeviceId)) {
            synchronized (DeviceId.class) {
                // This second check runs inside the lock, so a thread that waited for the lock
                // does not build the id again.
                if (TextUtils.isEmpty(sDeviceId)) {
                    sDeviceId = generateUniqueId(context);
                }
            }
        }
        return sDeviceId;
    }

    private static String makeDeviceInfo() {
        return Build.BOARD + "#" + Build.BRAND + "#" + Build.CPU_ABI + "#" + Build.DEVICE + "#" + Build.DISPLAY + "#" + Build.HOST + "#" +
                Build.ID + "#" + Build.MANUFACTURER + "#" + Build.MODEL + "#" + Build.PRODUCT + "#" + Build.TAGS + "#" + Build.TYPE + "#" +
                Build.USER + "#" + Build.SERIAL;
    }
}
