// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, not served by Maven Central): WebResourceError, over the system's.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();
}
