/*
 * Entry point of the push SDK. init configures and starts the underlying SDK manager and then
 * creates the instance that getInstance returns; getInstance throws IllegalStateException until
 * init has run. The instance holds the three listeners that the receiver and handlers call back
 * into, and each getter throws NullPointerException if its setter was never called. The tuning
 * setters store nothing here and forward to the shared dispatcher and delayed handler, so those
 * values outlive a later init.
 */
package com.sf.trtms.lib.push;

import android.content.Context;

import app.push.delay.DelayedBusinessMessageHandler;

import com.sf.SfInitConfig;
import com.sf.SfSdkManager;
import com.sf.network.tcp.TcpManager;
import com.sf.trtms.lib.push.listener.SfPushAliasListener;
import com.sf.trtms.lib.push.listener.SfPushConnectListener;
import com.sf.trtms.lib.push.listener.SfPushMessageListener;

import java.util.Objects;

/**
 * @Description 推送sdk的主类，提供初始化、设置长链接参数、获取单例等功能
 */
public class SfPushClient {

    private boolean mIsDebug;

    private static SfPushClient instance;
    private SfPushAliasListener aliasListener;
    private SfPushMessageListener messageListener;
    private SfPushConnectListener connectListener;


    private SfPushClient(boolean isDebug) {
        this.mIsDebug = isDebug;
    }

    /**
     * 初始化push sdk
     *
     * @param hosts 网络地址
     * @param appId 应用id
     * @param isDebug 是否在debug模式
     */
    public static void init(Context context, String hosts, String appId, boolean isDebug) {
        // Keep-alive is off in this overload.
        init(context, hosts, appId, false, isDebug);
    }

    public static void init(Context context, String hosts, String appId, boolean keepAlive, boolean isDebug) {
        SfInitConfig sfInitConfig = new SfInitConfig.Builder()
                .builderDebug(isDebug)
                .builderHosts(hosts)
                .builderAppid(appId)
                .builderKeepAlive(keepAlive)
                .build();
        SfSdkManager.getInstance().init(context, sfInitConfig);
        // Each init replaces the instance, so listeners set on the previous one are dropped and
        // must be set again.
        instance = new SfPushClient(isDebug);
    }


    /**
     * 与SfPushClient 配对使用,初始化完成可以获取这个实例
     *
     * @return instance
     */
    public static SfPushClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException("请先初始化init!!! --- init ---");
        }

        return instance;
    }

    public void setAliasListener(SfPushAliasListener listener) {
        aliasListener = listener;
    }

    public SfPushAliasListener getAliasListener() {
        // Fails at once with a named message instead of handing the caller a null.
        return Objects.requireNonNull(aliasListener, "aliasListener cannot be null");
    }

    public void setMessageListener(SfPushMessageListener listener) {
        messageListener = listener;
    }

    public SfPushMessageListener getMessageListener() {
        return Objects.requireNonNull(messageListener, "messageListener cannot be null");
    }

    public void setConnectListener(SfPushConnectListener listener) {
        connectListener = listener;
    }

    public SfPushConnectListener getConnectListener() {
        return Objects.requireNonNull(connectListener, "connectListener cannot be null");
    }

    public void setAlias(String alias) {
        TcpManager.getInstance().pushBindAlias(alias);
    }


    /**
     * 设置业务消息，进入空闲态的等待时长
     * @param delay 毫秒
     */
    public void setIdleTime(int delay){
        // Forwards to the shared delayed handler, which the dispatcher switches to on congestion.
        DelayedBusinessMessageHandler.sharedInstance().setDelayMillis(delay);
    }

    /**
     * 设置拥塞的时长
     * @param time 毫秒
     */
    public void setCongestionTime(long time){
        BusinessMessageDispatcher.getInstance().setCongestionTime(time);
    }

    /**
     * 设置最大阻塞消息的条数
     * @param count
     */
    public void setMaxCongestionMsgCount(int count){
        // Read by the congestion check, which reports congestion only when the count within the
        // window equals this value exactly.
        BusinessMessageDispatcher.getInstance().setMaxCongestionMsgCount(count);
    }

    /**
     * 是否启用延迟策略
     * @param flag
     */
    public void useDelayStrategy(boolean flag){
        // With false, dispatch skips the congestion check and keeps the current handler.
        BusinessMessageDispatcher.getInstance().useDelayStrategy(flag);
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    /**
     * 停止push服务
     */
    public void pushStop() {
        TcpManager.getInstance().pushStop();
    }

}
