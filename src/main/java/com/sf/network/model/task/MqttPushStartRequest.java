/*
 * Sends the request that starts message pushing, with up to three retries, and forwards the
 * acknowledgement to a CResponse callback. The outcome counts as success only when an
 * acknowledgement arrives with return code zero. getInstance returns one shared instance, and each
 * setCallback replaces the callback for every later use.
 */
package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

/**
 * @describe MQTT开启消息推送
 */
public class MqttPushStartRequest extends MqttTask<MqttPushStart, MqttPushStartAck> {
    private static final String TAG = "MqttPushStartRequest";

    private CResponse<MqttPushStartAck> callback;

    private static final MqttPushStartRequest inst = new MqttPushStartRequest();

    public static MqttPushStartRequest getInstance() {
        return inst;
    }

    public void setCallback(CResponse<MqttPushStartAck> callback) {
        this.callback = callback;
    }

    @Override
    public MqttPushStart onPreEncode() {
        MqttPushStart request = new MqttPushStart();
        Logger2.debug(TAG, "开启推送...");
        setRetryCount(3);
        setPriority(0);
        return request;
    }

    @Override
    public void onTaskEnd(MqttPushStartAck response, int exception_code, int state_code) {
        super.onTaskEnd(response, exception_code, state_code);
        // A missing acknowledgement and a non-zero return code both go to onRspFail, which gets
        // the task's exception and state codes, not the acknowledgement's return code.
        if (null == response || response.getReturnCode() != 0) {
            Logger2.debug(TAG, "开启推送失败");
            if (null != callback) {
                callback.onRspFail(exception_code, state_code);
            }
        } else {
            Logger2.debug(TAG, "开启推送成功");
            if (null != callback) {
                callback.onRspSuccess(response);
            }
        }

    }
}
