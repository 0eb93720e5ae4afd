// Stand-in for Baidu's CommonParam: getCUID gives a stable id made on this machine (a random id kept in the app's preferences).
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CommonParam {

    public static synchronized String getCUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("baidu_cuid", Context.MODE_PRIVATE);
        String cuid = prefs.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase() + "|0";
            prefs.edit().putString("cuid", cuid).commit();
        }
        return cuid;
    }
}
