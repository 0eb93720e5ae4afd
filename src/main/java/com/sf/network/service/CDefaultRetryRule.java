/*
 * Remembers the last alias, tags and push start or stop request so that retry() can resend them on
 * the ITcpClient given to the constructor. Each setter clears the state it conflicts with: a new
 * alias or new tags clear both push flags, a start clears the stop flag, and a stop clears the
 * start flag along with alias and tags. retry() resends the alias, then the tags, then at most one
 * of startPush or stopPush, each with a null callback.
 */
package com.sf.network.service;

import com.sf.network.ITcpClient;
import com.sf.utils.LogUtils;
import com.sf.utils.StringUtils;

/**
 * 重试规则
 */

public class CDefaultRetryRule {


    /**
     * 设置的别名
     */
    private String lastAlias;
    /**
     * 标签
     */
    private String lastTags;

    /**
     * 上次是否是开启推送的请求
     */
    private boolean isPushStartRequest;
    /**
     * 上次是否是停止推送的请求
     */
    private boolean isPushStopRequest;


    /**
     * 连接对象
     */
    private final ITcpClient tcpClient;


    /**-------------------
     *  构造
     */
    public CDefaultRetryRule(ITcpClient client) {
        this.tcpClient = client;
    }



    /**--------------------------------
     *           set注入 lastAlias
     */
    public void setLastAlias(String lastAlias) {
        this.lastAlias = lastAlias;
        // A new alias cancels any remembered push request, so the next retry() resends only the
        // alias and tags.
        this.isPushStartRequest = false;
        this.isPushStopRequest = false;
    }


    /**
     *  记录最后推送状态: 开启
     */
    public void setLastPushStartRequest(boolean pushStartRequest) {
        isPushStartRequest = pushStartRequest;
        isPushStopRequest = false;
    }

    /**
     *  记录最后推送状态：停止
     */
    public void setLastPushStopRequest(boolean pushStopRequest) {
        isPushStopRequest = pushStopRequest;
        isPushStartRequest = false;
        // Clearing alias and tags here means a retry() after a stop sends only stopPush.
        lastAlias = null;
        lastTags = null;
    }


    /**
     * 记录trags
     */
    public void setLastTags(String tags) {
        this.lastTags = tags;
        this.isPushStopRequest = false;
        this.isPushStartRequest = false;
    }



    /**-----------------------------------
     * 重试逻辑的，
     */
    public void retry() {
        LogUtils.d("StatusManager.retry，如果失败重试"
                        + " lastAlias="+lastAlias
                        + " lastTags="+lastTags
                        + " isPushStartRequest="+ isPushStartRequest
                        + " isPushStopRequest="+isPushStopRequest
        );
        // A null or empty alias is skipped, which covers the alias cleared by
        // setLastPushStopRequest.
        if(!StringUtils.isEmpty(lastAlias)){
            tcpClient.bindAlias(lastAlias, null);
        }
        if(!StringUtils.isEmpty(lastTags)){
            tcpClient.bindTags(lastTags, null);
        }
        // The setters never leave both flags true, so at most one of these two calls runs.
        if (isPushStartRequest) {
            tcpClient.startPush(null);
        } else if (isPushStopRequest) {
            tcpClient.stopPush(null);
        }
    }


}
