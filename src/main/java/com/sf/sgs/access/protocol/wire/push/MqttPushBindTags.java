/*
 * Sends tags as a single length-prefixed string after the push type and message id, and reads them
 * back the same way.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Binds tags to the channel. */
public class MqttPushBindTags extends MqttWireMessage {

    public static final byte PUSH_TYPE = 7;
    private String tags;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        // Tags travel as one string; for example a 2-byte tags value makes the body 9 + 4 + 2 = 15
        // bytes.
        writeString(out, tags);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        tags = readString(in);
    }
}
