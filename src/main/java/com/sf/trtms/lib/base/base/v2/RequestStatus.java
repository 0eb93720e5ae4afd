/*
 * Describes one request state for observers. The running flag, message and error code are fixed at
 * construction. The tag and companion flag stay settable afterwards. The one- and two-argument
 * constructors fill the missing message and error code with empty strings.
 */
package com.sf.trtms.lib.base.base.v2;

/**
 * @Program: 请求状态类
 */
public class RequestStatus {
    private final boolean mIsRunning;
    private final String mMessage;
    private final String mErrorCode;
    private String tag; // 定义 Tag 用来区分不同类型的请求
    /**
     * Only stored and returned by this class; nothing here reads it.
     */
    private boolean hasCompanion;

    public RequestStatus(boolean isRunning, String message, String errorCode) {
        mIsRunning = isRunning;
        mMessage = message;
        mErrorCode = errorCode;
    }

    public RequestStatus(boolean isRunning) {
        mIsRunning = isRunning;
        mMessage = "";
        mErrorCode = "";
    }

    public RequestStatus(boolean isRunning, String message) {
        mIsRunning = isRunning;
        mMessage = message;
        mErrorCode = "";
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean hasCompanion() {
        return hasCompanion;
    }

    public void setHasCompanion(boolean hasCompanion) {
        this.hasCompanion = hasCompanion;
    }
}
