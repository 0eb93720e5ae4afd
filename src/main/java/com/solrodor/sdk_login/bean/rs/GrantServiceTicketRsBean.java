/*
 * Holds an expireTime long plus status and st strings in a Serializable object exposed through
 * public fields, getters and setters, with no checks.
 */
package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class GrantServiceTicketRsBean implements Serializable {
    /**
     * Left unset, this primitive reads as 0, not null.
     */
    public long expireTime;
    public String status;
    public String st;

    public GrantServiceTicketRsBean() {
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getSt() {
        return st;
    }

    public String getStatus() {
        return status;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GrantServiceTicketRsBean(long expireTime, String status, String st) {

        this.expireTime = expireTime;
        this.status = status;
        this.st = st;
    }
}
