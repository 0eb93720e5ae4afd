/*
 * Feeds a ViewPager with month pages over a virtual range of 1000 positions, where 500 is the
 * current month and every other position is a month offset from it. Only four CalendarPageView
 * instances exist, reused by position modulo 4; pagePositions records which position each one
 * shows so destroyItem leaves a reassigned view alone. Month data is built lazily by
 * buildMonthData and kept in monthCache by position, and refreshMonthSelection rewrites its
 * enabled, today and selected flags in place when a page is revisited or the selection changes.
 * One selectedDay is shared by all months; a tap reaches onDaySelected, which refreshes the
 * current and neighbouring pages and notifies DateChangeListeners.
 */
package app.calendar.view;

import android.content.Context;
import android.util.MonthDisplayHelper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.solrodor.ferryman.lib.commonui.calender.SFCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 日历页面的适配器，一份数据，多页显示
 */
public class CalendarPagerAdapter extends PagerAdapter implements CalendarPageView.DayListener{

    /**
     * 保存月份数据的数据源
     */
    public SparseArray<MonthData> monthCache;

    /**
     * 当前页面的position
     */
    public int currentPosition = 500;

    /**
     * 该页面中缓存的当前选中的日期值
     */
    public CalendarDay selectedDay;

    /**
     * Lower bound in epoch milliseconds, compared with the local midnight of each day; -1 turns
     * the bound off.
     */
    public long minDate = -1;

    /**
     * Upper bound in the same units; a day passes while its midnight is not after it, so a bound
     * at a day's midnight still allows that day.
     */
    public long maxDate = -1;


    /**
     * Today's date with a 1-based month, filled the first time any field is 0 and kept afterwards,
     * so "today" stays fixed for the adapter's life.
     */
    public int todayYear = 0;
    public int todayMonth = 0;
    public int todayDay = 0;

    /**
     * 日历 View 管理器
     */
    public SFCalendarView calendarView;

    /**
     * 当前页面的View集合
     */
    public List<CalendarPageView> pageViews;

    /**
     * 每个共享View当前显示的页面位置，-1 表示未显示
     */
    private final int[] pagePositions = {-1, -1, -1, -1};


    public Context context;

    /********************************调用者注册的接口*************************************/
    public interface DateChangeListener {
        void onDateChanged(int year, int month, int day);

        void onCleared();
    }

    /**
     * Notified in list order by notifyDateListeners; duplicates are not filtered.
     */
    public List<DateChangeListener> listeners = new ArrayList<>();

    /**
     * Creates the four shared pages up front and registers this adapter as each page's
     * DayListener, so taps on any page land in onDaySelected.
     */
    public CalendarPagerAdapter(final Context context, SFCalendarView calendarView) {
        this.context = context;
        this.calendarView = calendarView;
        pageViews = new ArrayList<>(4);
        monthCache = new SparseArray<MonthData>();
        for (int i = 0; i < 4; i++) {
            CalendarPageView pageView = new CalendarPageView(this.context);
            pageView.addListener(this);
            pageViews.add(pageView);
        }
    }

    /**********************************
     *   PagerAdapter中需要实现的方法
     **********************************/

    @Override
    public int getCount() {
        // Fixed virtual size: positions 0 to 999, with 500 as the current month, give about 500
        // months on either side.
        return 1000;
    }

