package com.sf.gather.model;

/**
 * One encoded event, waiting to be batched.
 */
public class EventEntity {
    public String appId;
    public String data;
    public long createTime;

    public EventEntity(String appId, String data, long createTime) {
        this.appId = appId;
        this.data = data;
        this.createTime = createTime;
    }
}
