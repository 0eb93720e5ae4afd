package com.sf.trtms.lib.widget.util;

import android.content.Context;

/**
 * Time spans in words.
 */
public class TimeUtil {
    private static final long[] UNIT_MS = {86400000L, 3600000L, 60000L, 1000L, 1L};
    private static final String[] UNIT_NAMES = {"天", "小时", "分钟", "秒", "毫秒"};

    /**
     * The time from millis to now in its largest units, at most precision of them (1 to 5: days,
     * hours, minutes, seconds, milliseconds), e.g. "1天2小时" for precision 2.
     */
    public static String getFitTimeSpanByNow(Context context, long millis, int precision) {
        long span = Math.abs(System.currentTimeMillis() - millis);
        precision = Math.min(Math.max(precision, 1), UNIT_MS.length);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < UNIT_MS.length && precision > 0; i++) {
            if (span >= UNIT_MS[i]) {
                long count = span / UNIT_MS[i];
                span -= count * UNIT_MS[i];
                builder.append(count).append(UNIT_NAMES[i]);
                precision--;
            } else if (builder.length() > 0) {
                precision--;
            }
        }
        return builder.length() == 0 ? "0" + UNIT_NAMES[UNIT_NAMES.length - 1] : builder.toString();
    }
}
