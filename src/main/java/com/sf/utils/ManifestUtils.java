/*
 * Reads the push app id from the application's manifest meta-data.
 */
package com.sf.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class ManifestUtils {
    /**
     * 推送 appId 的 meta-data 名
     */
    public static final String META_APP_ID = "SF_PUSH_APPID";

    private ManifestUtils() {
    }

    /**
     * 未配置或读取失败时返回 0
     */
    public static int getAppId(Context context) {
        try {
            // GET_META_DATA is required here, or info.metaData comes back null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getInt also returns the default 0 when the value is stored as another type,
            // such as text.
            return metaData == null ? 0 : metaData.getInt(META_APP_ID, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged with its stack trace, and the id is treated as unconfigured.
            LogUtils.e(e, "");
            return 0;
        }
    }
}
