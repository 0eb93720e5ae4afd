package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

/** Turns pushes off for the channel. */
public class MqttPushStop extends MqttWireMessage {

    public static final byte PUSH_TYPE = 11;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
