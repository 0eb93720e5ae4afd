package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

/** Turns pushes on for the channel. */
public class MqttPushStart extends MqttWireMessage {

    public static final byte PUSH_TYPE = 9;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
