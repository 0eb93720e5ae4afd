package com.sf.gather.http;

/**
 * How reports are sent: timeouts in seconds, retries of a failed request and whether HTTPS
 * certificates are checked.
 */
public class Strategy {
    public long connectTimeout = 10;
    public long readTimeout = 10;
    public long writeTimeout = 10;
    public int retryCount = 2;
    public long retrySleepTime = 1000L;
    public boolean isHttpsSafe = true;
}