    /**
     * 初始化
     * @param container 包含该页面的ViewPager
     * @param position 该页面的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are shared by position modulo 4; example: positions 499 and 503 both use
        // pageViews[3], while consecutive positions always get different views.
        CalendarPageView pageView = pageViews.get(position % 4);
        MonthData monthData;
        // A first visit builds and caches the month; a later visit reuses the cached days but
        // first reapplies range, today and selection so they match current state.
        if (monthCache.get(position) == null) {
            monthData = buildMonthData(position);
            monthCache.put(position, monthData);
        } else {
            refreshMonthSelection(position);
            monthData = monthCache.get(position);
        }
        pageView.setData(monthData);
        // The shared view may still be attached for a position 4 away, and ViewGroup.addView
        // rejects a child that already has a parent.
        if (pageView.getParent() != null) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        // Claims the view for this position, so a later destroyItem for the old position does
        // nothing.
        pagePositions[position % 4] = position;
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This view is shared with positions 4 apart; it is cleared only while it still shows
        // this position.
        CalendarPageView pageView = pageViews.get(position % 4);
        if (pagePositions[position % 4] != position) {
            return;
        }
        // -1 marks the view as shown by no position until the next instantiateItem.
        pagePositions[position % 4] = -1;
        pageView.clearData();
        container.removeView(pageView);

    }


    /****************************************************
     * 内部工具方法
     *****************************************************/


