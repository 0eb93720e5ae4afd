package com.sf.trtms.lib.util.verify;

import android.os.Build;

/**
 * The SecureRandom seeding fixes concern Android 4.3 (API 18) and older, whose OpenSSL PRNG was
 * not seeded well; newer systems need none, so apply() leaves them alone.
 */
public final class PRNGFixes {
    private static final int VERSION_CODE_JELLY_BEAN_MR2 = 18;

    private PRNGFixes() {
    }

    public static void apply() {
        if (Build.VERSION.SDK_INT > VERSION_CODE_JELLY_BEAN_MR2) {
            return;
        }
        throw new UnsupportedOperationException("Android " + Build.VERSION.SDK_INT + " is not supported");
    }
}
