/*
 * Produces the same kinds of events as the JSON maker but as protobuf Message objects, each
 * serialized and Base64-encoded into the EventEntity data string. getCommonParam starts every
 * builder with key, time, identity, location and network fields. Each event method then adds its
 * id, type, page fields and properties, skipping empty values. Batch headers use the Messages
 * envelope filled by getBatchParam, which makeSelfCountQuery also uses to wrap a single message.
 */
package com.sf.gather.model.prob;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.sf.gather.EventMaker;
import com.sf.gather.QueryModelCache;
import com.sf.gather.gather.Gather;
import com.sf.gather.model.EventEntity;
import com.sf.gather.model.QueryModel;
import com.sf.gather.utils.AppUtils;
import com.sf.gather.utils.DeviceUtils;
import com.sf.gather.utils.NetworkUtils;
import com.sf.gather.utils.SecurityUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class ProbEventMaker implements EventMaker {

    private final String appVersion;

    private Gather gather;
    private QueryModelCache queryModelCache;

    public ProbEventMaker(Gather gather) {
        this.gather = gather;
        this.appVersion = AppUtils.getAppVersion(gather.getContext());
        queryModelCache = new ProbModelCache(gather.getAppId(), this);
    }


    /**
     * The app_key is derived from the same timestamp stored in time. Optional strings are set only
     * when non-empty, because generated protobuf setters throw on null and an unset string field
     * already reads back as empty.
     */
    private MessageOuterClass.Message.Builder getCommonParam() {
        MessageOuterClass.Message.Builder message = MessageOuterClass.Message.newBuilder();
        long time = System.currentTimeMillis();

        message.setAppKey(SecurityUtils.salty_md5(time, gather));

        String uid = gather.getUid();
        if (!TextUtils.isEmpty(uid)) {
            message.setUid(uid);
        }

        String loginType = gather.getLoginType();
        if (!TextUtils.isEmpty(loginType)) {
            message.setLoginType(loginType);
        }

        String secUid = gather.getSecUid();
        if (!TextUtils.isEmpty(secUid)) {
            message.setSecUid(secUid);
        }

        message.setTime(time);
        // loc must hold at least two entries, latitude then longitude.
        double loc[] = gather.getLocation();
        message.setLatitude(loc[0]);
        message.setLongitude(loc[1]);
        message.setCarrier(NetworkUtils.getCarrier(gather.getContext()));
        message.setNetType(NetworkUtils.getNetworkType(gather.getContext()));
        return message;
    }

    /**
     * true records an update and false an install, with event id and type equal.
     */
    @Override
    public EventEntity deviceInfo(boolean update) {
        MessageOuterClass.Message.Builder message = getCommonParam();
        if (update) {
            message.setEventId("update");
            message.setType("update");
        } else {
            message.setEventId("install");
            message.setType("install");
        }

        return new EventEntity(gather.getAppId(), encodeToStr(message.build()), message.getTime());
    }

    /**
     * Fatal and non-fatal errors differ only in event_id. error must not be null, because its
     * stack trace is printed. Page name, url, log and level are each set only when non-empty.
     */
    @Override
    public EventEntity errorInfo(boolean isFatal, Throwable error, String level, String pname, String purl) {
        MessageOuterClass.Message.Builder message = getCommonParam();
        message.setEventId(isFatal ? "fatal" : "error");
        message.setType("error");
        if (!TextUtils.isEmpty(pname)) {
            message.setPageName(pname);
        }

        if (!TextUtils.isEmpty(purl)) {
            message.setPageUrl(purl);
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        error.printStackTrace(pw);
        String errorLog = sw.toString();

        if (!TextUtils.isEmpty(errorLog)) {
            message.setErrorLog(errorLog);
        }

        if (!TextUtils.isEmpty(level)) {
            message.setErrorLevel(level);
        }

        return new EventEntity(gather.getAppId(), encodeToStr(message.build()), message.getTime());
    }

    /**
     * Batch envelope with its own timestamp and key plus the device block; in this format device
     * fields are set only on the envelope, never on a single Message.
     */
    public MessageOuterClass.Messages.Builder getBatchParam() {
        MessageOuterClass.Messages.Builder param = MessageOuterClass.Messages.newBuilder();
        long time = System.currentTimeMillis();
        param.setAppId(gather.getAppId());
        param.setAppKey(SecurityUtils.salty_md5(time, gather));
        param.setPlatform("android");
        //可空
        String uid = gather.getUid();
        if (!TextUtils.isEmpty(uid)) {
            param.setUid(uid);
        }

        param.setDeviceId(gather.getDeviceId());
        param.setTime(time);
        addDeviceInfo(param);
        return param;
    }

    @Override
    public QueryModelCache getQueryModelCache() {
        return queryModelCache;
    }

    /**
     * Wraps one self_count message in a batch envelope. The message time fills every time argument
     * of the QueryModel, and both trailing ints are 1. property is iterated without any check, so
     * it must be non-null and hold non-null keys and values.
     */
    @Override
    public QueryModel makeSelfCountQuery(Map<String, String> property) {
        MessageOuterClass.Message.Builder builder = getCommonParam();
        builder.setEventId("self_count");
        builder.setType("event");
        // Read before build so that the query's times equal the message's own time.
        long time = builder.getTime();
        for (Map.Entry<String, String> entry : property.entrySet()) {
            builder.putProperties(entry.getKey(), entry.getValue());
        }

        MessageOuterClass.Message message = builder.build();

        MessageOuterClass.Messages.Builder messageBuilder = getBatchParam();
        messageBuilder.setEventId("batch");
        messageBuilder.setType("batch");
        messageBuilder.addProperties(message);
        MessageOuterClass.Messages messages = messageBuilder.build();

        return new QueryModel(gather.getAppId(), time, encodeToStr(messages),
                queryModelCache.getHeader(),
                time, time, 1, 1);
    }

    /**
     * action_type becomes the event id; page_url is set only when non-empty.
     */
    @Override
    public EventEntity onAutoEventInfo(String page_url, String action_type, Map<String, String> param) {
        MessageOuterClass.Message.Builder message = getCommonParam();
        message.setEventId(action_type);
        message.setType("event");

        if (!TextUtils.isEmpty(page_url)) {
            message.setPageUrl(page_url);
        }

        // Null or empty maps are skipped, and entries with an empty key or value are dropped,
        // since protobuf map puts reject null.
        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    message.putProperties(entry.getKey(), entry.getValue());
                }
            }
        }

        return new EventEntity(gather.getAppId(), encodeToStr(message.build()), message.getTime());
    }

    /**
     * First visits become app_start and later ones view_page; pname, purl and pref are each set
     * only when non-empty.
     */
    @Override
    public EventEntity pageVisitInfo(boolean isFirst, String pname, String purl, String pref, Map<String, String> param) {
        MessageOuterClass.Message.Builder message = getCommonParam();
        message.setEventId(isFirst ? "app_start" : "view_page");
        message.setType("event");
        if (!TextUtils.isEmpty(pname)) {
            message.setPageName(pname);
        }
        if (!TextUtils.isEmpty(purl)) {
            message.setPageUrl(purl);
        }
        if (!TextUtils.isEmpty(pref)) {
            message.setPageRef(pref);
        }

        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    message.putProperties(entry.getKey(), entry.getValue());
                }
            }
        }

        return new EventEntity(gather.getAppId(), encodeToStr(message.build()), message.getTime());
    }

    /**
     * The caller picks the event id and type; these are set without a check, so they must be
     * non-null for the protobuf setters.
     */
    @Override
    public EventEntity recordEvent(String eventId, String type, String pageName, String pageUrl, Map<String, String> param) {
        MessageOuterClass.Message.Builder message = getCommonParam();
        message.setEventId(eventId);
        message.setType(type);
        if (!TextUtils.isEmpty(pageName)) {
            message.setPageName(pageName);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            message.setPageUrl(pageUrl);
        }

        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    message.putProperties(entry.getKey(), entry.getValue());
                }
            }
        }

        return new EventEntity(gather.getAppId(), encodeToStr(message.build()),
                message.getTime());
    }

    /**
     * The screen Pair is taken as width first and height second, so s_w comes from first and s_h
     * from second.
     */
    private void addDeviceInfo(MessageOuterClass.Messages.Builder messageBuilder) {
        messageBuilder.setAppV(appVersion);
        messageBuilder.setSdk("android");
        messageBuilder.setSdkV("3.1.1");
        messageBuilder.setManu(Build.MANUFACTURER);
        messageBuilder.setModel(Build.MODEL);
        messageBuilder.setOs("android");
        messageBuilder.setOsV(Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE);
        Pair<Integer, Integer> screenRealSize = DeviceUtils.getScreenRealSize(gather.getContext());
        messageBuilder.setSH(screenRealSize.second);
        messageBuilder.setSW(screenRealSize.first);
    }

    /**
     * Base64.DEFAULT wraps the output into lines and ends it with a newline. decodeToBytes uses
     * the same flag to reverse it.
     */
    public static String encodeToStr(AbstractMessageLite message) {
        return Base64.encodeToString(message.toByteArray(), Base64.DEFAULT);
    }

    public static byte[] decodeToBytes(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    /**
     * Same encoding applied to a raw ByteString payload.
     */
    public static String encodeToStr(ByteString string) {
        return Base64.encodeToString(string.toByteArray(), Base64.DEFAULT);
    }
}