    /**
     * 计算指定日期所在月份对应的页面位置
     */
    public final int getPositionForDate(int year, int month, int day) {
        // Starts at 500 for the current month and steps a MonthDisplayHelper one month at a time
        // toward the target, counting steps; the day argument plays no part. Helper months are
        // 0-based, hence the +1 in every comparison. Example: current month 11 and a target of
        // month 2 next year takes the later-year branch, stepping through 12, 1 and 2, and returns
        // 503.
        Calendar c = Calendar.getInstance();
        MonthDisplayHelper helper = new MonthDisplayHelper(
                c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        int startYear = helper.getYear();
        int startMonth = helper.getMonth() + 1;
        int position = 500;
        if (year > startYear) {
            while (year > helper.getYear() || (year == helper.getYear() && month > helper.getMonth() + 1)) {
                helper.nextMonth();
                position++;
            }
        } else if (year < startYear) {
            while (year < helper.getYear() || (year == helper.getYear() && month < helper.getMonth() + 1)) {
                helper.previousMonth();
                position--;
            }
        } else {
            // Same year compares months only; the same month skips both loops and returns 500.
            if (month > startMonth) {
                while (month != (helper.getMonth() + 1)) {
                    helper.nextMonth();
                    position++;
                }
            } else if (month < startMonth) {
                while (month != (helper.getMonth() + 1)) {
                    helper.previousMonth();
                    position--;
                }
            }
        }
        return position;
    }

    /**
     * 构建对应页面的日期数据
     */
    public final MonthData buildMonthData(int position) {
        // Moves a helper from the current month by position minus 500 months, then walks its six
        // rows of seven cells, which include days spilling in from the adjacent months.
        List<CalendarDay> contents = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        MonthDisplayHelper helper = new MonthDisplayHelper(
                c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        // Position 500 takes the else branch with zero steps and stays on the current month.
        if (position > 500) {
            int numMonthsAhead = position - 500;
            advanceMonths(numMonthsAhead, helper);
        } else {
            int numMonthsBehind = 500 - position;
            rewindMonths(numMonthsBehind, helper);
        }
        int previousMonth, nextMonth;
        int year = helper.getYear();
        int month = helper.getMonth() + 1;
        // Neighbour month numbers wrap within 1 to 12; example: month 1 gives previous 12 and next
        // 2, month 12 gives 11 and 1.
        previousMonth = month - 1;
        nextMonth = month + 1;
        if (previousMonth < 1) {
            previousMonth = 12;
        }
        if (nextMonth > 12) {
            nextMonth = 1;
        }

        for (int i = 0; i < 6; i++) {
            int[] rows = helper.getDigitsForRow(i);
            if (rows == null || rows.length <= 0)
                continue;
            for (int j = 0; j < rows.length; j++) {
                CalendarDay day = new CalendarDay();
                // Every cell, including spill-over days, is stamped with this page's year and
                // month; only type tells them apart, which is why the today and selection checks
                // also require CURRENT_MONTH.
                day.year = helper.getYear();
                day.month = helper.getMonth() + 1;
                day.day = rows[j];
                if (helper.isWithinCurrentMonth(i, j)) {
                    day.type = DayType.CURRENT_MONTH;
                } else if (i == 0) {
                    day.type = DayType.PREV_MONTH;
                } else {
                    day.type = DayType.NEXT_MONTH;
                }
                day.enabled = isDayInRange(day);
                // Today is cached lazily; after the first fill this check never runs again.
                if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
                    c = Calendar.getInstance();
                    todayYear = c.get(Calendar.YEAR);
                    todayMonth = c.get(Calendar.MONTH) + 1;
                    todayDay = c.get(Calendar.DAY_OF_MONTH);
                }
                if (day.year == todayYear && day.month == todayMonth && day.day == todayDay
                        && day.type == DayType.CURRENT_MONTH) {
                    day.today = true;
                } else {
                    day.today = false;
                }

                // With no selection yet, today's cell becomes selected and a copy of it is stored,
                // so the first page built that contains today sets the default selection.
                if (selectedDay == null) {
                    if (day.today) {
                        day.selected = true;
                        selectedDay = new CalendarDay();
                        selectedDay.year = day.year;
                        selectedDay.month = day.month;
                        selectedDay.day = day.day;
                        selectedDay.type = day.type;
                    } else {
                        day.selected = false;
                    }
                } else {
                    // Otherwise only the current-month cell matching selectedDay's year, month and
                    // day is selected.
                    if (day.year == selectedDay.year &&
                            day.month == selectedDay.month &&
                            day.day == selectedDay.day &&
                            day.type == DayType.CURRENT_MONTH) {
                        day.selected = true;
                    } else {
                        day.selected = false;
                    }
                }
                contents.add(day);
            }
        }

        MonthData monthData = new MonthData();
        monthData.year = year;
        monthData.month = month;
        monthData.prevMonth = previousMonth;
        monthData.nextMonth = nextMonth;
        monthData.days = contents;
        return monthData;
    }


    /**
     * 获取某个位置下的日历页面数据
     */
    public MonthData getMonthData(int position) {
        // Same build-and-cache as instantiateItem, but a cache hit returns the flags as they were
        // last set, without refreshing them.
        if (monthCache.get(position) == null) {
            MonthData monthData = buildMonthData(position);
            monthCache.put(position, monthData);
            return monthData;
        } else {
            return monthCache.get(position);
        }
    }

    /**
     * 判断指定的日期是否在设定的日期最大最小范围内
     */
    public final boolean isDayInRange(CalendarDay day) {
        // Null counts as in range; spill-over cells from adjacent months are never in range, so
        // they can never be enabled or clicked.
        if (day == null)
            return true;
        if (day.type != DayType.CURRENT_MONTH) {
            return false;
        }
        // Builds the day's local midnight in milliseconds (0-based month, hence -1); both bounds
        // are inclusive.
        long dayTick = new GregorianCalendar(
                day.year, day.month - 1, day.day).getTime().getTime();
        if (minDate != -1 && dayTick < minDate) {
            return false;
        }
        if (maxDate != -1 && dayTick > maxDate) {
            return false;
        }
        return true;
    }

    /**
     * 刷新选中的日期的状态
     */
    public final void refreshMonthSelection(int position) {
        // Applies the same range, today and selection rules as buildMonthData to the cached
        // CalendarDay objects in place; the position must already be in monthCache.
        MonthData monthData = monthCache.get(position);// 被刷新的月份数据
        if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
            Calendar c = Calendar.getInstance();
            todayYear = c.get(Calendar.YEAR);
            todayMonth = c.get(Calendar.MONTH) + 1;
            todayDay = c.get(Calendar.DAY_OF_MONTH);
        }
        for (CalendarDay day : monthData.days) {
            day.enabled = isDayInRange(day);
            //更新今天
            if (day.year == todayYear && day.month == todayMonth && day.day == todayDay
                    && day.type == DayType.CURRENT_MONTH) {
                day.today = true;
            } else {
                day.today = false;
            }
            //更新选中状态

            if (selectedDay == null) {
                if (day.today) {
                    day.selected = true;
                    selectedDay = new CalendarDay();
                    selectedDay.year = day.year;
                    selectedDay.month = day.month;
                    selectedDay.day = day.day;
                    selectedDay.type = day.type;
                } else {
                    day.selected = false;
                }
            } else {
                if (day.year == selectedDay.year &&
                        day.month == selectedDay.month &&
                        day.day == selectedDay.day &&
                        day.type == DayType.CURRENT_MONTH) {
                    day.selected = true;
                } else {
                    day.selected = false;
                }
            }
        }
    }


