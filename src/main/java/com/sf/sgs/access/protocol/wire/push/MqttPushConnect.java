/*
 * Login frame for the push channel. Its five fields go onto the wire after the push type and
 * message id, as a string, an int, a single byte and two strings. readFields must consume them in
 * exactly this order.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Login on the push channel: channel, app, device type, ECDH public key and the key proof. */
public class MqttPushConnect extends MqttWireMessage {

    public static final byte PUSH_TYPE = 1;
    private String channelId;
    private int appId;
    private byte deviceType;
    private String publicKey;
    private String validateKeyMsg;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getValidateKeyMsg() {
        return validateKeyMsg;
    }

    public void setValidateKeyMsg(String validateKeyMsg) {
        this.validateKeyMsg = validateKeyMsg;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        // With all three strings null the fields take 4 + 4 + 1 + 4 + 4 = 17 bytes, so the body is
        // 26 and the frame is 0xF0, 26, then the body.
        writeString(out, channelId);
        out.writeInt(appId);
        out.writeByte(deviceType);
        writeString(out, publicKey);
        writeString(out, validateKeyMsg);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        // The reads mirror writeFields one for one. Swapping two of them would shift every later
        // field, and a bad string length would end in EOFException and a null from decode.
        channelId = readString(in);
        appId = in.readInt();
        deviceType = in.readByte();
        publicKey = readString(in);
        validateKeyMsg = readString(in);
    }
}
