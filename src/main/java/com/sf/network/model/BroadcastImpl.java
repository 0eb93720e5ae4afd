/*
 * Turns push events into package-restricted Android broadcasts on three actions. Received messages
 * and special events go out as a PushMsgBean under "result" on com_sf_tcp_push_action. Request
 * outcomes go out as a PushResponseBean under "push_response" on com_sf_tcp_push_response_action.
 * Connection status goes out as "Code" and "ErrMsg" extras on com_sf_tcp_network_action. Each ack
 * method maps a non-null ack to a type code with success or its return code and result JSON, and
 * maps a null ack to a -1 "time out" failure.
 */
package com.sf.network.model;

import android.content.Context;
import android.content.Intent;

import com.sf.db.push.PushMsgBean;
import com.sf.db.push.PushResponseBean;
import com.sf.network.constant.ApplicationUtils;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;

import app.log3.Logger2;

public class BroadcastImpl implements BroadcastHandle {

    private static final String TAG = "BroadcastImpl";
    /**
     * May be null; the private send helpers, the two event methods and the status method check it
     * and then drop the broadcast silently.
     */
    private final Context context;

    public BroadcastImpl(Context context) {
        this.context = context;
    }

    private void sendBroadcast(PushMsgBean pushMsgBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com_sf_tcp_push_action");
        intent.putExtra("result", pushMsgBean);
        // The target package comes from ApplicationUtils, not from this context, so
        // ApplicationUtils.init must have run before any message broadcast.
        intent.setPackage(ApplicationUtils.getContext().getPackageName());
        context.sendBroadcast(intent);
    }

    private void sendPushResponseBrocast(PushResponseBean pushRspBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com_sf_tcp_push_response_action");
        intent.putExtra("push_response", pushRspBean);
        // Response broadcasts are restricted to this context's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void onRecvAliasRebeatBindMessageBroadcast() {
        if (context == null) {
            return;
        }
        PushMsgBean pushMsgBean = new PushMsgBean();
        // Marker-only beans: the rebind notice carries message type 101 and no content, and the
        // DNS notice below uses 102 the same way.
        pushMsgBean.setMessageType((byte) 101);
        sendBroadcast(pushMsgBean);
    }

    public void onRecvDnsUpMessageBroadcast() {
        if (context == null) {
            return;
        }
        PushMsgBean pushMsgBean = new PushMsgBean();
        pushMsgBean.setMessageType((byte) 102);
        sendBroadcast(pushMsgBean);
    }

    @Override
    public void sendBindAliasResponseBroadcast(MqttPushBindAliasAck ack) {
        PushResponseBean pushRspBean = new PushResponseBean();
        if (ack != null) {
            // Response type codes used by this class: 0 tags, 1 alias, 2 start, 3 stop. A return
            // code of 0 means success; any other code is copied along with the ack's result JSON
            // as the error message.
            pushRspBean.setType(1);
            if (ack.getReturnCode() == 0) {
                pushRspBean.setSuccess(true);
            } else {
                pushRspBean.setSuccess(false);
                pushRspBean.setCode(ack.getReturnCode());
                pushRspBean.setErrorMsg(ack.getResultJson());
            }
        } else {
            // A null ack stands for a failed or unsent request; only success, code and message are
            // set on this path, not the type.
            pushRspBean.setSuccess(false);
            // 0xFFFFFFFF is the int -1, the same code TcpClient gives the callback on a time out.
            pushRspBean.setCode(0xFFFFFFFF);
            pushRspBean.setErrorMsg("time out");
        }
        sendPushResponseBrocast(pushRspBean);
    }

    @Override
    public void sendBindTagsResponseBroadcast(MqttPushBindTagsAck ack) {
        PushResponseBean pushRspBean = new PushResponseBean();
        if (ack != null) {
            pushRspBean.setType(0);
            if (ack.getReturnCode() == 0) {
                pushRspBean.setSuccess(true);
            } else {
                pushRspBean.setSuccess(false);
                pushRspBean.setCode(ack.getReturnCode());
                pushRspBean.setErrorMsg(ack.getResultJson());
            }
        } else {
            pushRspBean.setSuccess(false);
            pushRspBean.setCode(0xFFFFFFFF);
            pushRspBean.setErrorMsg("time out");
        }
        sendPushResponseBrocast(pushRspBean);
    }

    @Override
    public void sendNetWorkStatusBrocast(int onFail, String msg) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com_sf_tcp_network_action");
        // Code carries the TcpTaskManager error type on failure or 10000 on connect success, as
        // TcpClient passes them.
        intent.putExtra("Code", onFail);
        intent.putExtra("ErrMsg", msg);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void sendPushStartResponseBroadcast(MqttPushStartAck ack) {
        PushResponseBean pushRspBean = new PushResponseBean();
        if (ack != null) {
            pushRspBean.setType(2);
            if (ack.getReturnCode() == 0) {
                pushRspBean.setSuccess(true);
            } else {
                pushRspBean.setSuccess(false);
                pushRspBean.setCode(ack.getReturnCode());
                pushRspBean.setErrorMsg(ack.getResultJson());
            }
        } else {
            pushRspBean.setSuccess(false);
            pushRspBean.setCode(0xFFFFFFFF);
            pushRspBean.setErrorMsg("time out");
        }
        sendPushResponseBrocast(pushRspBean);
    }

    @Override
    public void sendPushStopResponseBroadcast(MqttPushStopAck ack) {
        PushResponseBean pushRspBean = new PushResponseBean();
        if (ack != null) {
            pushRspBean.setType(3);
            if (ack.getReturnCode() == 0) {
                pushRspBean.setSuccess(true);
            } else {
                pushRspBean.setSuccess(false);
                pushRspBean.setCode(ack.getReturnCode());
                pushRspBean.setErrorMsg(ack.getResultJson());
            }
        } else {
            pushRspBean.setSuccess(false);
            pushRspBean.setCode(0xFFFFFFFF);
            pushRspBean.setErrorMsg("time out");
        }
        sendPushResponseBrocast(pushRspBean);
    }

    /**
     * Alias messages are marked as needing confirmation and carry the source and
     * TYPE_APP_CONFIRM_MSG (1); message must not be null.
     */
    @Override
    public void sendRecvAliasMessageBroadcast(MqttPushMessage message) {
        PushMsgBean pushMsgBean = new PushMsgBean();
        pushMsgBean.setContent(message.getContent());
        pushMsgBean.setMessageId(message.getMessageId());
        pushMsgBean.setIsNeedConfirm(true);
        pushMsgBean.setSource(message.getSource());
        pushMsgBean.setMessageType(IDataHandler.TYPE_APP_CONFIRM_MSG);
        sendBroadcast(pushMsgBean);
        Logger2.debug(TAG, "发送别名消息messageId=" + pushMsgBean.getMessageId() + " 给APPcontent=" + message.getContent());
    }

    /**
     * Tag messages are sent with TYPE_APP_NO_CONFIRM_MSG (11), no confirmation flag and no source.
     */
    @Override
    public void sendRecvTagsMessageBroadcast(MqttPushMessage message) {
        PushMsgBean pushMsgBean = new PushMsgBean();
        pushMsgBean.setContent(message.getContent());
        pushMsgBean.setMessageId(message.getMessageId());
        pushMsgBean.setMessageType(IDataHandler.TYPE_APP_NO_CONFIRM_MSG);
        pushMsgBean.setIsNeedConfirm(false);
        sendBroadcast(pushMsgBean);
        Logger2.debug(TAG, "发送标签消息messageId=" + pushMsgBean.getMessageId() + " 给APPcontent=" + message.getContent());
    }

}
