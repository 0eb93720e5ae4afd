/*
 * Carries the outcome of one push operation: which kind (one of the TYPE_ constants), whether it
 * succeeded, a numeric code and an error message. It travels between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: type,
 * success, code, errorMsg.
 */
package com.sf.db.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 返回值的封装
 */
public class PushResponseBean implements Parcelable {
    /**
     * 绑定标签
     */
    public static final int TYPE_BIND_TAG = 0;
    /**
     * 绑定用户ID
     */
    public static final int TYPE_BIND_ALIAS = 1;
    /**
     * 开启推送
     */
    public static final int TYPE_START = 2;
    /**
     * 停止推送
     */
    public static final int TYPE_STOP = 3;
    /**
     * 连接推送
     */
    public static final int TYPE_CONN_PUSH = 4;


    /**
     * 查询推送的渠道ID
     */
    public static final int TYPE_CHANNELID = 5;
    /**
     * Holds one of the TYPE_ constants, but nothing here checks that the value lies in 0..5.
     */
    private int type;
    private boolean success;
    private int code;
    private String errorMsg;

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reading side treats
        // any nonzero byte as true.
        dest.writeByte((byte) (this.success ? 1 : 0));
        dest.writeInt(this.code);
        dest.writeString(this.errorMsg);
    }

    public PushResponseBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; if either side is reordered,
     * values land in the wrong fields, for example code would be read into type.
     */
    public PushResponseBean(Parcel in) {
        this.type = in.readInt();
        this.success = in.readByte() != 0;
        this.code = in.readInt();
        this.errorMsg = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<PushResponseBean> CREATOR = new Parcelable.Creator<PushResponseBean>() {
        @Override
        public PushResponseBean createFromParcel(Parcel source) {
            return new PushResponseBean(source);
        }

        @Override
        public PushResponseBean[] newArray(int size) {
            return new PushResponseBean[size];
        }
    };
}
