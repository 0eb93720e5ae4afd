/*
 * Counts retries and grows the timeout; retry throws RetryError once the count passes the maximum.
 */
package com.sf.trtms.lib.download;

/**
 * Timeout of a download's connection and reads, grown by the backoff multiplier at each retry.
 */
public class RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 5000;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public RetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    public void retry() throws RetryError {
        mCurrentRetryCount++;
        // The timeout grows even on the call that throws. With the defaults (5000 ms, multiplier
        // 1, one retry), the first retry makes the timeout 10000 and count 1 is allowed; the
        // second makes it 20000, and count 2 > 1 throws.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * mBackoffMultiplier);
        if (mCurrentRetryCount > mMaxNumRetries) {
            throw new RetryError();
        }
    }
}
