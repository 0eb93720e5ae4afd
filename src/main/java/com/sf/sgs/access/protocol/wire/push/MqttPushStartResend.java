package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

/** Asks the server to resend the pushes not yet confirmed. */
public class MqttPushStartResend extends MqttWireMessage {

    public static final byte PUSH_TYPE = 13;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
