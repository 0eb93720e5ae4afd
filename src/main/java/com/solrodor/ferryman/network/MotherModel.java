/*
 * Generic response envelope: errno, server time st, errmsg, lid, av and a typed data payload. All
 * fields are read-only except st.
 */
package com.solrodor.ferryman.network;

public class MotherModel<T> {
    private int errno;
    private long st;
    private String errmsg;
    private String lid;
    private String av;
    /**
     * Holds whatever type the listener declares; it is null when the response has no data.
     */
    private T data;

    public String getAv() {
        return av;
    }

    public T getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrno() {
        return errno;
    }

    public String getLid() {
        return lid;
    }

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

}
