/*
 * Receives the TCP layer's broadcasts and routes them by action. Connection-status intents go to
 * the connect listener, and push intents are confirmed if needed and then handed to the business
 * message dispatcher. Any other action, or an empty one, is ignored. Every path reads
 * SfPushClient.getInstance, so the client must be initialised before a broadcast arrives.
 */
package com.sf.trtms.lib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sf.db.push.PushMsgBean;
import com.sf.network.tcp.TcpManager;

/**
 * Description 消息处理接收器，接收到消息后，进行分发。将推送到达的消息，进行延迟策略。
 */
public class MessageReceiver extends BroadcastReceiver {

    private static final String TAG = "SfPushLib";

    @Override
    public void onReceive(Context context, Intent intent) {

        handleReceive(context, intent);
    }

    private void handleReceive(Context context, Intent intent){
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action){
            case "com_sf_tcp_network_action":
                processNetworkAction(context, intent);
                break;
            case "com_sf_tcp_push_action":
                processBusinessAction(context, intent);
                break;
            default:
        }
    }

    /**
     * 处理业务推送消息
     * @param context
     * @param intent
     */
    private void processBusinessAction(Context context, Intent intent){

        PushMsgBean pushMessage = intent.getParcelableExtra("result");

        if (SfPushClient.getInstance().isDebug()){
            Log.d(TAG, "[recv] push content is: " + pushMessage.getContent());
        }
        if (pushMessage.isNeedConfirm()) {
            // The acknowledgement is sent by message id before dispatching, so it goes out even if
            // handling later fails.
            TcpManager.getInstance().pushConfirm(pushMessage.getMessageId());
        }
        // 对业务消息进行分发
        BusinessMessageDispatcher.getInstance().dispatch(context, pushMessage);
    }

    private void processNetworkAction(Context context, Intent intent){
        // A missing Code extra reads as -1. Only 10000 counts as connected, so every other code,
        // including -1, is reported as disconnected.
        int code = intent.getIntExtra("Code", -1);
        boolean connectStatus = false;
        // 判断是否为连接成功的状态吗
        if (code == 10000) {
            connectStatus = true;
        }
        if (SfPushClient.getInstance().isDebug()){
            Log.d(TAG, "[recv] connection status is: " + connectStatus);
        }
        SfPushClient.getInstance().getConnectListener().sfPushConnectChanged(context, connectStatus);
    }
}
