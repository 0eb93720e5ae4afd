package com.solrodor.sdk_login.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private static SharedPref instance;
    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("sdk_login", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPref(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
