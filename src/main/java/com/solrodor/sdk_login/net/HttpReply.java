package com.solrodor.sdk_login.net;

/**
 * Result of one LoginService request, delivered on the main thread.
 */
public interface HttpReply<T> {

    void onFinished(T bean);

    void onError(Exception e);
}
