/*
 * Reads the device's last known location and its full screen size from system services, returning
 * fixed fallback values when they are unavailable.
 */
package com.sf.gather.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The last known position {latitude, longitude}, or {-1, -1} without one or without the
     * location permission.
     */
    public static double[] getLocation(Context context) {
        double[] location = new double[]{-1, -1};
        // Either fine or coarse permission is enough; only when both are missing does it return
        // {-1, -1} without asking any provider.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return location;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return location;
        }
        // Only enabled providers are asked, in the order the manager lists them; the first one
        // holding a fix wins, and if none has one the result stays {-1, -1}.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                location[0] = last.getLatitude();
                location[1] = last.getLongitude();
                break;
            }
        }
        return location;
    }

    /**
     * The real screen size in pixels: width first, then height.
     */
    public static Pair<Integer, Integer> getScreenRealSize(Context context) {
        // Without a window manager the new metrics stay zero, so the result is (0, 0).
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            // Real metrics cover the whole display, system bars included.
            manager.getDefaultDisplay().getRealMetrics(metrics);
        }
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
