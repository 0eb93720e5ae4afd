/*
 * Carries expireTime, st, status and tgt in a Serializable object with public fields and
 * accessors; LoginPref holds a matching LOGIN_ key for every field but status.
 */
package com.solrodor.sdk_login.bean.rs;

import java.io.Serializable;

public class AppLoginRsBean implements Serializable {

    public long expireTime;
    public String st;
    public String status;
    public String tgt;

    public AppLoginRsBean() {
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

    public String getTgt() {
        return tgt;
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

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    /**
     * Order is expireTime, st, status, tgt, while the GrantServiceTicketRsBean constructor takes
     * status before st.
     */
    public AppLoginRsBean(long expireTime, String st, String status, String tgt) {

        this.expireTime = expireTime;
        this.st = st;
        this.status = status;
        this.tgt = tgt;
    }
}
