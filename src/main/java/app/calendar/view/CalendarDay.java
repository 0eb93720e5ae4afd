/*
 * Holds one grid cell's date (1-based month), its flags and DayType code, and builds a date key of
 * the unpadded year followed by two-digit month and day.
 */
package app.calendar.view;

import java.io.Serializable;

/**
 * 日历数据，描述了日历中的某一天的数据
 */
public class CalendarDay implements Serializable {
    public int year;
    public int month;
    public int day;
    public boolean enabled;
    public boolean today;
    /**
     * 类型 {@link DayType}
     */
    public int type;

    public boolean selected;


    /**
     * Example: year 2000, month 3, day 7 gives "20000307"; padding only adds a zero below 10.
     */
    public String getDateKey() {
        return year + getMonthString() + getDayString();
    }

    public String getDayString() {
        if (day < 10) {
            return "0" + day;
        }
        return day + "";
    }

    public String getMonthString() {
        if (month < 10) {
            return "0" + month;
        }
        return month + "";
    }


}
