package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;

/** Answer to MqttPushBindTags, with the request's message id. */
public class MqttPushBindTagsAck extends MqttPushRootAck {

    public static final byte PUSH_TYPE = 8;

    @Override
    protected byte getPushType() {
        return PUSH_TYPE;
    }
}
