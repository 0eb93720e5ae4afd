/*
 * Holds the push connection settings (an app id, a "host1,host2:port" address string and a debug
 * flag) and builds a new MqttServerProfie from them on each getProfile call.
 */
package com.sf.network;

import com.sf.network.model.MqttServerProfie;

import app.mars.mqtt.ConnectProfile;

public class TcpConfig {

    private int appid;

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    /**
     * 连接服务器地址, 多台通讯服(x,x,x:port)用逗号分隔(')
     */
    private String host;

    /**
     * debug 模式, 开启后不进行多地址的自动切换,host 只读取第一个
     */
    private boolean debug;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Parsing happens in the profile constructor, so an empty or malformed host throws here rather
     * than in setHost.
     */
    public ConnectProfile getProfile() {
        return new MqttServerProfie(this);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
