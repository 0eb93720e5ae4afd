/*
 * Supplies the device identity used for activation and keeps the licence in one file under the
 * app's files directory. The file path is set lazily by getIMEI or writeLicenseInfo, so
 * isValidDate reads false until one of them has run in the process.
 */
package com.brivavio.ddscanner.activate;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

/**
 * Device identity and the stored licence of the decoder.
 */
public class Utility {
    /**
     * One year of 365 days, in milliseconds.
     */
    private static final long LICENSE_VALID_MS = 365L * 24 * 60 * 60 * 1000;
    private static File licenseFile;

    private static File licenseFile(Context context) {
        if (licenseFile == null && context != null) {
            licenseFile = new File(context.getFilesDir(), "ddscanner.lic");
        }
        return licenseFile;
    }

    /**
     * The Android id stands for the IMEI; null when the device has none.
     */
    public static String getIMEI(Context context) {
        licenseFile(context);
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id counts as absent.
        return id == null || id.isEmpty() ? null : id;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String appEngine(Context context) {
        return "AE-" + Build.VERSION.SDK_INT;
    }

    public static String getDeviceInfo(Context context) {
        // Gives manufacturer,model,id, and a missing id shows as the text null.
        return Build.MANUFACTURER + "," + Build.MODEL + "," + getIMEI(context);
    }

    /**
     * True while a licence written by writeLicenseInfo is less than a year old.
     */
    public static boolean isValidDate() {
        // Age comes from the file's modification time, so each writeLicenseInfo restarts the year.
        // The file content is never read here.
        return licenseFile != null && licenseFile.isFile()
                && System.currentTimeMillis() - licenseFile.lastModified() < LICENSE_VALID_MS;
    }

    public static boolean writeLicenseInfo(Context context, String license) {
        try (FileOutputStream out = new FileOutputStream(licenseFile(context))) {
            out.write(license.getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (Exception e) {
            // A null context leaves no file path on a first call, so the write fails and false
            // comes back.
            return false;
        }
    }
}
