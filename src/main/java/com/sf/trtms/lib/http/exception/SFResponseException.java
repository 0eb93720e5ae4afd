/*
 * Unchecked exception that carries a numeric error code beside its message text.
 */
package com.sf.trtms.lib.http.exception;

/**
 * 请求失败：错误码和给用户看的提示
 */
public class SFResponseException extends RuntimeException {
    /**
     * Set once in the constructor; getErrorCode reports it unchanged.
     */
    private final int errorCode;

    public SFResponseException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
