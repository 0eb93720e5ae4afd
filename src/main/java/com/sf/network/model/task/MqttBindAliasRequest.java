/*
 * Shared task that binds the alias set through setAlias and reports the acknowledgement to an
 * optional CResponse. Callers set the alias and callback on the single instance and then send it,
 * so a later caller replaces an earlier caller's alias and callback.
 */
package com.sf.network.model.task;

import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;

import app.mars.mqtt.MqttTask;
import app.log3.Logger2;

public class MqttBindAliasRequest extends
		MqttTask<MqttPushBindAlias, MqttPushBindAliasAck> {
	private static final String TAG = "MqttBindAliasRequest";
	private String alias;
	private CResponse<MqttPushBindAliasAck> responseCallback;
	/**
	 * The one instance holds the alias and callback between setting and sending.
	 */
	private static final MqttBindAliasRequest inst = new MqttBindAliasRequest();

	public static MqttBindAliasRequest getInstance() {
		return inst;
	}

	public String getAlias() {
		return alias;
	}

	public CResponse<MqttPushBindAliasAck> getResponseCallback() {
		return responseCallback;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setResponseCallback(
			CResponse<MqttPushBindAliasAck> responseCallback) {
		this.responseCallback = responseCallback;
	}

	@Override
	public MqttPushBindAlias onPreEncode() {
		MqttPushBindAlias ba = new MqttPushBindAlias();
		ba.setAlias(alias);
		Logger2.debugFormat(TAG, "绑定别名:%s", alias);
		// Retry count 3 and priority 0 are applied again each time the packet is encoded.
		setRetryCount(3);
		setPriority(0);
		return ba;
	}

	@Override
	public void onTaskEnd(MqttPushBindAliasAck data, int errType, int errCode) {
		super.onTaskEnd(data, errType, errCode);
		// Success needs a non-null ack with return code 0. A missing ack, or a non-zero code,
		// calls onRspFail with the task's errType and errCode, not with the ack's return code.
		if (data != null && data.getReturnCode() == 0) {
			Logger2.debug(TAG, "绑定别名成功");
			if (responseCallback != null) {
				responseCallback.onRspSuccess(data);
			}
		} else {
			Logger2.debug(TAG, "绑定别名失败");
			if (responseCallback != null)
				responseCallback.onRspFail(errType, errCode);
		}
	}
}
