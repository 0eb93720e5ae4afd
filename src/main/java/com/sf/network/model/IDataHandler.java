/*
 * Byte message-type codes for push messages plus a handler contract; BroadcastImpl uses the two
 * APP codes for alias and tag messages.
 */
package com.sf.network.model;

import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

public interface IDataHandler {

    byte TYPE_APP_NO_CONFIRM_MSG = 11;
    byte TYPE_SDK_NO_CONFIRM_MSG = 10;
    byte TYPE_APP_CONFIRM_MSG = 1;
    byte TYPE_SDK_CONFIRM_MSG = 0;
    byte TYPE_SDK_TO_RECONN = 100;

    void handlePushMessage(MqttPushMessage messageVO);
}
