/*
 * Carries one alias string after the push header. writeFields and readFields use the shared
 * length-prefixed string form, so a null alias survives the round trip.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Binds an alias (the user) to the channel. */
public class MqttPushBindAlias extends MqttWireMessage {

    public static final byte PUSH_TYPE = 5;
    private String alias;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        // A 5-byte UTF-8 alias makes the body 9 + 4 + 5 = 18 bytes; a null alias writes only the
        // -1 prefix.
        writeString(out, alias);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        alias = readString(in);
    }
}
