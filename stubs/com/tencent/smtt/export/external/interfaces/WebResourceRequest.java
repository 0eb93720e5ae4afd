// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, not served by Maven Central): WebResourceRequest, over the system's.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