    /**
     * onDaySelected refreshes the pages around this value, so it has to match the page the user is
     * viewing.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * 设置可选日期的范围
     *
     * @param startTime 起始时间大小
     * @param endTime   截止时间大小
     */
    public void setDateRange(long startTime, long endTime) {
        // Takes effect on a page only when its flags are next built or refreshed; pass -1 for an
        // open end.
        this.minDate = startTime;
        this.maxDate = endTime;
    }

    /**
     * 往未来推月份
     */
    public final void advanceMonths(int steps, MonthDisplayHelper helper) {
        // One helper step per month; zero or negative steps leave the helper unchanged.
        for (int i = 0; i < steps; i++) {
            helper.nextMonth();
        }
    }

    /**
     * 往过去推月份
     */
    public final void rewindMonths(int steps, MonthDisplayHelper helper) {
        for (int i = 0; i < steps; i++) {
            helper.previousMonth();
        }
    }

    public void setSelectedDate(int year, int month, int day) {
        // Stores the date as a current-month selection, moves the pager to its page, then builds
        // or refreshes that page and its two neighbours and pushes them into their shared views;
        // DateChangeListeners are not notified here.
        int position = getPositionForDate(year, month, day);
        int totalSize = 3;
        if (selectedDay == null) {
            selectedDay = new CalendarDay();
        }
        selectedDay.year = year;
        selectedDay.month = month;
        selectedDay.day = day;
        selectedDay.type = DayType.CURRENT_MONTH;
        calendarView.setCurrentPage(position);
        // Starting one before the target lets the loop cover target - 1, target and target + 1.
        position = position - 1;
        for (int i = 0; i < totalSize; i++) {
            MonthData monthData;
            if (monthCache.get(position + i) != null) {
                refreshMonthSelection(position + i);
                monthData = monthCache.get(position + i);
            } else {
                monthData = buildMonthData(position + i);
                monthCache.put(position + i, monthData);
            }
            CalendarPageView pageView = pageViews.get((position + i) % 4);
            pageView.setData(monthData);
        }
    }


    public void setCellStyle(int bgRes, int cellNumberColor) {
        // Styles all four shared views, since any of them can show any month.
        for (CalendarPageView pageView : pageViews) {
            pageView.setCellStyle(bgRes, cellNumberColor);
        }
    }

    /**********************************
     * 供CalendarPageView调用
     **********************************/


    /**
     * CalendarPageView中选择了新的日期
     *
     * @param day 被选中的日期
     */
    @Override
    public void onDaySelected(CalendarDay day) {
        // Only enabled cells take clicks and only current-month cells can be enabled, so the
        // copied type is CURRENT_MONTH.
        selectedDay.year = day.year;
        selectedDay.month = day.month;
        selectedDay.day = day.day;
        selectedDay.type = day.type;
        // Refreshes the page at currentPosition and both neighbours, clearing the previous
        // selection on those pages; all three positions must already be cached.
        int position = currentPosition;
        refreshMonthSelection(position);
        pageViews.get(position % 4).setData(monthCache.get(position));
        refreshMonthSelection(position - 1);
        pageViews.get((position - 1) % 4).setData(monthCache.get(position - 1));
        refreshMonthSelection(position + 1);
        pageViews.get((position + 1) % 4).setData(monthCache.get(position + 1));
        notifyDateListeners(day);
    }

    /**
     * Passes the 1-based month on to listeners.
     */
    public final void notifyDateListeners(CalendarDay day) {
        for (DateChangeListener listener : listeners) {
            listener.onDateChanged(day.year, day.month, day.day);
        }
    }

}
