/*
 * Shared task that binds the tags string set through setTags and reports the acknowledgement to an
 * optional CResponse. The alias and callback live on one static instance, so each new caller
 * replaces the previous one's tags and callback.
 */
package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

public class MqttBindTagsRequest extends
		MqttTask<MqttPushBindTags, MqttPushBindTagsAck> {

	private static final String TAG = "MqttBindTagsRequest";
	private String tags;
	private CResponse<MqttPushBindTagsAck> callback;
	private static final MqttBindTagsRequest inst = new MqttBindTagsRequest();

	public static MqttBindTagsRequest getInstance() {
		return inst;
	}

	public CResponse<MqttPushBindTagsAck> getCallback() {
		return callback;
	}

	public String getTags() {
		return tags;
	}

	public void setCallback(CResponse<MqttPushBindTagsAck> callback) {
		this.callback = callback;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	@Override
	public MqttPushBindTags onPreEncode() {
		MqttPushBindTags bt = new MqttPushBindTags();
		bt.setTags(tags);
		Logger2.debugFormat(TAG, "绑定标签:%s", tags);
		// Retry count 3 and priority 0 are applied again on each encode.
		setRetryCount(3);
		setPriority(0);
		return bt;
	}

	@Override
	public void onTaskEnd(MqttPushBindTagsAck data, int errType, int errCode) {
		super.onTaskEnd(data, errType, errCode);
		// A null ack or a non-zero return code goes to onRspFail with the task's errType and
		// errCode; only return code 0 counts as success.
		if (data != null && data.getReturnCode() == 0) {
			Logger2.debug(TAG, "绑定标签成功");
			if (callback != null) {
				callback.onRspSuccess(data);
			}
		} else {
			Logger2.debug(TAG, "绑定标签失败");
			if (callback != null)
				callback.onRspFail(errType, errCode);
		}
	}
}
