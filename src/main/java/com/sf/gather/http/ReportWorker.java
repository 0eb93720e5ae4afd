/*
 * Runs a periodic report loop on a dedicated handler thread. Each WHAT_REPORT message calls the
 * subclass's doReportInner, and if needNextDo agrees, posts the next one after reportInterval plus
 * reportIntervalUp. Subclasses set reportIntervalUp as backoff and use isIdleTime to confine
 * reporting to a configured window of hours.
 */
package com.sf.gather.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sf.gather.db.DBHelper;
import com.sf.gather.log.DebugLoger;
import com.sf.gather.utils.ThreadHandler;

import java.util.Calendar;

public abstract class ReportWorker implements Handler.Callback {

    private static final String TAG = "ReportWorker";

    public static final int WHAT_REPORT = 1;
    /**
     * Default base delay between ticks: 30 s.
     */
    private static final long REPORT_INTERVAL = 30 * 1 * 1000;
    /**
     * Default cap on the extra delay: 30 min.
     */
    private static final long MAX_REPORT_INTERVAL = 30 * 60 * 1000;

    public DBHelper dbHelper;
    public String appId;
    public long reportInterval = REPORT_INTERVAL;
    public long reportIntervalUp = 0;
    public long maxReportIntervalUp = MAX_REPORT_INTERVAL;
    /**
     * Set by the subclass's tryStartReport once the first tick has been posted.
     */
    public boolean isStart;
    public ThreadHandler threadHandler;
    public Context context;
    public OnReportListener onReportListener;

    /**
     * When false, ticks are consumed without work or rescheduling, so the loop ends.
     */
    private boolean reportAble;

    private int startHour;
    private int endHour;

    public ReportWorker(Context context, String appId, DBHelper dbHelper, boolean reportAble) {
        this.context = context;
        this.appId = appId;
        this.dbHelper = dbHelper;
        this.reportAble = reportAble;
        threadHandler = new ThreadHandler("ReportWorker-" + appId, this);
    }

    /**
     * Both bounds are inclusive.
     */
    private boolean inRange(int min, int max, int value) {
        return min <= value && value <= max;
    }

    private boolean isHour(int hour) {
        return inRange(0, 23, hour);
    }

    public abstract void doReportInner();

    public abstract boolean needNextDo();

    public int getEndHour() {
        return endHour;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public int getStartHour() {
        return startHour;
    }

    @Override
    public boolean handleMessage(Message msg) {
        //noinspection all
        if (msg.what == WHAT_REPORT) {
            DebugLoger.d(TAG, "doReportInner=" + reportAble + "; appId=" + appId);
            if (reportAble) {
                doReportInner();
                if (needNextDo()) {
                    threadHandler.sendEmptyMessageDelayed(WHAT_REPORT, reportInterval + reportIntervalUp);
                }
            }
        }
        // Returning false also lets the Handler's own handleMessage run.
        return false;
    }

    /**
     * Returns true when reporting may proceed, as doReportInner uses it. The default hours are 0
     * and 0, which are equal, so there is no window and the result is true. With 9 and 17, hours
     * 9–17 inclusive give true. With 22 and 6, the window wraps midnight: 22, 23 and 0–6 give
     * true.
     */
    public boolean isIdleTime() {
        boolean isForbidTime = true;
        int now = 0;
        if (isHour(startHour) && isHour(endHour) && startHour != endHour) {
            now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (startHour < endHour) {
                isForbidTime = inRange(startHour, endHour, now);
            } else {
                isForbidTime = inRange(startHour, 23, now) || inRange(0, endHour, now);
            }
        }
        if (!isForbidTime) {
            DebugLoger.d(TAG, "http forbid report: startHour=" + startHour + ", endHour=" + endHour + ", now=" + now);
        }
        return isForbidTime;
    }

    public boolean isReportAble() {
        return reportAble;
    }

    public void setMaxReportIntervalUp(long maxReportIntervalUp) {
        this.maxReportIntervalUp = maxReportIntervalUp;
    }

    public void setOnReportListener(OnReportListener onReportListener) {
        this.onReportListener = onReportListener;
    }

    public void setReportAble(boolean reportAble) {
        this.reportAble = reportAble;
    }

    public void setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
    }

    /**
     * Values are not checked. Hours outside 0–23, or equal hours, disable the window.
     */
    public void setWorkHour(int startHour, int endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public void shutdown() {
        threadHandler.shutdown();
    }

    public abstract void tryStartReport();

    /**
     * Receives the row's count and its toTime value.
     */
    public interface OnReportListener {

        void onEventReportAbnormal(int count, long targetDateLong);

        void onEventReportNormal(int count, long targetDateLong);
    }
}
