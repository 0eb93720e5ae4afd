/*
 * Carries one month page: year, 1-based month, both neighbouring month numbers and its grid cells.
 */
package calendar.range.grid;

import java.util.List;

/**
 * 单个月份的日历数据
 */
public class MonthData {
    public int year;
    public int month;
    public int prevMonth;
    public int nextMonth;
    public List<CalendarDay> days;
}
