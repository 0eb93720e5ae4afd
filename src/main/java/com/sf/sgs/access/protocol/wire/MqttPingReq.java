package com.sf.sgs.access.protocol.wire;

/** Heartbeat request: an empty PINGREQ frame, message id 0. */
public class MqttPingReq extends MqttWireMessage {

    public static final MqttPingReq instance = new MqttPingReq();

    public MqttPingReq() {
        setMessageId(0);
    }

    @Override
    protected byte getType() {
        return MESSAGE_TYPE_PINGREQ;
    }
}
