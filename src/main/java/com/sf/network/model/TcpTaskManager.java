/*
 * Supplies the base service with its connect and heartbeat tasks, and turns incoming pushes into
 * calls on the listener. getConnTask first sets the app id on the channel-id singleton and reads
 * its cached id. If an id exists it returns the connect request straight away; otherwise it
 * returns the channel-id request, whose success callback sends the connect request itself. State
 * is shared through the singletons of MqttChannelIdRequest and MqttPushConnRequest and through
 * ConfirmLogic.INSTANCE. The login flag on the connect singleton decides whether pushes are
 * accepted and what isMqttConnected reports.
 */
package com.sf.network.model;

import android.content.Context;

import app.mars.mqtt.MarsServiceBase;
import app.mars.mqtt.MqttPushHandler;
import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

import com.sf.db.ConfirmLogic;
import com.sf.network.TcpConfig;
import com.sf.network.model.task.MqttChannelIdRequest;
import com.sf.network.model.task.MqttHeatBeatRequest;
import com.sf.network.model.task.MqttPushConfirmRequest;
import com.sf.network.model.task.MqttPushConnRequest;
import com.sf.network.model.task.MqttPushStartResendRequest;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.utils.StringUtils;

public class TcpTaskManager extends MarsServiceBase {

    private static final String TAG = "TcpTaskManager";

    /**
     * Built with the caller's listener and this manager, and given each push only after it has
     * been decoded in onRecvPush.
     */
    private final MqttPushHandler mqttDataHandler;

    public TcpTaskManager(Context context, TcpConfig fig,
                          TcpRecvPushListener tcpRecvPushListener) {
        super(context, fig);
        mqttDataHandler = new MqttPushHandler(tcpRecvPushListener, this);
    }

    private MqttChannelIdRequest getChannelIdRequestTask() {
        // The callback on the shared singleton is replaced on every call, so only the most recent
        // manager's callback fires.
        MqttChannelIdRequest.getInstance().setCallBack(new MqttChannelIdRequest.CallBack() {
            @Override
            public void onSuccess(String channelId) {
                // The id that was just issued drives the connect step at once, so a first run
                // takes two round trips before login.
                send(getConnRequestTask(channelId));
            }

            @Override
            public void onFail() {
                Logger2.error(TAG, "获取channelId失败");
            }
        });
        return MqttChannelIdRequest.getInstance();
    }

    private MqttPushConnRequest getConnRequestTask(final String channelId) {
        // ConfirmLogic is initialised with the channel id before the connect request is prepared;
        // locking on this manager keeps two such calls on one manager from running init at the
        // same time.
        synchronized (this) {
            ConfirmLogic.INSTANCE.init(getContext(), channelId);
        }
        MqttPushConnRequest.getInstance().setCallBack(
                new MqttPushConnRequest.CallBack() {
                    @Override
                    public void onFail(int errType, String errMsg) {
                        Logger2.error(TAG, "连接失败");
                        onMqttConnFail(errType, errMsg);
                    }

                    @Override
                    public void onSuccess() {
                        // After login, a start-resend request is queued before the
                        // onMqttConnSuccess hook runs.
                        send(new MqttPushStartResendRequest());
                        Logger2.error(TAG, "连接成功");
                        onMqttConnSuccess();
                    }
                });
        // The app id and channel id are written onto the singleton on every call, so it always
        // carries the current config and id.
        MqttPushConnRequest.getInstance().setAppId(getConfig().getAppid());
        MqttPushConnRequest.getInstance().setChannelId(channelId);
        return MqttPushConnRequest.getInstance();
    }

    @Override
    public MqttTask getConnTask() {
        // The app id must be set before getChannelId, because stored ids are keyed by the app id.
        MqttChannelIdRequest.getInstance().setAppId(getConfig().getAppid());
        String channelId = MqttChannelIdRequest.getInstance().getChannelId();
        // Both null and "" count as missing; after clearChannelId the stored "" takes this branch
        // and a new id is requested.
        if (!StringUtils.isEmpty(channelId)) {
            return getConnRequestTask(channelId);
        } else {
            return getChannelIdRequestTask();
        }
    }

    @Override
    public MqttTask getHeartbeatTask() {
        // Each heartbeat also resends, in one batch, the confirmations ConfirmLogic lists as
        // failed; the ping task is returned either way.
        String[] confirmList = ConfirmLogic.INSTANCE.getConfirmFailList();
        if (confirmList != null && confirmList.length > 0) {
            sendConfirmAllRequest(confirmList);
        }
        return MqttHeatBeatRequest.getInstance();
    }

    @Override
    public boolean isMqttConnected() {
        return MqttPushConnRequest.getInstance().isLogin();
    }

    @Override
    public void onRecvPush(MqttPushMessage pb) {
        // For a declared MqttPushMessage parameter this test is false only when pb is null, so the
        // else branch logs only null pushes.
        if (pb instanceof MqttPushMessage) {
            Logger2.debug(TAG, "recv push message=" + pb);
            // Pushes that arrive before login are dropped without being decoded or passed on.
            if (!MqttPushConnRequest.getInstance().isLogin()) {
                Logger2.debug(TAG, "接收到未登录的消息messageId=" + pb.getMessageId());
                return;
            }
            // 解密
            pb.setContent(MqttPushConnRequest.getInstance()
                    .decode(pb.getContent()));
            // The content was replaced with its decoded form just above, so the handler only ever
            // sees decoded content.
            mqttDataHandler.handlePushMessage(pb);
        } else {
            Logger2.debug(TAG, "recv push unkown message=" + pb);
        }
    }

    @Override
    public void onTcpConnectSuccess() {

    }

    @Override
    public void onTcpConnecFail() {
        // Clearing the login flag after a TCP failure makes isMqttConnected false and makes
        // onRecvPush drop pushes until the next login.
        if (MqttPushConnRequest.getInstance().isLogin())
            MqttPushConnRequest.getInstance().logout();
    }

    /**
     * 链接失败
     */
    public void onMqttConnFail(int errType, String errCode) {

    }

    /**
     * 链接成功
     */
    public void onMqttConnSuccess() {

    }

    /**
     * 显式强制发起重连
     */
    public void reConn() {
        super.reConn(false);
    }

    /**
     * 发送所有的确认消息
     */
    public void sendConfirmAllRequest(final String[] confirmList) {
        // The array is returned unchanged and joined with commas when the request is encoded.
        send(new MqttPushConfirmRequest() {
            @Override
            public String[] getConfirmDataList() {
                return confirmList;
            }
        });
    }

    /**
     * 发送确认消息
     */
    public void sendConfirmRequest(final Long messageId, final boolean isSuccess) {
        Logger2.debugFormat(TAG, "confirmMsg:%s", messageId);
        // The receipt is recorded locally before the confirmation is sent.
        ConfirmLogic.INSTANCE.updateAppHadRecv(messageId, isSuccess);
        send(new MqttPushConfirmRequest() {
            @Override
            public String[] getConfirmDataList() {
                // Sends a single "id:status" entry, with 3 for success and 2 for failure; for
                // example, id 42 handled successfully gives "42:3".
                return new String[]{messageId + ":" + (isSuccess ? "3" : "2")};
            }
        });
    }

}
