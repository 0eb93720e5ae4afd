// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, not served by Maven Central): ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
