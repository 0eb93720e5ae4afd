/*
 * Static helpers that read a typed value for a key. They prefer a non-null Bundle over the
 * Intent's extras and return the default when both are null. A non-null bundle wins even without
 * the key: its own default is returned and the intent is never consulted.
 */
package app.extras;

import android.content.Intent;
import android.os.Bundle;

public final class ExtrasKt {
    public static double getDouble(Intent intent, Bundle bundle, String key, double defaultValue) {
        return bundle != null ? bundle.getDouble(key, defaultValue)
                : (intent != null ? intent.getDoubleExtra(key, defaultValue) : defaultValue);
    }

    public static float getFloat(Intent intent, Bundle bundle, String key, float defaultValue) {
        return bundle != null ? bundle.getFloat(key, defaultValue)
                : (intent != null ? intent.getFloatExtra(key, defaultValue) : defaultValue);
    }

    public static int getInt(Intent intent, Bundle bundle, String key, int defaultValue) {
        return bundle != null ? bundle.getInt(key, defaultValue)
                : (intent != null ? intent.getIntExtra(key, defaultValue) : defaultValue);
    }

    public static long getLong(Intent intent, Bundle bundle, String key, long defaultValue) {
        return bundle != null ? bundle.getLong(key, defaultValue)
                : (intent != null ? intent.getLongExtra(key, defaultValue) : defaultValue);
    }

    public static String getString(Intent intent, Bundle bundle, String key, String defaultValue) {
        return bundle != null ? bundle.getString(key, defaultValue)
                : (intent != null
                        ? (intent.getStringExtra(key) != null ? intent.getStringExtra(key) : defaultValue)
                        : defaultValue);
    }
}
