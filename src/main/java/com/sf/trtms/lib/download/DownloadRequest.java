/*
 * Holds one download's source and destination URIs, extra headers, retry policy and a flag for
 * deleting the destination on failure. It also holds the cancel, finish and state fields that a
 * dispatcher thread reads and writes. Those fields are volatile so a change made on one thread is
 * seen on another. The builder-style setters return this for chaining.
 */
package com.sf.trtms.lib.download;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One file to download: where from, where to, extra headers and retry policy, and the state the
 * dispatcher gives it (2 started, 4 connecting, 8 running, 16 done, 32 failed, 128 retrying).
 */
public class DownloadRequest {
    /**
     * Shared by all requests, so each instance gets a distinct id starting at 1, even when
     * requests are created on several threads.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int mDownloadId = sNextId.getAndIncrement();
    private final Uri mUri;
    private final Uri mDestinationURI;
    /**
     * getCustomHeaders returns this same map, so callers can see and change it directly.
     */
    private final HashMap<String, String> mCustomHeaders = new HashMap<>();
    /**
     * Each request gets its own policy, since RetryPolicy keeps a running retry count and timeout.
     */
    private RetryPolicy mRetryPolicy = new RetryPolicy();
    private boolean mDeleteDestinationFileOnFailure = true;
    private volatile boolean mCancelled;
    private volatile boolean mFinished;
    /**
     * 1 until the dispatcher sets one of the states listed above.
     */
    private volatile int mDownloadState = 1;

    public DownloadRequest(Uri uri, Uri destinationURI) {
        mUri = uri;
        mDestinationURI = destinationURI;
    }

    public int getDownloadId() {
        return mDownloadId;
    }

    public Uri getUri() {
        return mUri;
    }

    public Uri getDestinationURI() {
        return mDestinationURI;
    }

    public DownloadRequest addCustomHeader(String key, String value) {
        mCustomHeaders.put(key, value);
        return this;
    }

    public HashMap<String, String> getCustomHeaders() {
        return mCustomHeaders;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public boolean getDeleteDestinationFileOnFailure() {
        return mDeleteDestinationFileOnFailure;
    }

    public DownloadRequest setDeleteDestinationFileOnFailure(boolean delete) {
        mDeleteDestinationFileOnFailure = delete;
        return this;
    }

    public void cancel() {
        // Only sets the flag; stopping the transfer is left to whoever checks isCancelled.
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    /** The dispatcher is done with the request (completed, failed or cancelled). */
    public void finish() {
        mFinished = true;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public int getDownloadState() {
        return mDownloadState;
    }

    public void setDownloadState(int downloadState) {
        mDownloadState = downloadState;
    }
}
