/*
 * Integer codes for a cell's month: previous -1, current 0, next 1.
 */
package app.calendar.view;

/**
 * 日期分类：上月、本月、下月
 */
public class DayType {
    public static int PREV_MONTH = -1;

    public static int CURRENT_MONTH = 0;
    public static int NEXT_MONTH = 1;
}
