/*
 * Callback contract through which a decoded MQTT push message is delivered.
 */
package app.mars.mqtt;

import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

/**推送消息监听器 */
public interface PushListener {

	void onRecvPush(MqttPushMessage mqttPushMsg);

}
