package com.sf.gather;

import com.sf.gather.model.EventEntity;
import com.sf.gather.model.QueryModel;

import java.util.Map;

/**
 * Turns what happens in the app into events of one format (JSON or protobuf) and batches them
 * through its QueryModelCache.
 */
public interface EventMaker {

    EventEntity deviceInfo(boolean update);

    EventEntity errorInfo(boolean isFatal, Throwable error, String level, String pname, String purl);

    QueryModelCache getQueryModelCache();

    QueryModel makeSelfCountQuery(Map<String, String> property);

    EventEntity onAutoEventInfo(String page_url, String action_type, Map<String, String> param);

    EventEntity pageVisitInfo(boolean isFirst, String pname, String purl, String pref, Map<String, String> param);

    EventEntity recordEvent(String eventId, String type, String pageName, String pageUrl, Map<String, String> param);
}
