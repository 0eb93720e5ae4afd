/*
 * Wraps a private SharedPreferences file named "sp_gather_" plus the app id, so each app id has
 * its own store. It records whether a first install was seen and the last app version, which
 * SfGather.initTrack reads to decide when to record device info. It also keeps a
 * "latitude,longitude" string and offers int and long accessors keyed by the public TOTAL_ and
 * SELF_COUNT constants. Install data is written with commit, which is synchronous; everything else
 * uses apply, which is asynchronous.
 */
package com.sf.gather;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefManager  {
    private static final String NAME = "sp_gather_";

    public static final String TOTAL_MAKE_EVENT = "total_make_event";
    public static final String TOTAL_SAVE_EVENT = "total_save_event";
    public static final String TOTAL_REPORT_NORMAL_EVENT = "total_report_normal_event";
    public static final String TOTAL_REPORT_ABNORMAL_EVENT = "total_report_abnormal_event";
    public static final String SELF_COUNT_LAST_TIME = "self_count_last_time";

    private static final String LOCATION_PREFERENCE = "LOCATION";
    private static final String KEY_INSTALL = "first_install";
    private static final String KEY_APP_V = "app_v";

    private SharedPreferences sharedPreferences;

    public PrefManager(Context context, String appId) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(NAME+appId, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true when the key was never written, so a fresh store reports a first install
     * until updateNotFirstInstall runs.
     */
    public boolean isFirstInstall() {
        return sharedPreferences.getBoolean(KEY_INSTALL, true);
    }

    /**
     * Returns false when no version was ever stored, so a very first run is never also reported as
     * an update; a stored "3.1.0" with a current "3.1.1" gives true.
     */
    public boolean isUpdateInstall(String appVersion) {
        String oldV = sharedPreferences.getString(KEY_APP_V, null);
        if ( oldV == null ) {
            return false;
        }
        return !oldV.equals(appVersion);
    }

    public void updateInstall(String appVersion) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(KEY_APP_V, appVersion);
        edit.commit();
    }

    public void updateNotFirstInstall(String appVersion) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(KEY_INSTALL, false);
        edit.putString(KEY_APP_V, appVersion);
        edit.commit();
    }

    public void setLocation(double la, double lo){
        // Both values go into one string, so 22.5 and 114.0 are stored as "22.5,114.0".
        sharedPreferences.edit().putString(LOCATION_PREFERENCE,la+","+lo).apply();
    }

    /**
     * An absent or empty stored value comes back as null rather than "".
     */
    public String getLocation(){
        String  location = sharedPreferences.getString(LOCATION_PREFERENCE,"");
        if(!TextUtils.isEmpty(location)){
            return location;
        }
        return null;
    }

    /**
     * Missing keys read as 0, so each counter starts from zero.
     */
    public int getInt(String key){
        return sharedPreferences.getInt(key,0);
    }

    public void setIntApply(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void setLongApply(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

}
