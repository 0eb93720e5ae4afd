package com.sf.trtms.lib.photo.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Whether a screen may still start image loads (Glide refuses a destroyed activity).
 */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Fragment fragment) {
        if (fragment == null) {
            return true;
        }
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
