/*
 * Event carrying one error code string, set when it is built.
 */
package com.sf.tbp.lib.slbase.events;

public class SecurityVerifyCodeEvent {
    public String errorCode;

    public SecurityVerifyCodeEvent(String errorCode) {
        this.errorCode = errorCode;
    }
}
