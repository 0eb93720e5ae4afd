/*
 * Wires the push client together: a TcpTaskManager sends requests and reports connection events
 * and incoming pushes back to this object, and a BroadcastImpl turns each result into an app
 * broadcast. A CDefaultRetryRule records requests that have not yet succeeded. Each request method
 * records its argument in the retry rule, configures the shared singleton request with a
 * CResponse, and sends it; success clears the record and failure leaves it. retryRule.retry() is
 * called after every successful connection. The push-started flag lives on the MqttPushConnRequest
 * singleton: alias-bind and start successes set it, and stop success clears it.
 */
package com.sf.network;

import android.content.Context;

import com.sf.network.model.BroadcastImpl;
import com.sf.network.model.TcpRecvPushListener;
import com.sf.network.model.TcpTaskManager;
import com.sf.network.model.task.CResponse;
import com.sf.network.model.task.MqttBindAliasRequest;
import com.sf.network.model.task.MqttBindTagsRequest;
import com.sf.network.model.task.MqttPushConnRequest;
import com.sf.network.model.task.MqttPushStartRequest;
import com.sf.network.model.task.MqttPushStopRequest;
import com.sf.network.service.CDefaultRetryRule;
import com.sf.network.service.TcpCallback;
import com.sf.network.tcp.util.TcpConstants;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;
import com.sf.sgs.access.protocol.wire.push.base.MqttPushRootAck;
import com.tencent.mars.link.NetWorkChangeReceiver;

import app.log3.Logger2;

public class TcpClient implements ITcpClient, TcpRecvPushListener {

    private static final String TAG = "TcpClient";
    private final TcpTaskManager marsMqttProxy;

    private final BroadcastImpl broadCastHandle;

    /**
     * Built with this client; holds the last alias, tags and start/stop requests that are still
     * waiting for a successful ack.
     */
    private final CDefaultRetryRule retryRule = new CDefaultRetryRule(this);

    public TcpClient(Context context, TcpConfig config) {
        broadCastHandle = new BroadcastImpl(context);
        marsMqttProxy = new TcpTaskManager(context, config, this) {

            @Override
            public void onMqttConnFail(int errType, String errMsg) {
                // The base handling runs first, then the raw errType and errMsg are broadcast as
                // the network status code and message.
                super.onMqttConnFail(errType, errMsg);
                broadCastHandle.sendNetWorkStatusBrocast(errType, errMsg);
            }

            @Override
            public void onMqttConnSuccess() {
                super.onMqttConnSuccess();
                // 10000 is the status code broadcast for a successful connection, and it goes out
                // before retryRule.retry() runs.
                broadCastHandle.sendNetWorkStatusBrocast(10000, "connect success");
                retryRule.retry();
            }
        };
    }

    /**
     * Reports a failure to the optional callback. A null response maps to code -1 with "time out",
     * and every caller in this class passes null. Otherwise the response's return code is passed
     * through with the message from TcpConstants, which also fills handleType[0] as an
     * out-parameter: 1 is logged as CMD_CHANGE_IP, 0 as CMD_RE_CONN, and anything else as
     * CMD_OTHER.
     */
    private void onResultError(MqttPushRootAck mqttRsp, TcpCallback callback) {
        if (callback != null) {
            if (mqttRsp == null) {
                callback.onResult(-1, "time out");
            } else {
                int[] handleType = new int[1];
                callback.onResult(mqttRsp.getReturnCode(), TcpConstants.getErrMsgByReturnCode(mqttRsp.getReturnCode(), handleType));
                Logger2.debugFormat(TAG, "result to call=%s", handleType[0] == 1 ? "CMD_CHANGE_IP" :
                        (handleType[0] == 0) ? "CMD_RE_CONN" : "CMD_OTHER");
            }
        }
    }

    /**
     * Reports code 0 with an empty message whatever return code the ack carries; BroadcastImpl is
     * where a non-zero ack code is told apart.
     */
    private void onResultSuccess(MqttPushRootAck mqttRsp, TcpCallback callback) {
        if (callback != null) {
            callback.onResult(0, "");
        }
    }

    @Override
    public void bindAlias(final String alias, final TcpCallback callback) {
        Logger2.debugFormat(TAG, "bindAlias alias:%s", alias);
        // Recorded before the b() check, so the alias stays recorded in the retry rule even when
        // nothing is sent.
        retryRule.setLastAlias(alias);
        // When NetWorkChangeReceiver.b() is false the request is not sent: only a null-ack
        // broadcast goes out, which BroadcastImpl reports as a time out, and the callback is not
        // called.
        if (!NetWorkChangeReceiver.b()) {
            broadCastHandle.sendBindAliasResponseBroadcast(null);
            return;
        }
        MqttBindAliasRequest.getInstance().setAlias(alias);
        MqttBindAliasRequest.getInstance().setResponseCallback(new CResponse<MqttPushBindAliasAck>() {

            @Override
            public void onRspSuccess(MqttPushBindAliasAck ack) {
                // Clearing the recorded alias marks it as acknowledged; on failure it stays
                // recorded.
                retryRule.setLastAlias(null);
                onResultSuccess(ack, callback);
                broadCastHandle.sendBindAliasResponseBroadcast(ack);
                // A successful alias bind also marks push as started, which isStart reads.
                MqttPushConnRequest.getInstance().setPushStart(true);
            }

            @Override
            public void onRspFail(int errType, int errCode) {
                // Failure always reaches the callback as -1 "time out", whatever errType and
                // errCode were.
                onResultError(null, callback);
                broadCastHandle.sendBindAliasResponseBroadcast(null);
            }
        });
        MqttBindAliasRequest.getInstance().setAlias(alias);
        marsMqttProxy.send(MqttBindAliasRequest.getInstance());
    }

