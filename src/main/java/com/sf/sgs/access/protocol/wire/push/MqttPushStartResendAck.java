package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/** Answer to MqttPushStartResend, with the request's message id. */
public class MqttPushStartResendAck extends MqttPushRootAck {

    public static final byte PUSH_TYPE = 14;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
