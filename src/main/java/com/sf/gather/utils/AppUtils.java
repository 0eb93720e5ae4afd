/*
 * Reads the app's own version name from the package manager.
 */
package com.sf.gather.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName and an unknown package both give "", never null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
