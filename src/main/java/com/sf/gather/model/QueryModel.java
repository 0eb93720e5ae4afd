package com.sf.gather.model;

/**
 * One batch of events as stored in the database and posted in one request. type 0 is a batch of
 * events, type 1 the SDK's own count.
 */
public class QueryModel {
    public long id;
    public String appId;
    public long createTime;
    public String body;
    public String header;
    public long fromTime;
    public long toTime;
    public int count;
    public int type;

    public QueryModel() {
    }

    public QueryModel(String appId, long createTime, String body, String header, long fromTime, long toTime, int count) {
        this(appId, createTime, body, header, fromTime, toTime, count, 0);
    }

    public QueryModel(String appId, long createTime, String body, String header, long fromTime, long toTime, int count, int type) {
        this.appId = appId;
        this.createTime = createTime;
        this.body = body;
        this.header = header;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.count = count;
        this.type = type;
    }
}
