/*
 * Wraps each OkHttp call in a loop that resends the same request after a pause while it ends in a
 * 5xx status or an IOException. Once the retries are used up, it returns the last response or
 * rethrows the last exception.
 */
package com.sf.gather.http;

import com.sf.gather.log.DebugLoger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request up to retryCount times, retrySleepTime ms apart, while it fails with an
 * IOException or a server error (5xx).
 */
public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";
    private final int retryCount;
    private final long retrySleepTime;

    public RetryInterceptor(int retryCount, long retrySleepTime) {
        this.retryCount = retryCount;
        this.retrySleepTime = retrySleepTime;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // tried counts resends, so at most retryCount + 1 attempts are made; with retryCount 2,
        // attempts 1 and 2 may fail and attempt 3 is returned or thrown whatever it gives.
        int tried = 0;
        while (true) {
            try {
                Response response = chain.proceed(request);
                if (response.code() < 500 || tried >= retryCount) {
                    return response;
                }
                // Closed before the retry to release the response that is being thrown away.
                response.close();
            } catch (IOException e) {
                if (tried >= retryCount) {
                    throw e;
                }
            }
            tried++;
            DebugLoger.d(TAG, "retry " + tried + ": " + request.url());
            try {
                Thread.sleep(retrySleepTime);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("retry interrupted", e);
            }
        }
    }
}
