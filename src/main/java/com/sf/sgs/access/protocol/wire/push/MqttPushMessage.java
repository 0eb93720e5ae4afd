/*
 * Server-to-client push frame. After the push header it carries a one-byte message type, a
 * four-byte source and the content as a length-prefixed string, and it is read back in the same
 * order. The content is kept exactly as received.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A push from the server: its type (1 alias message, 11 tag message, 0 and 10 actions, 100
 * reconnect), the source and the content, encrypted with the channel's AES key.
 */
public class MqttPushMessage extends MqttWireMessage {

    /**
     * Push type 17 is the highest value in create's switch, and decode picks this class by it.
     */
    public static final byte PUSH_TYPE = 17;
    private byte messageType;
    private int source;
    private String content;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }

    public byte getMessageType() {
        return messageType;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        // A 5-byte content gives a body of 9 + 1 + 4 + 4 + 5 = 23 bytes. Since 23 is below 128 it
        // needs one length byte, so the frame is 25 bytes.
        out.writeByte(messageType);
        out.writeInt(source);
        writeString(out, content);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        // readByte returns a signed value, so a wire byte above 127 reads back negative.
        messageType = in.readByte();
        source = in.readInt();
        content = readString(in);
    }
}
