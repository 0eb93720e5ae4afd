/*
 * Stores the login token and user name in a private preferences file; the logged-in state is
 * derived from the token alone.
 */
package com.sf.tbp.lib.slbase.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sf.tbp.lib.slbase.SlBaseContext;

/**
 * 登录信息(token、用户名)，保存在 SharedPreferences 中
 */
public class SlBaseConfig {

    private static final String SP_NAME = "slbase_config";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_APP_USER_NAME = "appUserName";

    private SlBaseConfig() {
    }

    /**
     * Looked up on every call, so SlBaseContext must be built first or this throws
     * IllegalStateException.
     */
    private static SharedPreferences sp() {
        return SlBaseContext.getBaseContext().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // Gives an empty string, never null, when no token is stored.
        return sp().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        // apply() updates memory at once and writes to disk in the background; a null token
        // removes the key.
        sp().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getAppUserName() {
        return sp().getString(KEY_APP_USER_NAME, "");
    }

    public static void setAppUserName(String appUserName) {
        sp().edit().putString(KEY_APP_USER_NAME, appUserName).apply();
    }

    /**
     * 登录账号，即登录时保存的用户名
     */
    public static String getLoginNum() {
        return getAppUserName();
    }

    public static boolean isLogin() {
        // Only the token counts, so a stored user name without a token reads as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static void clearLoginInfo() {
        sp().edit().remove(KEY_TOKEN).remove(KEY_APP_USER_NAME).apply();
    }
}
