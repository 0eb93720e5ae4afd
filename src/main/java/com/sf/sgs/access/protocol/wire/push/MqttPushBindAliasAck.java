package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/** Answer to MqttPushBindAlias, with the request's message id. */
public class MqttPushBindAliasAck extends MqttPushRootAck {

    public static final byte PUSH_TYPE = 6;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
