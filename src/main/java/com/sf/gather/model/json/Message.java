package com.sf.gather.model.json;

import java.util.HashMap;
import java.util.Map;

/**
 * One event as JSON (fastjson writes the public fields under these names; null fields are left
 * out).
 */
public class Message {
    public String app_key;
    public String app_id;
    public String device_id;
    public String platform;
    public String uid;
    public String sec_uid;
    public String login_type;
    public long time;
    public double latitude;
    public double longitude;
    public String carrier;
    public String net_type;
    public String event_id;
    public String type;
    public String page_name;
    public String page_url;
    public String page_ref;
    public String error_log;
    public String error_level;
    public String app_v;
    public String sdk;
    public String sdk_v;
    public String manu;
    public String model;
    public String os;
    public String os_v;
    public Integer s_h;
    public Integer s_w;
    public Map<String, String> properties;

    /**
     * Entries with an empty key or value are dropped; a null or empty map leaves properties unset.
     */
    public void setProperties(Map<String, String> param) {
        if (param == null || param.isEmpty()) {
            return;
        }
        Map<String, String> props = new HashMap<>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (entry.getKey() != null && !entry.getKey().isEmpty()
                    && entry.getValue() != null && !entry.getValue().isEmpty()) {
                props.put(entry.getKey(), entry.getValue());
            }
        }
        properties = props;
    }
}
