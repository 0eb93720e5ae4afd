/*
 * Shared ping task. Each encode returns the shared MqttPingReq.instance, and the end handler only
 * logs whether a response arrived, changing no state on failure.
 */
package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.MqttPingReq;
import com.sf.sgs.access.protocol.wire.MqttPingResp;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

/**
 * 心跳包任务
 *
 */
public class MqttHeatBeatRequest extends MqttTask<MqttPingReq,MqttPingResp>
{

    private final static String TAG = "MqttHeatBeatRequest";

    private static MqttHeatBeatRequest inst = new MqttHeatBeatRequest();

    public static MqttHeatBeatRequest getInstance()
    {
        return inst;
    }

    @Override
    public MqttPingReq onPreEncode()
    {
        Logger2.debug(TAG, "心跳...");
        // The same request object is reused for every heartbeat.
        return MqttPingReq.instance;
    }

    @Override
    public void onTaskEnd(MqttPingResp data,int errType, int errCode) {

        super.onTaskEnd(data, errType, errCode);

        if (data != null) {
            Logger2.debug(TAG, "心跳成功");

        } else {
            Logger2.debugFormat(TAG, "心跳失败 errType:%s, errCode:%s", errType,
                    errCode);
        }
    }
}
