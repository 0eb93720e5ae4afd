/*
 * Request frame that sends an app id and a device description, written in that order after the
 * push type and message id.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Asks the server for a channel id for this app and device. */
public class MqttPushGenChannelId extends MqttWireMessage {

    public static final byte PUSH_TYPE = 3;
    private int appId;
    private String deviceInfo;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        // The int goes first as 4 big-endian bytes. A 10-byte deviceInfo makes the body 9 + 4 + 4
        // + 10 = 27 bytes.
        out.writeInt(appId);
        writeString(out, deviceInfo);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        // This must read the int before the string, matching the write order above.
        appId = in.readInt();
        deviceInfo = readString(in);
    }
}
