/*
 * One calendar grid cell: its date, whether it belongs to the shown month, flags for today and
 * selectability, and its selection state; toKey joins the year with the zero-padded month and day
 * into a lookup key.
 */
package calendar.range.grid;

import java.io.Serializable;

public class CalendarDay implements Serializable {
    public int year;
    public int month;
    public int day;
    public int dayType;
    public boolean today;

    //是否在日期范围内
    public boolean inRange;

    public DayState state = DayState.NOT;

    public static enum DayState {
        //无选中
        NOT,

        //中间选中
        IN,
        //头部选中
        HEAD,
        //后面选中
        TAIL,
        //单独选中
        SINGLE;
    }

    /**
     * Month 3 and day 5 become "03" and "05", so month and day always take two characters each.
     */
    public String toKey() {
        return this.year + this.getPaddedMonth() + this.getPaddedDay();
    }

    public String getPaddedDay() {
        return this.day < 10 ? "0" + this.day : "" + this.day;
    }

    public String getPaddedMonth() {
        return this.month < 10 ? "0" + this.month : "" + this.month;
    }

}
