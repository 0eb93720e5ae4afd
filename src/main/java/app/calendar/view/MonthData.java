/*
 * Holds one page's year, 1-based month, wrapped neighbour month numbers and grid cells.
 */
package app.calendar.view;

import java.util.List;

/**
 * 月份数据，描述了某个月中，日历显示天数据的集合
 */
public class MonthData {
    public int year;
    public int month;
    public int prevMonth;
    public int nextMonth;
    public List<CalendarDay> days;


}
