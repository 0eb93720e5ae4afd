/*
 * Fills request header maps from the SlBaseContext settings and from the stored login info.
 */
package com.sf.tbp.lib.slbase.util;

import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;

import java.util.Map;

/**
 * slbase 请求头：固定头在创建请求时写入，登录信息在每次请求前更新
 */
public class SlHttpRequestHeaderUtil {

    private SlHttpRequestHeaderUtil() {
    }

    /**
     * Throws IllegalStateException if SlBaseContext is not built; appType goes out as its decimal
     * text, e.g. 2 becomes "2".
     */
    public static void initRequestHeader(Map<String, String> headers) {
        SlBaseContext baseContext = SlBaseContext.getBaseContext();
        headers.put("appName", baseContext.getAppName());
        headers.put("appType", String.valueOf(baseContext.getAppType()));
        headers.put("clientType", baseContext.getClientType());
        headers.put("env", baseContext.getEnv());
        headers.put("deviceId", baseContext.getDeviceId());
    }

    public static void updateRequestHeader(Map<String, String> headers) {
        // Read from preferences on every call, so a token saved at login reaches the next request;
        // before login both values are empty.
        headers.put("token", SlBaseConfig.getToken());
        headers.put("appUserName", SlBaseConfig.getAppUserName());
    }
}
