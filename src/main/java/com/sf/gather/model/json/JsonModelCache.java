/*
 * Collects serialized JSON events into a single array string. When the inherited maxCount is
 * reached or a close is forced, it wraps them in a batch QueryModel. fit appends while holding the
 * lock on propBuilder and calls closeOnce, which takes the same reentrant lock. closeOnce then
 * resets the count and buffer and splices the array into the batch header built by
 * JsonEventMaker.getBatchParam.
 */
package com.sf.gather.model.json;

import com.sf.gather.QueryModelCache;
import com.sf.gather.log.DebugLoger;
import com.sf.gather.model.EventEntity;
import com.sf.gather.model.QueryModel;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonModelCache extends QueryModelCache {

    private JsonEventMaker eventMaker;
    private StringBuilder propBuilder = new StringBuilder();
    private final static int BUFFER = 2048;

    public JsonModelCache(String appID, JsonEventMaker eventMaker) {
        super(appID);
        this.eventMaker = eventMaker;
    }

    @Override
    public QueryModel closeOnce() {
        synchronized (propBuilder) {
            // An empty cache yields null rather than an empty batch.
            if (count == 0) {
                return null;
            }
            propBuilder.append(']');
            String properties = propBuilder.toString();

            int batchCount = count;
            count = 0;
            propBuilder.setLength(0);

            // Only buffers that grew past 2048 chars are shrunk; smaller ones keep their capacity
            // for the next batch.
            if (propBuilder.capacity() > BUFFER) {
                propBuilder.trimToSize();//裁剪空间,释放内存
            }

            Map<String, Object> map = eventMaker.getBatchParam();
            map.put(JsonEventMaker.EVENT_ID, "batch");
            map.put(JsonEventMaker.EVENT_TYPE, "batch");
            //由json字符串拼接,自动消除类型转换
            map.put(JsonEventMaker.PROPERTIES, "%prop%");

            // The placeholder is serialized as a quoted string, and replacing it together with its
            // quotes drops in the raw array, so "properties":"%prop%" becomes
            // "properties":[{...},{...}].
            String json = JSON.toJSONString(map)
                    .replace("\"%prop%\"", properties);

            DebugLoger.d("QueryModelCache", "build count=" + batchCount);

            return new QueryModel(appId, createTime, json,
                    getHeader(), fromTime, toTime, batchCount);
        }

    }

    @Override
    public QueryModel fit(EventEntity event, boolean forceClose) {
        synchronized (propBuilder) {
            // The first event sets createTime to the current clock and fromTime to its own time;
            // toTime is then overwritten by each event. With maxCount 3, events A and B leave
            // "[A,B" open; C makes "[A,B,C", and closeOnce appends the closing bracket.
            if (count == 0) {//first
                createTime = System.currentTimeMillis();
                fromTime = event.createTime;
                propBuilder.append('[');
            } else {
                propBuilder.append(',');
            }

            propBuilder.append(event.data);
            ++count;

            toTime = event.createTime;

            if (count < maxCount && !forceClose) {
                return null;
            }

            return closeOnce();
        }
    }
}
