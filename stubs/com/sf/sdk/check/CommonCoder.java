// Stand-in for the SF SDK key check (com.sf.sdk.check, not served): the check stays in force, no key passes.
package com.sf.sdk.check;

import android.content.Context;

public class CommonCoder {

    private CommonCoder() {
    }

    /**
     * Checks appKey/appSecret of the SDK sdkName. The real key service is not available, so every
     * key is refused.
     */
    public static boolean localCheck(Context context, boolean isTest, String appKey, String appSecret,
                                     String sdkVersion, String sdkName) {
        return false;
    }
}
