/*
 * Carries attributes, error, status and userName in a Serializable object with public fields and
 * accessors, performing no validation.
 */
package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class TicketValidateRsBean implements Serializable {
    /**
     * Declared as Object, so any value type fits here, and readers must check or cast it before
     * use.
     */
    public Object attributes;
    public String error;
    public String status;
    public String userName;

    public TicketValidateRsBean() {
    }

    public Object getAttributes() {
        return attributes;
    }

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setAttributes(Object attributes) {
        this.attributes = attributes;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Arguments run attributes, error, status, userName; the last three are strings, so the
     * compiler does not check their order.
     */
    public TicketValidateRsBean(Object attributes, String error, String status, String userName) {

        this.attributes = attributes;
        this.error = error;
        this.status = status;
        this.userName = userName;
    }
}
