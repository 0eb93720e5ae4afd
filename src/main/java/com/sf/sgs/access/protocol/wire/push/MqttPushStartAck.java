package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/** Answer to MqttPushStart, with the request's message id. */
public class MqttPushStartAck extends MqttPushRootAck {

    public static final byte PUSH_TYPE = 10;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
