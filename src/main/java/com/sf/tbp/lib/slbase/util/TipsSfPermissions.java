/*
 * Runs an action only when an activity holds every permission in a set; otherwise it shows a hint
 * and asks for the whole set. It keeps no state, so after the user grants access the caller must
 * call requestPermission again to run the action.
 */
package com.sf.tbp.lib.slbase.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sf.tbp.lib.slbase.R;

/**
 * 权限申请：已授权时直接执行操作，否则申请权限并提示用户授权后重试
 */
public class TipsSfPermissions {

    public static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE = 0x51;
    private static final TipsSfPermissions INSTANCE = new TipsSfPermissions();

    private TipsSfPermissions() {
    }

    public static TipsSfPermissions getInstance() {
        return INSTANCE;
    }

    /**
     * Stops at the first missing permission, so action does not run in that call; an empty array
     * runs it at once.
     */
    public void requestPermission(Runnable action, Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, R.string.slbase_permission_tips, Toast.LENGTH_SHORT).show();
                // The grant result comes back to the activity's onRequestPermissionsResult under
                // REQUEST_CODE.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        action.run();
    }
}
