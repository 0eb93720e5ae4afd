package com.sf.network.service;

/**
 * Push channel operations; TcpServiceWrapper implements each by forwarding it to SfPushService
 * through the bound IConnManager.
 */
public interface ITcpService {
    /**
     * 获取当前状态
     *
     * @return
     */
    boolean isStart();

    /***
     * 开启tcp通道
     */
    void startPush();

    /***
     * 关闭tcp通道
     */
    void stopPush();

    /***
     * 设置别名
     *
     * @param alias
     */
    void bindAlias(String alias);

    /***
     * 设置标签
     *
     * @param tags
     */
    void bindTags(String tags);

    /**
     * 确保消息送达
     *
     * @param msgId
     */
    void confirmMsg(long msgId);

    /**
     * 重连
     *
     * @param confHost
     */
    void reConn(String confHost);

    /**
     * 是否需要保活
     */
    void setKeepAlive(boolean isKeepAlive);

}
