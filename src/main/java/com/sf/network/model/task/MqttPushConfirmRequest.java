/*
 * Abstract task that reports message receipt. Subclasses supply "id:status" strings through
 * getConfirmDataList, and these are joined with commas into one confirm packet sent at priority 5
 * with no retries. When the ack has return code 0, its result JSON is parsed as an array of
 * "id:status" entries and each entry is passed to ConfirmLogic.updateSuccess. Any other outcome is
 * only logged.
 */
package com.sf.network.model.task;

import com.sf.db.ConfirmLogic;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 丢包对账任务
 *
 */
public abstract class MqttPushConfirmRequest extends
		MqttTask<MqttPushConfirm,MqttPushConfirmAck>
{

	private static final String TAG = "MqttPushConfirmRequest";

	@Override
	public MqttPushConfirm onPreEncode()
	{

		MqttPushConfirm confirm = new MqttPushConfirm();
		String[] confirmMessages = getConfirmDataList();
		String msg = makeConfirmData(confirmMessages);
		confirm.setMessageIds(msg);
		setPriority(5);
		setRetryCount(0);
		logDebug(TAG, "confirm confirmPackMessageId:%s,msg=%s",confirm.getMessageId(),
				msg);
		return confirm;
	}

	private String makeConfirmData(String[] cmessages)
	{

		// For example, {"42:3","43:2"} becomes "42:3,43:2", and an empty array becomes "".
		StringBuffer sb = new StringBuffer();
		int size = cmessages.length;
		for (int i = 0; i < size; i++)
		{
			sb.append(cmessages[i]);
			if (i != size - 1)
			{
				sb.append(",");
			}
		}

		return sb.toString();
	}

	public abstract String[] getConfirmDataList();

	private static void logDebug(String tag, String format, Object... args)
	{
		Logger2.debugFormat(tag, format, args);
	}

	@Override
	public void onTaskEnd(MqttPushConfirmAck data, int errType, int errCode)
	{

		super.onTaskEnd(data, errType, errCode);
		if (data != null && data.getReturnCode() == 0)
		{
			String confirmedJson = data.getResultJson();
			removeConfirmMsg(confirmedJson);
		}
		else
		{
			logDebug(TAG, "confirm fail!");
		}
	}

	private void removeConfirmMsg(String confirmedJson)
	{

		JSONArray ja = null;
		try
		{
			// If parsing fails, ja stays null and no message status is updated.
			ja = new JSONArray(confirmedJson);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		if(ja != null && ja.length() > 0) {
			try {
				for (int i = 0; i < ja.length(); i++) {
					String messageIdAndStatus = ja.get(i).toString();

					// msgId:status
					String[] messageArray = messageIdAndStatus.split(":");
					logDebug(TAG,
							"confirm success messsage=%s  status=%s",
							messageArray[0], messageArray[1]);
					long messageId = Long.parseLong(messageArray[0]);
					int status = Integer.parseInt(messageArray[1]);

					// 丢包对账成功时，修改消息的状态
					ConfirmLogic.INSTANCE.updateSuccess(messageId,status);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}
}
