package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/** Answer to MqttPushStop, with the request's message id. */
public class MqttPushStopAck extends MqttPushRootAck {

    public static final byte PUSH_TYPE = 12;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
