package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/** Answer to MqttPushConfirm, with the request's message id. */
public class MqttPushConfirmAck extends MqttPushRootAck {

    public static final byte PUSH_TYPE = 16;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
