package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/** Answer to MqttPushGenChannelId, with the request's message id. */
public class MqttPushGenChannelIdAck extends MqttPushRootAck {

    public static final byte PUSH_TYPE = 4;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
