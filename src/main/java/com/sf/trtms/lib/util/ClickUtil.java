package com.sf.trtms.lib.util;

import android.os.SystemClock;

/**
 * 点击事件工具类
 *
 */
public class ClickUtil {
    /**
     * 上一次点击时间
     */
    private static long sLastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000; // 默认延迟时间
    /**
     * -1 is the id used by every call without a button id, so those calls share one timer.
     */
    private static int sLastButtonId = -1;

    private ClickUtil() {
    }

    /**
     * 是否重复点击,默认延迟时间2秒
     *
     * @return 结果
     */
    public static boolean isMultipleClick() {
        return isMultipleClick(-1, MIN_CLICK_DELAY_TIME);
    }

    /**
     * 是否重复点击
     *
     * @param minClickDelayTime 最小点击间隔时间, 小于该时间视为重复点击
     * @return 结果
     */
    public static boolean isMultipleClick(long minClickDelayTime) {
        return isMultipleClick(-1, minClickDelayTime);
    }

    /**
     * 是否重复点击,默认延迟时间2秒
     *
     * @param buttonId 按键id
     * @return 结果
     */
    public static boolean isMultipleClick(int buttonId) {
        return isMultipleClick(buttonId, MIN_CLICK_DELAY_TIME);
    }

    /**
     * 是否重复点击
     *
     * @param buttonId          按键id
     * @param minClickDelayTime 最小点击间隔时间, 小于该时间视为重复点击
     * @return 结果
     */
    public static boolean isMultipleClick(int buttonId, long minClickDelayTime) {
        // uptimeMillis does not change when the wall clock is set, so clock changes cannot skew
        // the interval.
        long time = SystemClock.uptimeMillis();

        // A different id always passes and takes over the timer: tapping A then B at once both
        // return false.
        if (sLastButtonId == buttonId) {
            // 上次点击的时间大于0 并且间隔小于最小点击间隔时间
            if (sLastClickTime > 0 && time - sLastClickTime < minClickDelayTime) {
                return true;
            }
        }
        // Only accepted clicks update the time. With 2000 ms, taps at 0, 1500 and 2500 give false,
        // true, false.
        sLastClickTime = time;
        sLastButtonId = buttonId;
        return false;
    }

}
