/*
 * Finds how many days a given month has, using java.util.Calendar.
 */
package com.sf.trtms.component.tocwallet.util;

import java.util.Calendar;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    /**
     * Days in the month; month counts from 1.
     */
    public static int getDayCountOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so no stray fields remain; month - 1 is needed because
        // Calendar months start at 0, so month 2 of a leap year gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
