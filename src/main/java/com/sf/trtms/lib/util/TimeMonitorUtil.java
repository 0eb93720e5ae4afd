package com.sf.trtms.lib.util;

import android.util.Log;

import java.util.HashMap;

/**
 * 计时工具类
 *
 */
public class TimeMonitorUtil {
    /**
     * Shared static map with no synchronization. It holds one pending start per tag, so a second
     * start() overwrites the first.
     */
    private static HashMap<String, Long> sTimeMap = new HashMap<>();

    private static final String TAG = "TimeMonitorUtil";

    private TimeMonitorUtil() {
    }

    /**
     * 清除历史记录
     */
    public static void clear() {
        sTimeMap.clear();
    }

    /**
     * 结束计时（ms) 使用手册：
     * <pre>
     * TimeMonitorUtil.start("onCreate");
     * new Handler().postDelayed(new Runnable() {
     * public void run() {
     * TimeMonitorUtil.end("onCreate");  // 调用end()后 打印， onCreate 耗时 1000 ms
     * }
     * }, 1000);
     * </pre>
     *
     * @param tag
     */
    public static void end(String tag) {
        // The clock is read before the map lookup so the lookup is not counted. This is wall-clock
        // time, so clock changes skew the result.
        long endTime = System.currentTimeMillis();
        Long startTime = sTimeMap.get(tag);
        if (startTime == null) {
            Log.d(TAG, "调用 end 方法之前，先调用 start 方法");
            return;
        }
        Log.d(TAG, String.format("%s 耗时 %s ms", tag, (endTime - startTime)));
        // Removing the entry pairs each start with one end; a second end() only logs the warning.
        sTimeMap.remove(tag);
    }

    /**
     * 开始计时 需要和 {@link #end(String)} 方法一起使用
     *
     * @param tag 标签
     */
    public static void start(String tag) {
        long startTime = System.currentTimeMillis();
        sTimeMap.put(tag, startTime);
    }
}
