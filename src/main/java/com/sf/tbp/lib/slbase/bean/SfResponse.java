/*
 * Generic envelope of an API reply: a success flag, an error code and message, and the typed
 * payload.
 */
package com.sf.tbp.lib.slbase.bean;

/**
 * 接口返回：success 为 false 时 code/errorMessage 说明原因
 */
public class SfResponse<T> {
    private boolean success;
    private String code;
    private String errorMessage;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
