/*
 * Gets and caches the channel id for the current app id. getChannelId returns the in-memory id, or
 * loads it from the "config" preferences under the app id written as a decimal string. When there
 * is no id, the task is sent: it encodes the app id with device info, and on return code 0 it
 * reads "channelId" from the result JSON, stores it and calls callBack.onSuccess. setAppId must be
 * called before getChannelId or any save or clear, because every preference key comes from the app
 * id.
 */
package com.sf.network.model.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.sf.network.constant.ApplicationUtils;
import com.sf.network.utils.DeviceInfo;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取ChannelId任务
 *
 */
public class MqttChannelIdRequest extends
		MqttTask<MqttPushGenChannelId, MqttPushGenChannelIdAck> {

	private static final String TAG = "MqttChannelIdRequest";

	private static MqttChannelIdRequest channelIdRequest = new MqttChannelIdRequest();
	/**
	 * 渠道id
	 */
	private String channelId;
	/**
	 * 应用id
	 */
	private int appId;
	private CallBack callBack;

	/**
	 * This runs while the static instance is created, so ApplicationUtils must already hold a
	 * context when the class is first loaded.
	 */
	private final SharedPreferences sharePre = ApplicationUtils.getContext().getApplicationContext()
			.getSharedPreferences("config", Context.MODE_PRIVATE);

	public static MqttChannelIdRequest getInstance() {
		return channelIdRequest;
	}
	private  void saveChannelId(String channelId) {

		// For example, app id 1001 gives the key "1001".
		String key = String.valueOf(appId);
		// commit writes synchronously, so the id is on disk before the log line reads it back.
		sharePre.edit().putString(key, channelId).commit();
		Logger2.debugFormat(TAG, "saveChannelId:%s, key=%s",	sharePre.getString(key, ""), key);
	}

	/**
	 * 清空channelId
	 */
	public void clearChannelId() {
		String key = String.valueOf(appId);
		// The stored value is set to ""; the in-memory channelId field is reset so it is read again.
		sharePre.edit().putString(key, "").commit();
		channelId = null;
		Logger2.debugFormat(TAG, "clearChannelId:%s, key=%s",
				sharePre.getString(key, ""), key);
	}

	public int getAppId() {
		return appId;
	}

	public CallBack getCallBack() {
		return callBack;
	}

	/**
	 * 获取channelId
	 */
	public String getChannelId() {
		// Only null triggers a read. After clearChannelId the read returns "" and caches it, and
		// callers then treat that as empty.
		if (channelId == null) {
			channelId = readChannelIdFromFile();
		}
		Logger2.debugFormat(TAG, "getChannelId:%s, key=%s", channelId, appId);
		return channelId;
	}

	/**
	 * 从文件中读取channelId
	 */
	private String readChannelIdFromFile() {
		String key = String.valueOf(appId);
		// Gives null when the key is absent, and also sets the field directly.
		channelId = sharePre.getString(key, null);
		Logger2.debugFormat(TAG, "readChannelIdFromFile:%s, key=%s",
				sharePre.getString(key, ""), key);
		return channelId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public MqttPushGenChannelId onPreEncode() {
		MqttPushGenChannelId key = new MqttPushGenChannelId();
		key.setAppId(appId);
		DeviceInfo ddi = new DeviceInfo(ApplicationUtils.getContext());
		String jsonData = ddi.toString();
		key.setDeviceInfo(jsonData);
		// No retries: a failed request simply reaches onTaskEnd.
		setRetryCount(0);
		Logger2.debugFormat(TAG, "获取chennelId：channelId:%s, appId:%s,info:%s",
				channelId, appId, jsonData);
		return key;
	}

	@Override
	public void onTaskEnd(MqttPushGenChannelIdAck data, int errType, int errCode) {
		super.onTaskEnd(data, errType, errCode);
		// A null ack calls no callback at all.
		if (data != null) {
			String resultJson = data.getResultJson();
			int returnCode = data.getReturnCode();
			if (data.getReturnCode() == 0) {
				String json = data.getResultJson();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					channelId = jsonObject.getString("channelId");
					saveChannelId(channelId);
					Logger2.debugFormat(TAG, "生成channelId:%s成功",json);
					if (callBack != null)
						callBack.onSuccess(channelId);
					// Returning here skips the info log below. If the JSON cannot be parsed, the
					// exception is printed, neither callback runs, and control falls through to
					// that log.
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Logger2.debug(TAG, "生成channelId失败");
				if (callBack != null)
					callBack.onFail();
			}
			Logger2.infoFormat(TAG, "returnCode:%s,json:%s", returnCode,
					resultJson);
		}
	}

	public interface CallBack {
		void onSuccess(String newId);

		void onFail();
	}

}
