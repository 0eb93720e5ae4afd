/*
 * Handles a push message immediately according to its type. An alias message goes to the alias
 * listener, a confirm message has its content parsed as JSON and handed to the message listener,
 * and other types are ignored. changeState hands over to the shared delayed handler, and one
 * shared instance is reached through getInstance.
 */
package com.sf.trtms.lib.push;

import android.content.Context;
import android.util.Log;

import app.push.delay.BusinessMessageHandler;
import app.push.delay.DelayedBusinessMessageHandler;

import com.sf.db.push.PushMsgBean;

import org.json.JSONObject;

/**
 * 实时处理业务消息
 */
public class DirectBusinessMessageHandler implements BusinessMessageHandler {

    private static final String TAG = "SfPushLib";

    @Override
    public void handle(Context context, PushMsgBean msg) {
        switch (msg.getMessageType()){
            // This branch is not wrapped in a try, so a missing alias listener or an uninitialised
            // client throws to the caller.
            case PushMsgBean.MSG_TYPE_ALIAS_MULTI:
                // 别名相关
                SfPushClient.getInstance().getAliasListener().aliasMulti(context);
                break;
            case PushMsgBean.MSG_TYPE_PUSH_CONFIRM:
                JSONObject jsonObject;
                // Anything thrown here is only logged: malformed JSON, a missing message listener
                // or an uninitialised client.
                try {
                    jsonObject = new JSONObject(msg.getContent());
                    SfPushClient.getInstance().getMessageListener().recvMessage(context, jsonObject);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public BusinessMessageHandler changeState() {
        return DelayedBusinessMessageHandler.sharedInstance();
    }

    public static final class DirectBusinessMessageHandlerHolder {
        public static final DirectBusinessMessageHandler instance = new DirectBusinessMessageHandler();

        public static DirectBusinessMessageHandler getInstance(){
            return instance;
        }
    }

    public static DirectBusinessMessageHandler getInstance(){
        return DirectBusinessMessageHandlerHolder.getInstance();
    }
}
