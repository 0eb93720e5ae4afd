package com.sf.sgs.access.protocol.wire;

/** Heartbeat answer: an empty PINGRESP frame, message id 0 like the request. */
public class MqttPingResp extends MqttWireMessage {

    public MqttPingResp() {
        setMessageId(0);
    }

    @Override
    protected byte getType() {
        return MESSAGE_TYPE_PINGRESP;
    }
}
