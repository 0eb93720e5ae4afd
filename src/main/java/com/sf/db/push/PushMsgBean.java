/*
 * Message value object passed between components as a Parcelable. It holds a type code, a server
 * message id, a source, text content and a confirm flag. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order. CREATOR is what Android uses to rebuild
 * instances from a Parcel.
 */
package com.sf.db.push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsgBean implements Parcelable {

    /**
     * Type codes stored in messageType. The confirm and no-confirm codes for config and push
     * differ by 10 (0 and 10, 1 and 11).
     */
    public static final byte MSG_TYPE_CONFIG_CONFIRM = 0;
    public static final byte MSG_TYPE_PUSH_CONFIRM = 1;
    public static final byte MSG_TYPE_CONFIG_NO_CONFIRM = 10;
    public static final byte MSG_TYPE_PUSH_NO_CONFIRM = 11;
    public static final byte MSG_TYPE_SDK_RECONN = 100;
    public static final byte MSG_TYPE_ALIAS_MULTI = 101;
    public static final byte MSG_TYPE_UPDATE_DOMAIN = 102;


    private byte messageType;
    private long messageId = 0L;
    private int source = 0;
    /**
     * Empty string by default when built with the no-arg constructor, but a Parcel can still
     * restore null here.
     */
    private String content = "";
    private boolean isNeedConfirm;

    public PushMsgBean() {
    }

    public String getContent() {
        return content;
    }

    public long getMessageId() {
        return messageId;
    }

    public byte getMessageType() {
        return messageType;
    }

    public int getSource() {
        return source;
    }

    public boolean isNeedConfirm() {
        return isNeedConfirm;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * setIsNeedConfirm and setNeedConfirm both write the same field.
     */
    public void setIsNeedConfirm(boolean needConfirm) {
        isNeedConfirm = needConfirm;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public void setNeedConfirm(boolean needConfirm) {
        isNeedConfirm = needConfirm;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "PushMsgBean{" +
                "messageType=" + messageType +
                ", messageId=" + messageId +
                ", source=" + source +
                ", content='" + content + '\'' +
                ", isNeedConfirm=" + isNeedConfirm +
                '}';
    }

    /**
     * 反序列化
     */
    public static final Creator<PushMsgBean> CREATOR = new Creator<PushMsgBean>() {
        @Override
        public PushMsgBean createFromParcel(Parcel source) {
            return new PushMsgBean(source);
        }

        @Override
        public PushMsgBean[] newArray(int size) {
            return new PushMsgBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { // 序列化功能对象
        // Write order is type, id, content, source, flag. Any change here needs the same change in
        // the Parcel constructor.
        dest.writeByte(this.messageType);
        dest.writeLong(this.messageId);
        dest.writeString(this.content);
        dest.writeInt(this.source);
        // The boolean is sent as the byte 1 or 0.
        dest.writeByte((byte) (this.isNeedConfirm ? 1 : 0));

    }

    public PushMsgBean(Parcel in) { // 反序列化字段
        this.messageType = in.readByte();
        this.messageId = in.readLong();
        this.content = in.readString();
        this.source = in.readInt();
        // Any byte other than 1 reads as false.
        this.isNeedConfirm = in.readByte() == 1 ? true : false;
    }
}