    @Override
    public void bindTags(String tags, final TcpCallback callback) {
        Logger2.debugFormat(TAG, "bindTags:%s", tags);
        // As in bindAlias, the tags are recorded before the b() check and cleared only on success;
        // unlike alias binding, success here does not touch the push-started flag.
        retryRule.setLastTags(tags);
        if (!NetWorkChangeReceiver.b()) {
            broadCastHandle.sendBindTagsResponseBroadcast(null);
            return;
        }
        MqttBindTagsRequest.getInstance().setTags(tags);
        MqttBindTagsRequest.getInstance().setCallback(new CResponse<MqttPushBindTagsAck>() {
            @Override
            public void onRspSuccess(MqttPushBindTagsAck ack) {
                retryRule.setLastTags(null);
                onResultSuccess(ack, callback);
                broadCastHandle.sendBindTagsResponseBroadcast(ack);
            }

            @Override
            public void onRspFail(int errType, int errCode) {
                onResultError(null, callback);
                broadCastHandle.sendBindTagsResponseBroadcast(null);
            }
        });
        marsMqttProxy.send(MqttBindTagsRequest.getInstance());
    }

    @Override
    public void confirmMsg(Long messageId) {
        Logger2.debugFormat(TAG, "confirmMsg:%s", messageId);
        // No callback or broadcast follows; the id is handed straight to the task manager.
        marsMqttProxy.sendConfirmRequest(messageId, true);
    }

    /**
     * Reads the flag set by a successful alias bind or push start and cleared by a successful push
     * stop; it keeps its last value when a request fails.
     */
    public boolean isStart() {
        return MqttPushConnRequest.getInstance().isPushStart();
    }

    @Override
    public void onDestroy() {
        marsMqttProxy.onDestroy();
    }

    /**
     * Each incoming push or event from the task manager is forwarded unchanged to the matching
     * broadcast.
     */
    @Override
    public void onRecvAliasMessagePush(MqttPushMessage message) {
        broadCastHandle.sendRecvAliasMessageBroadcast(message);
    }

    @Override
    public void onRecvAliasRebeatBindMessage() {
        broadCastHandle.onRecvAliasRebeatBindMessageBroadcast();
    }

    @Override
    public void onRecvDnsUpMessage() {
        broadCastHandle.onRecvDnsUpMessageBroadcast();
    }

    @Override
    public void onRecvTagsMessagePush(MqttPushMessage message) {
        broadCastHandle.sendRecvTagsMessageBroadcast(message);
    }

    /**
     * Passes true to the task manager's reconnect; unlike the request methods, this does not check
     * NetWorkChangeReceiver.b().
     */
    public void reConn() {
        marsMqttProxy.reConn(true);
    }

    @Override
    public void startPush(TcpCallback callback) {
        Logger2.debug(TAG, "startPush:");
        // The flag stays true until a start ack arrives, so a failed or unsent start stays
        // recorded for the retry rule.
        retryRule.setLastPushStartRequest(true);
        if (!NetWorkChangeReceiver.b()) {
            broadCastHandle.sendPushStartResponseBroadcast(null);
            return;
        }
        MqttPushStartRequest.getInstance().setCallback(new CResponse<MqttPushStartAck>() {
            @Override
            public void onRspSuccess(MqttPushStartAck ack) {
                retryRule.setLastPushStartRequest(false);
                onResultSuccess(ack, callback);
                broadCastHandle.sendPushStartResponseBroadcast(ack);
                MqttPushConnRequest.getInstance().setPushStart(true);
            }

            @Override
            public void onRspFail(int errType, int errCode) {
                onResultError(null, callback);
                broadCastHandle.sendPushStartResponseBroadcast(null);
            }
        });
        marsMqttProxy.send(MqttPushStartRequest.getInstance());
    }

    @Override
    public void stopPush(TcpCallback callback) {
        Logger2.debug(TAG, "stopPush:");
        // Mirrors startPush, but success clears the push-started flag instead of setting it.
        retryRule.setLastPushStopRequest(true);
        if (!NetWorkChangeReceiver.b()) {
            broadCastHandle.sendPushStopResponseBroadcast(null);
            return;
        }
        MqttPushStopRequest.getInstance().setCallback(new CResponse<MqttPushStopAck>() {
            @Override
            public void onRspSuccess(MqttPushStopAck ack) {
                retryRule.setLastPushStopRequest(false);
                onResultSuccess(ack, callback);
                broadCastHandle.sendPushStopResponseBroadcast(ack);
                MqttPushConnRequest.getInstance().setPushStart(false);
            }

            @Override
            public void onRspFail(int errType, int errCode) {
                onResultError(null, callback);
                broadCastHandle.sendPushStopResponseBroadcast(null);
            }
        });
        marsMqttProxy.send(MqttPushStopRequest.getInstance());
    }

}
