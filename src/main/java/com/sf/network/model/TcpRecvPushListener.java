/*
 * Callbacks that receive tag pushes, alias pushes, requests to report alias bindings again, and
 * DNS update signals.
 */
package com.sf.network.model;

import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

public interface TcpRecvPushListener {

	public void onRecvTagsMessagePush(MqttPushMessage msg);
	
	/**
	 * 别名消息推送
	 */
	public void onRecvAliasMessagePush(MqttPushMessage msg);
	
	/**
	 * 设备需要重新上报别名绑定
	 */
	public void onRecvAliasRebeatBindMessage();
	
	public void onRecvDnsUpMessage();
}
