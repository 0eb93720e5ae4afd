// Stand-in helper: lets the Mars entry point stop the long link of this package.
package com.tencent.mars.stn;

public final class LongLinkAccess {
    public static void stop() {
        LongLink.stop();
    }
}
