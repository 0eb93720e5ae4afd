/*
 * Declares how push results reach the app: one method per request ack (alias, tags, start, stop),
 * one for connection status, and one each for received alias and tag messages. TcpClient passes a
 * null ack for a failed or unsent request.
 */
package com.sf.network.model;

import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;

public interface BroadcastHandle {

    void sendBindAliasResponseBroadcast(MqttPushBindAliasAck ack);

    void sendBindTagsResponseBroadcast(MqttPushBindTagsAck ack);

    void sendNetWorkStatusBrocast(int onFail, String msg);

    void sendPushStartResponseBroadcast(MqttPushStartAck ack);

    void sendPushStopResponseBroadcast(MqttPushStopAck ack);

    void sendRecvAliasMessageBroadcast(MqttPushMessage message);

    void sendRecvTagsMessageBroadcast(MqttPushMessage message);

}
