package com.sf.gather;

import android.os.Build;
import android.util.ArrayMap;

import com.sf.gather.log.DebugLoger;
import com.sf.gather.model.EventEntity;
import com.sf.gather.model.EventTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 处理事件
 */
public class EventTracker {
    private SfGather gather;
    private EventMaker eventMaker;
    private String preActivity;
    private String currentActivity;
    private EventTimer activityTimer;
    //访问页面的标注URL
    private String currentVisitUrl;
    private String preVisitUrl;

    private Map<String, EventTimer> eventTimerMap;

    public EventTracker(SfGather gather, EventMaker eventMaker) {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            // ArrayMap on API 19 and above, HashMap below.
            eventTimerMap = new ArrayMap<>();

        } else {
            eventTimerMap = new HashMap<>();
        }
        this.gather = gather;
        this.eventMaker = eventMaker;
    }

    public void setEventMaker(EventMaker eventMaker) {
        this.eventMaker = eventMaker;
    }

    /**
     * 处理事件
     * @param activityName activity名称
     * @param eventCode 事件码
     */
    public void onActivityLifeInfo(String activityName, String eventCode) {
        // Stays null for every event except Activity.onStop, which is the only one that carries a
        // duration.
        HashMap<String, String> maps = null;
        if ("Activity.onStart".equals(eventCode)) {
            currentActivity = activityName;
            // A start that finds a running timer keeps it; the activity left behind stops after
            // this start and restarts the timer then.
            if (activityTimer == null) {
                activityTimer = new EventTimer(TimeUnit.SECONDS);
            }
        } else if ("Activity.onStop".equals(eventCode)) {
            // A stop with no earlier start gets a fresh timer, so its duration is close to 0.
            if (activityTimer == null) {
                activityTimer = new EventTimer(TimeUnit.SECONDS);
            }
            preActivity=activityName;
            long duration = activityTimer.duration();
            //在这里只处理Activity的时候，附加持续时长
            maps = new HashMap<>();
            maps.put("duration",Long.toString(duration));
            // Restarts the timer at a stop that leaves a later started activity in front, so with
            // stops at t=10s and t=25s the second reports 15. The stop of the activity started
            // last leaves none, so the next start makes a fresh timer and time spent in the
            // background is not counted.
            activityTimer = activityName.equals(currentActivity) ? null : new EventTimer(TimeUnit.SECONDS);
        }

        DebugLoger.w("Tag.SfGather","onAutoEventInfo eventid="+eventCode+"; preActivity="+preActivity+"; currentActivity="+currentActivity);
        EventEntity eventEntity = eventMaker.onAutoEventInfo(activityName, eventCode, maps);
        gather.storeEvent(eventEntity);
    }

    /**
     * 根据传入参数统计
     * @param type
     * @param value
     * @param properties
     */
    public void onEventInfo(String type, String value, Map<String,String> properties){
        EventEntity eventEntity = eventMaker.onAutoEventInfo(type,value, properties);
        gather.storeEvent(eventEntity);
    }

    /**
     * 记录页面访问URL
     * @param webSite
     * @param startUrl
     * @param properties
     */
    public void onTrackVisit(String webSite, String startUrl, Map<String,String> properties){
        // Current moves to previous before being overwritten, so each visit event carries both the
        // new and the prior URL.
        preVisitUrl = currentVisitUrl;
        currentVisitUrl = startUrl;
        DebugLoger.w("Tag.SfGather","onTrackVisit>>>>> pageName="+webSite+"; preVisitUrl="+preVisitUrl+"; currentVisitUrl="+currentVisitUrl);
        EventEntity eventEntity = eventMaker.pageVisitInfo(false,webSite, currentVisitUrl, preVisitUrl, properties);
        gather.storeEvent(eventEntity);
    }

}
