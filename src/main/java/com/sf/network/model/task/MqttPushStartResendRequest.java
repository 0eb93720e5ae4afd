/*
 * Sends the push-start-resend message as a send-only task with no retries. onTaskEnd logs the same
 * message whatever response or codes it receives, and no callback reports the result.
 */
package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResendAck;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

public class MqttPushStartResendRequest extends MqttTask<MqttPushStartResend, MqttPushStartResendAck> {
    private static final String TAG = "MqttSendRestartRequest";


    @Override
    public MqttPushStartResend onPreEncode() {
        MqttPushStartResend request = new MqttPushStartResend();
        Logger2.debug(TAG, "激活推送...");
        // Set inside onPreEncode, so every encode of this task marks it send-only.
        setSendOnly(true);
        setRetryCount(0);
        return request;
    }

    @Override
    public void onTaskEnd(MqttPushStartResendAck response, int exception_code, int state_code) {
        super.onTaskEnd(response, exception_code, state_code);
        Logger2.debug(TAG, "激活推送成功");
    }
}
