/*
 * Sends the request that stops message pushing, with up to three retries, and reports the
 * acknowledgement through a CResponse callback. Success needs an acknowledgement with return code
 * zero; otherwise onRspFail receives the exception and state codes. The shared instance from
 * getInstance keeps one callback, replaced by each setCallback.
 */
package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

/**
 * @describe MQTT关闭消息推送
 */

public class MqttPushStopRequest extends MqttTask<MqttPushStop, MqttPushStopAck> {
    private static final String TAG = "MqttPushStopRequest";

    private CResponse<MqttPushStopAck> callback;

    private static final MqttPushStopRequest inst = new MqttPushStopRequest();

    public static MqttPushStopRequest getInstance() {
        return inst;
    }

    public CResponse<MqttPushStopAck> getCallback() {
        return callback;
    }

    public void setCallback(CResponse<MqttPushStopAck> callback) {
        this.callback = callback;
    }

    @Override
    public MqttPushStop onPreEncode() {
        MqttPushStop request = new MqttPushStop();
        Logger2.debug(TAG, "关闭推送...");
        // No priority is set here, unlike the start request, so the priority comes from MqttTask's
        // current value.
        setRetryCount(3);
        return request;
    }

    @Override
    public void onTaskEnd(MqttPushStopAck response, int exception_code, int state_code) {
        super.onTaskEnd(response, exception_code, state_code);
        // Null acknowledgement and non-zero return code are handled alike as failure.
        if (null == response || response.getReturnCode() != 0) {
            Logger2.debug(TAG, "关闭推送失败");
            if (null != callback) {
                callback.onRspFail(exception_code, state_code);
            }
        } else {
            Logger2.debug(TAG, "关闭推送成功");
            if (null != callback) {
                callback.onRspSuccess(response);
            }
        }
    }
}
