/*
 * Coordinates event collection for one app id: models go through a DaoImpl, made, saved and
 * reported totals are kept in preferences, and a ReportWorker is asked to upload. When this object
 * is the DAO's save listener, each flushed batch updates the saved total and starts a report
 * attempt. Report callbacks update the normal and abnormal totals. After a normal report more than
 * selfCountInterval past the last self count, a summary event of all totals is queued. Location,
 * user ids and counters are fields shared by these paths, and initPref loads the persisted ones
 * once.
 */
package com.sf.gather.gather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sf.commonlibrary.device.DeviceId;
import com.sf.gather.EventMaker;
import com.sf.gather.PrefManager;
import com.sf.gather.db.DBHelper;
import com.sf.gather.db.DaoImpl;
import com.sf.gather.http.ReportWorker;
import com.sf.gather.log.DebugLoger;
import com.sf.gather.model.QueryModel;
import com.sf.gather.utils.DeviceUtils;
import com.sf.gather.utils.ThreadHandler;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Gather implements Handler.Callback, DaoImpl.OnSaveListener, ReportWorker.OnReportListener {

    private static final String TAG = "Gather";

    public static volatile boolean hasError = false;

    public static final int WHAT_FLUSH = 1;
    public EventMaker eventMaker;
    public DaoImpl dao;
    public Context context;
    public String appId;
    public String secretCode;
    public String deviceId;

    public boolean storeAble = true;
    public ReportWorker reportWorker;
    public ThreadHandler threadHandler;

    private double latitude = -1d;
    private double longitude = -1d;
    private String uid = null;
    private String secUid = null;
    private String loginType = null;

    /**
     * Running totals loaded from preferences in initPref and written back after each change so
     * they survive restarts; they stay null until initPref runs.
     */
    public AtomicInteger totalMakeEvent;
    public AtomicInteger totalSaveEvent;
    public AtomicInteger totalReportNormalEvent;
    public AtomicInteger totalReportAbnormalEvent;
    private long lastSelfCountTime;
    public boolean doSelfCount = true;
    /**
     * Defaults to 24 hours in milliseconds.
     */
    public Long selfCountInterval = 24 * 60 * 60 * 1000L;
    public PrefManager prefManager;
    public boolean uncatchAble = false;

    public Gather() {
    }

    /**
     * Sends WHAT_FLUSH through threadHandler, whose callback is this object, so handleMessage
     * performs the flushAll.
     */
    public void flushAsync() {
        threadHandler.sendEmptyMessage(WHAT_FLUSH);
    }

    /**
     * Runs flushAll on the calling thread and returns after the insert.
     */
    public void flushSync() {
        dao.flushAll();
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    public DaoImpl getDao() {
        return dao;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public double[] getLocation() {
        return new double[]{latitude, longitude};
    }

    public String getLoginType() {
        return loginType;
    }

    public ReportWorker getReportWorker() {
        return reportWorker;
    }

    public String getSecUid() {
        return secUid;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == WHAT_FLUSH) {
            dao.flushAll();
        }
        return false;
    }

    public void initPref() {
        totalMakeEvent = new AtomicInteger(prefManager.getInt("total_make_event"));
        totalSaveEvent = new AtomicInteger(prefManager.getInt("total_save_event"));
        totalReportNormalEvent = new AtomicInteger(prefManager.getInt("total_report_normal_event"));
        totalReportAbnormalEvent = new AtomicInteger(prefManager.getInt("total_report_abnormal_event"));
        // The current time is passed as the fallback, so on a first run the first self count waits
        // a full selfCountInterval.
        lastSelfCountTime = prefManager.getLong("self_count_last_time", System.currentTimeMillis());

        double[] location = new double[]{-1, -1};
        String savedLocation = prefManager.getLocation();
        // An empty or "-1,-1" saved value means no location was stored, so DeviceUtils is asked
        // instead.
        if (TextUtils.isEmpty(savedLocation) || "-1,-1".equals(savedLocation)) {
            location = DeviceUtils.getLocation(context);
        } else {
            String[] split = savedLocation.split(",");
            if (split.length != 2) {
                location = DeviceUtils.getLocation(context);
            } else {
                // Each part is parsed on its own and a failing one keeps -1, so "31.2,abc" gives
                // latitude 31.2 and longitude -1.
                for (int i = 0; i < split.length; i++) {
                    try {
                        location[i] = Double.valueOf(split[i]);
                    } catch (Exception e) {
                        DebugLoger.e(TAG, "", e);
                    }
                }
            }
        }
        latitude = location[0];
        longitude = location[1];
    }

    public boolean isDoSelfCount() {
        return doSelfCount;
    }

    public boolean isStoreAble() {
        return storeAble;
    }

    @Override
    public void onEventReportAbnormal(int abnormal, long lastSuccessTime) {
        // An abnormal report also moves the self-count clock to lastSuccessTime, which pushes back
        // the next summary event.
        lastSelfCountTime = lastSuccessTime;
        prefManager.setLongApply("self_count_last_time", lastSelfCountTime);
        prefManager.setIntApply("total_report_abnormal_event", totalReportAbnormalEvent.addAndGet(abnormal));
    }

    @Override
    public void onEventReportNormal(int normal, long lastSuccessTime) {
        prefManager.setIntApply("total_report_normal_event", totalReportNormalEvent.addAndGet(normal));
        // With the default interval, a success more than 86,400,000 ms after the last self count
        // triggers the summary; the clock moves even when eventMaker is null, so that window
        // produces no summary.
        if (doSelfCount && lastSuccessTime - this.lastSelfCountTime > selfCountInterval) {
            if (eventMaker != null) {
                HashMap<String, String> param = new HashMap<>(4);
                param.put("total_make_event", totalMakeEvent.toString());
                param.put("total_save_event", totalSaveEvent.toString());
                param.put("total_report_normal_event", totalReportNormalEvent.toString());
                param.put("total_report_abnormal_event", totalReportAbnormalEvent.toString());
                param.put("self_count_last_time", Long.toString(lastSuccessTime));
                QueryModel countQueryModel = eventMaker.makeSelfCountQuery(param);
                // Saved straight through the DAO, so the summary is queued even when storeAble is
                // false.
                dao.save(countQueryModel);
            }
            lastSelfCountTime = lastSuccessTime;
            prefManager.setLongApply("self_count_last_time", lastSelfCountTime);
        }
    }

    @Override
    public void onEventSaveToDb(int save) {
        // Receives the count dbHelper.insert returned for a flushed batch; every such callback
        // also starts a report attempt.
        prefManager.setIntApply("total_save_event", totalSaveEvent.addAndGet(save));
        if (reportWorker != null) {
            DebugLoger.d(TAG, "onEventSaveToDb-tryReport");
            reportWorker.tryStartReport();
        }
    }

    public void recordEventMake() {
        prefManager.setIntApply("total_make_event", totalMakeEvent.incrementAndGet());
    }

    public void save(QueryModel queryModel, boolean startReport) {
        // When storeAble is false the model is dropped with no log and no count.
        if (storeAble) {
            dao.save(queryModel);
            if (reportWorker != null && startReport) {
                DebugLoger.d(TAG, "save-tryReport");
                reportWorker.tryStartReport();
            }
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDoSelfCount(boolean doSelfCount) {
        this.doSelfCount = doSelfCount;
    }

    public void setEventMaker(EventMaker eventMaker) {
        this.eventMaker = eventMaker;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        prefManager.setLocation(latitude, longitude);
    }

    public void setMaxCache(int maxCacheEventModelSize) {
        dao.setMaxCache(maxCacheEventModelSize);
    }

    public void setReportWorker(ReportWorker reportWorker) {
        // Clears the listener on the previous worker before this object is attached to the new
        // one.
        if (this.reportWorker != null) {
            this.reportWorker.setOnReportListener(null);
        }
        this.reportWorker = reportWorker;
        this.reportWorker.setOnReportListener(this);
    }

    public void setSelfCountInterval(long selfCountInterval) {
        this.selfCountInterval = selfCountInterval;
    }

    public void setStoreAble(boolean storeAble) {
        this.storeAble = storeAble;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void shutdown() {
        reportWorker.shutdown();
        dao.shutdown();
    }

    public String getVersion() {
        return "3.1.1";
    }

    public Gather(Context context, String appId, String secretCode) {
        // Any thread other than the main one gets a RuntimeException before a field is set.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("SfGather is must run in MainThread");
        }
        this.appId = appId;
        this.secretCode = secretCode;
        this.context = context.getApplicationContext();
        prefManager = new PrefManager(context.getApplicationContext(), appId);
        // initPref reads prefManager and context, so both must be assigned before this call.
        initPref();
        threadHandler = new ThreadHandler("Gather-" + appId, this);
    }

    public Gather(Context context, String appId, String secretCode, ReportWorker reportWorker, DBHelper dbHelper) {
        this(context, appId, secretCode);
        deviceId = DeviceId.getDeviceId(context.getApplicationContext());
        // Assigned directly, so unlike setReportWorker no report listener is registered here, and
        // the new DaoImpl has no save listener until one is set.
        this.reportWorker = reportWorker;
        this.dao = new DaoImpl(dbHelper);
    }

    public void setUid(String uid, String loginType) {
        this.uid = uid;
        this.loginType = loginType;
    }

    public void setUid(String uid, String loginType, String secUid) {
        this.uid = uid;
        this.secUid = secUid;
        this.loginType = loginType;
    }

    public static final String ANDROID = "android";
}
