/*
 * Base for caches that collect events into a QueryModel batch. fit adds an entity and returns a
 * finished batch or null, and closeOnce ends whatever is pending. SfGather calls both and sets the
 * batch limit through setMaxCount.
 */
package com.sf.gather;

import android.text.TextUtils;

import com.sf.gather.model.EventEntity;
import com.sf.gather.model.QueryModel;

import common.util.map.MapStringUtil;

import java.util.HashMap;

public abstract class QueryModelCache {
    public static final String TAG = "QueryModelCache";

    public HashMap<String,String> headers;
    public String headerStr;
    public long createTime;
    public long fromTime = -1;
    public long toTime = -1;
    public int count = 0;
    public int maxCount = 50;
    public String appId;

    public QueryModelCache(String appId) {
        this.appId = appId;
    }

    /**
     * A nonempty headerStr takes precedence; otherwise the headers map is converted to a string.
     */
    public String getHeader(){
        if(TextUtils.isEmpty(headerStr)){
            return MapStringUtil.mapToString(headers);
        }
        return headerStr;
    }

    public void setHeaderStr(String headerStr) {
        this.headerStr = headerStr;
    }

    public void setHeaders(HashMap<String,String> headers) {
        this.headers = headers;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public abstract QueryModel fit(EventEntity entity, boolean needFull);

    public abstract QueryModel closeOnce();
}
