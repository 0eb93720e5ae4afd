/*
 * Models the response envelope of a picture upload: error number and message, the av, lid and st
 * values, and a Data holder for the returned pic_id.
 */
package com.solrodor.ferryman.model;

import com.google.gson.annotations.SerializedName;

public class UploadPicModel {

    private String errmsg;
    private String av;
    private Data data;
    private int errno;
    private String lid;
    private long st;

    /**
     * st is the only envelope field with a setter, so it is the only one callers can overwrite
     * after parsing.
     */
    public void setSt(long st) {
        this.st = st;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getAv() {
        return av;
    }

    public Data getData() {
        return data;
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

    /**
     * Read through getData, which returns null when the response has no data object.
     */
    public static class Data {

        @SerializedName("pic_id") private String picId;

        public String getPicId() {
            return picId;
        }
    }
}
