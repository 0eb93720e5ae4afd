/*
 * Turns analytics events into fastjson-serialized Message records wrapped in EventEntity objects,
 * and supplies the header fields for batches. Every event builder starts from getCommonParam for
 * the shared per-event fields, then sets its event id, type, page data and properties before
 * serializing. The JsonModelCache built in the constructor gets this maker and calls getBatchParam
 * when it closes a batch. makeSelfCountQuery bypasses that cache and emits a one-event query
 * directly.
 */
package com.sf.gather.model.json;

import android.os.Build;
import android.util.Pair;

import com.sf.gather.EventMaker;
import com.sf.gather.QueryModelCache;
import com.sf.gather.gather.Gather;
import com.sf.gather.model.EventEntity;
import com.sf.gather.model.QueryModel;
import com.sf.gather.utils.AppUtils;
import com.sf.gather.utils.DeviceUtils;
import com.sf.gather.utils.NetworkUtils;
import com.sf.gather.utils.SecurityUtils;

import com.alibaba.fastjson.JSON;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class JsonEventMaker implements EventMaker {

    public static final String APP_KEY = "app_key";
    public static final String APP_ID = "app_id";
    public static final String DEVICE_ID = "device_id";
    public static final String PLATFORM = "platform";
    public static final String UID = "uid";
    public static final String TIME = "time";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_TYPE = "type";
    public static final String PROPERTIES = "properties";
    /**
     * Read once at construction and reused in every device-info block.
     */
    private final String appVersion;

    private Gather gather;
    private QueryModelCache queryModelCache;

    public JsonEventMaker(Gather gather) {
        this.gather = gather;
        this.appVersion = AppUtils.getAppVersion(gather.getContext());
        queryModelCache = new JsonModelCache(gather.getAppId(), this);
    }


    /**
     * The salted app_key is computed from the same timestamp that is stored in time, so key and
     * recorded time come from one clock reading. The location array from gather must hold at least
     * two entries, latitude then longitude.
     */
    private Message getCommonParam() {
        Message message = new Message();
        long time = System.currentTimeMillis();

        message.app_key = SecurityUtils.salty_md5(time, gather);
        message.uid = gather.getUid();
        message.sec_uid = gather.getSecUid();
        message.login_type = gather.getLoginType();
        message.time = time;
        double loc[] = gather.getLocation();
        message.latitude = loc[0];
        message.longitude = loc[1];
        message.carrier = NetworkUtils.getCarrier(gather.getContext());
        message.net_type = NetworkUtils.getNetworkType(gather.getContext());
        return message;
    }

    /**
     * true marks an app update and false a fresh install; event id and type carry the same word.
     */
    @Override
    public EventEntity deviceInfo(boolean update) {
        Message message = getCommonParam();
        if (update) {
            message.event_id = "update";
            message.type = "update";
        } else {
            message.event_id = "install";
            message.type = "install";
        }

        return new EventEntity(gather.getAppId(), JSON.toJSONString(message), message.time);
    }

    /**
     * Fatal and non-fatal errors share type error and differ only in event_id. error must not be
     * null, because its full stack trace is printed into error_log.
     */
    @Override
    public EventEntity errorInfo(boolean isFatal, Throwable error, String level, String pname, String purl) {
        Message message = getCommonParam();
        message.event_id = isFatal ? "fatal" : "error";
        message.type = "error";
        message.page_name = pname;
        message.page_url = purl;

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        error.printStackTrace(pw);
        message.error_log = sw.toString();
        message.error_level = level;

        return new EventEntity(gather.getAppId(), JSON.toJSONString(message), message.time);
    }

    /**
     * Header for a batch envelope, returned as a mutable map so JsonModelCache can add event id,
     * type and properties before serializing. It takes its own timestamp, so the batch key is
     * computed separately from the keys of the events inside.
     */
    public Map<String, Object> getBatchParam() {
        long time = System.currentTimeMillis();
        Map<String, Object> param = new HashMap<>();
        param.put(APP_ID, gather.getAppId());
        param.put(APP_KEY, SecurityUtils.salty_md5(time, gather));
        param.put(PLATFORM, "android");
        //可空
        param.put(UID, gather.getUid());
        param.put(DEVICE_ID, gather.getDeviceId());
        param.put(TIME, time);
        addDeviceInfo(param);
        return param;
    }

    @Override
    public QueryModelCache getQueryModelCache() {
        return queryModelCache;
    }

    /**
     * Builds a one-event query outside the batch cache. Unlike the other events, this message
     * carries app_id, device_id, platform and the device block itself. The message time fills
     * every time argument of the QueryModel, and both trailing ints are 1.
     */
    @Override
    public QueryModel makeSelfCountQuery(Map<String, String> property) {
        Message message = getCommonParam();

        message.app_id = gather.getAppId();
        message.device_id = gather.getDeviceId();
        message.platform = "android";

        message.event_id = "self_count";
        message.type = "event";
        addDeviceInfo(message);

        message.setProperties(property);

        return new QueryModel(gather.getAppId(), message.time,
                JSON.toJSONString(message),
                queryModelCache.getHeader(), message.time,
                message.time, 1, 1);
    }

    /**
     * action_type becomes the event id, while the type is fixed to event.
     */
    @Override
    public EventEntity onAutoEventInfo(String page_url, String action_type, Map<String, String> param) {
        Message message = getCommonParam();
        message.event_id = action_type;
        message.type = "event";
        message.page_url = page_url;
        message.setProperties(param);

        return new EventEntity(gather.getAppId(), JSON.toJSONString(message), message.time);
    }

    /**
     * The first visit is recorded as app_start and later ones as view_page; pref is stored as
     * page_ref.
     */
    @Override
    public EventEntity pageVisitInfo(boolean isFirst, String pname, String purl, String pref, Map<String, String> param) {
        Message message = getCommonParam();
        message.event_id = isFirst ? "app_start" : "view_page";
        message.type = "event";
        message.page_name = pname;
        message.page_url = purl;
        message.page_ref = pref;
        message.setProperties(param);

        return new EventEntity(gather.getAppId(), JSON.toJSONString(message), message.time);
    }

    /**
     * Generic path in which the caller chooses both the event id and the type.
     */
    @Override
    public EventEntity recordEvent(String eventId, String type, String pageName, String pageUrl, Map<String, String> param) {
        Message message = getCommonParam();
        message.event_id = eventId;
        message.type = type;
        message.page_name = pageName;
        message.page_url = pageUrl;
        message.setProperties(param);

        return new EventEntity(gather.getAppId(), JSON.toJSONString(message), message.time);
    }

    /**
     * Map form of the device block used for batch headers. The screen Pair is read as width first
     * and height second, so s_w takes first and s_h takes second.
     */
    private void addDeviceInfo(Map<String, Object> param) {
        param.put("app_v", appVersion);
        param.put("sdk", "android");
        param.put("sdk_v", "3.1.1");
        param.put("manu", Build.MANUFACTURER);
        param.put("model", Build.MODEL);
        param.put("os", "android");
        param.put("os_v", Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE);
        Pair<Integer, Integer> size = DeviceUtils.getScreenRealSize(gather.getContext());
        param.put("s_h", size.second);
        param.put("s_w", size.first);
    }

    /**
     * Sets the same fields as the map overload, but on a single Message for the self-count query,
     * so a device field added to one should be added to both.
     */
    private void addDeviceInfo(Message message) {
        message.app_v = appVersion;
        message.sdk = "android";
        message.sdk_v = "3.1.1";
        message.manu = Build.MANUFACTURER;
        message.model = Build.MODEL;
        message.os = "android";
        message.os_v = Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
        Pair<Integer, Integer> screenRealSize = DeviceUtils.getScreenRealSize(gather.getContext());
        message.s_h = screenRealSize.second;
        message.s_w = screenRealSize.first;
    }
}
