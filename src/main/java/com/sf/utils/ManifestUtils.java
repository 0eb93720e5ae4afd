package com.sf.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Values the app declares in its manifest for the push SDK.
 */
public class ManifestUtils {

    /** The int meta-data "SF_PUSH_APPID" of the application; 0 when it is absent. */
    public static int getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("SF_PUSH_APPID", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
