/*
 * Unchecked exception for data that could not be parsed, with or without a message.
 */
package com.sf.trtms.lib.http.exception;

/**
 * 数据解析异常
 */
public class SFParseException extends RuntimeException {

    public SFParseException() {
        super();
    }

    public SFParseException(String message) {
        super(message);
    }
}
