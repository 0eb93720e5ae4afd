/*
 * Holds confirmations as one string and moves it as the only field after the push type and message
 * id.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Confirms received pushes: "messageId:status" entries joined by commas. */
public class MqttPushConfirm extends MqttWireMessage {

    /**
     * Push type 15 is a body byte, so it does not clash with the fixed-header type 15 that every
     * push frame carries.
     */
    public static final byte PUSH_TYPE = 15;
    private String messageIds;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }

    public String getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(String messageIds) {
        this.messageIds = messageIds;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        // The whole comma-joined list is one length-prefixed string, so its size is limited only
        // by the int prefix.
        writeString(out, messageIds);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        messageIds = readString(in);
    }
}
