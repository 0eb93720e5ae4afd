/*
 * Chooses how each business push message is handled, switching from the immediate handler to the
 * one changeState returns when messages arrive in a burst. dispatch runs the congestion check only
 * while the delay strategy is on and no congestion has been reported. setIdle clears the counters
 * and the flag, then asks the current handler for its next state. All counters and settings live
 * in one shared instance, so they apply to every caller.
 */
package com.sf.trtms.lib.push;

import android.content.Context;

import app.push.delay.BusinessMessageHandler;

import com.sf.db.push.PushMsgBean;
import com.sf.trtms.lib.util.DateUtil;

/**
 * 业务消息调度
 */
public class BusinessMessageDispatcher {

    /**
     * 默认拥塞时间，1秒
     */
    private static final int DEFAULT_CONGESTION_TIME = 1000;

    /**
     * 默认拥塞消息个数，3条
     */
    private static final int DEFAULT_MAX_CONGESTION_MSG_COUNT = 3;

    private BusinessMessageHandler handler;

    private boolean useDelayStrategy;

    /**
     * Start of the current counting window; zero means no window is open yet.
     */
    private volatile long lastMsgArriveTime;

    /**
     * 当前是否拥塞
     */
    private volatile boolean isCongested;

    /**
     * 拥塞信息开始计数
     */
    private int congestionMsgCount;

    /**
     * 拥塞时间，毫秒
     */
    private long congestionTime;

    /**
     * 最大拥塞消息个数
     */
    private int maxCongestionMsgCount;


    public BusinessMessageDispatcher() {
        handler = DirectBusinessMessageHandler.getInstance();
        useDelayStrategy = true;
        congestionTime = DEFAULT_CONGESTION_TIME;
        maxCongestionMsgCount = DEFAULT_MAX_CONGESTION_MSG_COUNT;
    }

    public static final class BusinessMessageDispatcherHolder {

        public static final BusinessMessageDispatcher instance = new BusinessMessageDispatcher();

        public static BusinessMessageDispatcher getInstance(){
            return instance;
        }
    }

    public static BusinessMessageDispatcher getInstance(){
        return BusinessMessageDispatcherHolder.getInstance();
    }

    /**
     * 判断是否拥塞，最后一条消息到达的时间差，如果大于拥塞时间，则为非拥塞状态
     * 连续多条消息到达的时间差少于拥塞时间，则处于拥塞状态
     * @return ture  拥塞
     */
    private boolean isCongested(){
        long now = DateUtil.currentTimeMillis();
        if (lastMsgArriveTime == 0){
            lastMsgArriveTime = now;
        }
        if (now - lastMsgArriveTime <= congestionTime){
            // The counter is compared before it increments. With the defaults (3 messages, 1000
            // ms) the first message makes it 1, the second 2 and the third 3, and a fourth message
            // within the same window sees 3 == 3 and reports congestion. The window stays anchored
            // at the message that opened it rather than sliding.
            if (congestionMsgCount++ == maxCongestionMsgCount){
                return true;
            }
        } else {
            // The message that opens a new window counts as the first one.
            congestionMsgCount = 1;
            lastMsgArriveTime = now;
        }
        return false;
    }

    /**
     * 业务消息进行调度
     * @param msg
     */
    public void dispatch(Context context, PushMsgBean msg) {
        // Once congestion is reported no further checks run until setIdle clears the flag.
        if (useDelayStrategy && !isCongested){
            isCongested = isCongested();
            if (isCongested){
                handler = handler.changeState();
            }
        }
        handler.handle(context, msg);
    }

    /**
     * 设置拥塞的时长
     * @param time 毫秒
     */
    public void setCongestionTime(long time){
        this.congestionTime = time;
    }

    /**
     * 设置为最闲状态
     */
    public void setIdle(){
        congestionMsgCount = 0;
        lastMsgArriveTime = 0;
        isCongested = false;
        handler = handler.changeState();
    }

    /**
     * 设置最大阻塞消息的条数
     * @param count
     */
    public void setMaxCongestionMsgCount(int count){
        this.maxCongestionMsgCount = count;
    }

    /**
     * 是否启用延迟策略
     * @param flag
     */
    public void useDelayStrategy(boolean flag){
        this.useDelayStrategy = flag;
    }
}
