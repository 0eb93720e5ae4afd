package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/** Answer to MqttPushConnect, with the request's message id. */
public class MqttPushConnectAck extends MqttPushRootAck {

    public static final byte PUSH_TYPE = 2;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
