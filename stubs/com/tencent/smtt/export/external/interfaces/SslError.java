// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, not served by Maven Central): SslError, over the system's.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    String getUrl();

    int getPrimaryError();
}
