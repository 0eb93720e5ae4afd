// Stand-in for com.facebook.stetho:stetho (its jar is not served by Maven Central): a debug bridge to Chrome DevTools; here it opens nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        // no DevTools server on this host
    }
}
