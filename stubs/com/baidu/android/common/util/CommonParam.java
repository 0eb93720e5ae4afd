// Stand-in for the Baidu SDK's CommonParam (CUID helper): a device id kept per install.
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class CommonParam {
    private static final String PREFS = "baidu_common_param";
    private static final String KEY_CUID = "cuid";

    /** The device's ANDROID_ID, or a random id made once and kept in the app's preferences. */
    public static String getCUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cuid = prefs.getString(KEY_CUID, null);
        if (TextUtils.isEmpty(cuid)) {
            cuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(cuid)) {
                cuid = UUID.randomUUID().toString().replace("-", "");
            }
            prefs.edit().putString(KEY_CUID, cuid).apply();
        }
        return cuid;
    }
}
