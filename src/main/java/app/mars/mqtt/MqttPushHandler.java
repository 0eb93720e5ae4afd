/*
 * Routes decoded MQTT push messages by message type. Type 1 alias pushes are forwarded once per
 * message id, using ConfirmLogic's record of sent ids. Type 11 tag pushes go straight to the
 * listener. Types 0 and 10 carry a JSON action that handleAction turns into an alias rebind or DNS
 * update callback, with type 0 sending a confirm first. Type 100 makes the task manager reconnect.
 * Nothing is handled until ConfirmLogic reports that it is initialised.
 */
package app.mars.mqtt;

import com.sf.db.ConfirmLogic;
import com.sf.network.model.IDataHandler;
import com.sf.network.model.TcpRecvPushListener;
import com.sf.network.model.TcpTaskManager;
import com.sf.network.model.task.MqttChannelIdRequest;
import com.sf.network.utils.GsonUtils;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.utils.StringUtils;

import app.log3.Logger2;

import java.util.Map;

/**MQTT Push 消息处理类*/
public class MqttPushHandler implements IDataHandler {

	/**消息接收监听器*/
	public final TcpRecvPushListener listener;
	
	/**MQTT任务管理类*/
	public final TcpTaskManager taskManager;
	
	/**可见构造*/
	public MqttPushHandler(TcpRecvPushListener listener, TcpTaskManager taskManager) {
		this.listener = listener;
		this.taskManager = taskManager;
	}

	/**
	 * 处理  action
	 */
	public final void handleAction(MqttPushMessage mqttPushMsg) {
		// Missing keys turn into the string "null" through concatenation, so a content without an
		// action matches neither branch below.
		Map actionSet = GsonUtils.json2MapStr(mqttPushMsg.getContent());
		String action = "" + actionSet.get("action");
		String content = "" + actionSet.get("content");
		Logger2.errorFormat("action:%s; content:%s", action, content);
		if ("alias-multi".equals(action)) {
			// The channelId inside the nested content JSON is compared with the locally registered
			// one: with no local id nothing happens, and a different id triggers onAliasRebind.
			String regChannelId = "" + GsonUtils.json2MapStr(content).get("channelId");
			if (StringUtils.isEmpty(MqttChannelIdRequest.getInstance().getChannelId())) {
				return;
			} else {
				if (!MqttChannelIdRequest.getInstance().getChannelId().equals(regChannelId)) {
					onAliasRebind();
				}
			}
		}else if ("ym-upd".equals(action)) {
			onDnsUpdate();
		}
	}

	/**
	 * 重新绑定
	 */
	public final void onAliasRebind(){
		if(listener != null){
			listener.onRecvAliasRebeatBindMessage();
		}
	}
	
	/**
	 * DNS 更新
	 */
	public final void onDnsUpdate() {
		if (listener != null) {
			listener.onRecvDnsUpMessage();
		}
	}

	/* (non-Javadoc)
	 * @see com.sf.network.model.IDataHandler#handlePushMessage(com.sf.sgs.access.protocol.wire.push.MqttPushMessage)
	 */
	@Override
	public void handlePushMessage(MqttPushMessage mqttPushMsg) {
	    if(!ConfirmLogic.INSTANCE.isInit()) {
	        Logger2.debug("CMqttDataHandler","pushMsgDao==null");
            return;
        }
            // 别名推送
            // 过滤到消息, 已经确认过的不再发送, 以前没推过的,才会发送给到APP
            // 消息type为1的才做判断
            if (mqttPushMsg.getMessageType() == 1) {
                // The id is recorded before the listener is called, so it counts as sent even if
                // the callback throws.
                if(ConfirmLogic.INSTANCE.isSend(mqttPushMsg.getMessageId())) {
                    Logger2.debug("CMqttDataHandler","app已经确认messageId=" +mqttPushMsg.getMessageId() +" 过滤到不再发送给APP");
                    return;
                } else {
                    // With no listener the id is not recorded and nothing is delivered; control
                    // falls through the later type checks, and none of them match type 1.
                    if (listener != null) {
                        // 推送别名消息, 推过的消息不再推送, 以避免重复推送
                        ConfirmLogic.INSTANCE.addHadSend(mqttPushMsg.getMessageId());
                        listener.onRecvAliasMessagePush(mqttPushMsg);
                        return;
                    }
                }
            }
            
            // 标签推送消息
            if (mqttPushMsg.getMessageType() == 11) {
                if (listener != null) {
                    listener.onRecvTagsMessagePush(mqttPushMsg);
                    return;
                }
            }

            // 发送消息确认
            if (mqttPushMsg.getMessageType() == 0) {
                if (taskManager != null) {
                    // The confirm is requested before the action is processed, and it is skipped
                    // when no task manager was given.
                    taskManager.sendConfirmRequest(mqttPushMsg.getMessageId(), false);
                }
                // 业务处理，注册消息等
                handleAction(mqttPushMsg);
                return;
            }


            if (mqttPushMsg.getMessageType() == 10) {
                handleAction(mqttPushMsg);
                return;
            }


            if (mqttPushMsg.getMessageType() == 100) {
                if (taskManager != null) {
                    // Type 100 only triggers a reconnect; with no task manager it is dropped.
                    taskManager.reConn();
                }
                return;
            }
    
    
	}
}
