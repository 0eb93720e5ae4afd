/*
 * Pages through months for range selection. Each of 1000 pages is a month offset from the current
 * month at page 500, and it is shown by one of four reused MonthViews picked by position modulo 4.
 * buildMonthData builds the month grids, which are cached per page. When a day is tapped,
 * onDaySelected updates the start, end and single-select flag through updateSelection.
 * refreshMonth then recomputes the selectable, today and state flags on the cached days of the
 * centre page and its neighbours and pushes them back to their views, while setInitialSelection
 * seeds the selection and preloads pages.
 */
package calendar.range.grid;

import android.content.Context;
import android.util.MonthDisplayHelper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.calendar.view.DayType;
import app.toast2.ToastUtil2;

import com.solrodor.ferryman.lib.commonui.calender.rangeselect.SFCalendarRangeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class RangeCalendarAdapter extends PagerAdapter implements MonthView.OnDaySelectListener {

    /**
     * The page that onDaySelected treats as visible; it refreshes this page and the pages on
     * either side.
     */
    public int centerPosition = 500;
    /**
     * Bounds in epoch milliseconds, compared with each day's local midnight; -1 means no bound on
     * that side.
     */
    public long minDate = -1;
    public long maxDate = -1;

    public Context context;
    public SFCalendarRangeView rangeView;//选择的日历控件,设其setCurrentPage

    /**
     * Today's date, cached on first use; 0 in any part means it has not been read yet.
     */
    public int todayYear = 0, todayMonth = 0, todayDay = 0;

    //MonthView是封装了DayGridAdapter的父布局
    public List<MonthView> monthViews = new ArrayList<MonthView>(4);
    /**
     * Cached days are rebuilt only when missing; otherwise refreshMonth updates their flags in
     * place.
     */
    public SparseArray<MonthData> monthDataCache = new SparseArray<MonthData>();//按页码缓存的月份数据
    public CalendarDay selectedStart;
    public CalendarDay selectedEnd;
    /**
     * True while only selectedStart is chosen; false means a range with selectedEnd also set.
     */
    public boolean singleSelect = true; //是否是单个选择状态
    /**
     * Longest range allowed, counting both end days; exceedsMaxRange compares against it.
     */
    public int maxDays = 30;  //可选范围的最多天数


    /**
     * Creates the four reusable MonthViews and registers this adapter on each, so every tap
     * reaches onDaySelected.
     */
    public RangeCalendarAdapter(Context context, SFCalendarRangeView rangeView) {
        this.context = context;
        this.rangeView = rangeView;
        int i = 0;
        MonthView monthView = null;
        for (; i < 4; ++i) {
            monthView = new MonthView(this.context);
            monthView.addListener(this);
            monthViews.add(monthView);
        }
    }

    @Override
    public int getCount() {
        // Fixed page count; with the current month at page 500, about 500 months lie on each side.
        return 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages four apart share one MonthView.
        MonthView monthView = monthViews.get(position % 4);
        MonthData monthData = null;
        // A cached page is refreshed first so that it reflects any selection made since it was
        // built.
        if (monthDataCache.get(position) == null) {
            monthData = buildMonthData(position);
            monthDataCache.put(position, monthData);
        } else {
            //根据当前的选择刷新已缓存的月份
            refreshMonth(position);
            monthData = monthDataCache.get(position);
        }
        monthView.setData(monthData);
        container.addView(monthView);
        return monthView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is cleared and detached; the page's MonthData stays in the cache.
        MonthView monthView = monthViews.get(position % 4);
        monthView.clear();
        container.removeView(monthView);
    }

    /**
     * 获取pager的页码
     */
    public final int getPageIndex(int year, int month, int day) {
        //获取当前月
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        int nowMonth = Calendar.getInstance().get(Calendar.MONTH);

        MonthDisplayHelper nowHelper = new MonthDisplayHelper(nowYear, nowMonth);
        int startYear = nowHelper.getYear();
        // getMonth is 0-based, so one is added to compare with the 1-based month argument.
        int startMonth = nowHelper.getMonth() + 1;

        //当前月对应第500页，按相差的月数前后移动
        int addNum = 500;
        // Each branch steps the helper one month at a time from the current month until it
        // matches, adding or subtracting one per step; for example, in the current year with
        // current month 3 and month 5, two steps give page 502.
        if (year > startYear) {
            MonthDisplayHelper helper = nowHelper;

            while (true) {
                if (year == helper.getYear() && month == helper.getMonth() + 1) {
                    break;
                }

                helper.nextMonth();
                addNum += 1;
            }

        } else if (year < startYear) {
            MonthDisplayHelper helper = nowHelper;

            while (true) {
                if (year == helper.getYear() && month == helper.getMonth() + 1) {
                    break;
                }

                helper.previousMonth();
                addNum -= 1;
            }

        } else {
            // Within the current year only the month needs matching.
            if (month > startMonth) {
                MonthDisplayHelper helper = nowHelper;

                while (true) {
                    if (month == helper.getMonth() + 1) {
                        break;
                    }

                    helper.nextMonth();
                    addNum += 1;
                }

            } else if (month < startMonth) {
                MonthDisplayHelper helper = nowHelper;

                while (true) {
                    if (month == helper.getMonth() + 1) {
                        break;
                    }

                    helper.previousMonth();
                    addNum -= 1;
                }

            }
        }

        return addNum;
    }

    public CalendarDay getSelectedEnd() {
        return selectedEnd;
    }

    public CalendarDay getSelectedStart() {
        return selectedStart;
    }

    /**
     * 生成position对应月份的日历数据，供monthView显示
     */
    public final MonthData buildMonthData(int position) {
        List<CalendarDay> days = new ArrayList<CalendarDay>();
        //先定义calendar
        MonthDisplayHelper helper = new MonthDisplayHelper(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH));
        //加上position位置
        if (position > 500) {
            // Moves the helper from the current month by the page's distance from 500; page 498
            // steps back two months, and page 500 makes no move.
            this.advanceMonths(position - 500, helper);
        } else {
            this.retreatMonths(500 - position, helper);
        }

        int currentYear = helper.getYear();
        int currentMonth = helper.getMonth() + 1;

        int prevMonth = currentMonth - 1;
        int nextMonth = currentMonth + 1;
        // Wraps at the year edges: month 1 gets prevMonth 12, and month 12 gets nextMonth 1.
        prevMonth = prevMonth < 1 ? 12 : prevMonth;
        nextMonth = nextMonth > 12 ? 1 : nextMonth;

        //每个日历都是6行7列
        for (int i = 0; i < 6; i++) {
            // Each row holds seven day numbers, including the leading days of the previous month
            // and the trailing days of the next.
            int[] digitsForRow = helper.getDigitsForRow(i);
            if (digitsForRow == null || digitsForRow.length <= 0) {
                continue;
            }
            for (int col = 0; col < digitsForRow.length; col++) {
                CalendarDay draft = new CalendarDay();
                // Cells from neighbouring months still get the shown month's year and month, so
                // every date match below also requires CURRENT_MONTH.
                draft.year = helper.getYear();
                draft.month = (helper.getMonth() + 1);  //这里日历显示是按1来显示的..开始是，之后还是要按0来
                draft.day = digitsForRow[col];
                //获取日历的类型..
                if (helper.isWithinCurrentMonth(i, col)) {
                    //当前月
                    draft.dayType = DayType.CURRENT_MONTH;
                } else {
                    // A non-current cell in the first row must come before the month; a
                    // non-current cell in any later row comes after it.
                    if (i == 0) {
                        //前一个月份
                        draft.dayType = DayType.PREV_MONTH;
                    } else {
                        //下个月份
                        draft.dayType = DayType.NEXT_MONTH;
                    }
                }

                //设置当前天时候有效
                draft.inRange = isDaySelectable(draft);

                //当没有设置时,获取今日
                if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
                    // Read once; later cells and later builds reuse the cached values.
                    Calendar cale = Calendar.getInstance();
                    todayYear = cale.get(Calendar.YEAR);
                    todayMonth = cale.get(Calendar.MONTH) + 1;
                    todayDay = cale.get(Calendar.DATE);
                }

                //标记今日
                if (draft.year == todayYear && draft.month == todayMonth && draft.day == todayDay
                        && draft.dayType == DayType.CURRENT_MONTH) {
                    draft.today = true;
                } else {
                    draft.today = false;
                }

                // With no selection yet, today becomes a single selection when its cell is built,
                // and the cells after it in this loop are compared against it.
                if (selectedStart == null) {
                    //还没有开始日期时，默认选中今日
                    if (draft.today) {
                        singleSelect = true;
                        draft.state = CalendarDay.DayState.SINGLE;
                        selectedStart = new CalendarDay();
                        selectedStart.year = draft.year;
                        selectedStart.month = draft.month;
                        selectedStart.day = draft.day;
                        selectedStart.dayType = draft.dayType;
                    }

                } else {
                    // Single mode marks only the start day. Range mode marks the start as HEAD,
                    // the end as TAIL and the days strictly between as IN, all limited to cells of
                    // the shown month.
                    if (singleSelect) {
                        if (draft.year == selectedStart.year && draft.month == selectedStart.month && draft.day == selectedStart.day && draft.dayType == DayType.CURRENT_MONTH) {
                            draft.state = CalendarDay.DayState.SINGLE;
                        } else {
                            draft.state = CalendarDay.DayState.NOT;
                        }
                    } else {

                        if (draft.year == selectedStart.year && draft.month == selectedStart.month && draft.day == selectedStart.day && draft.dayType == DayType.CURRENT_MONTH) {
                            draft.state = CalendarDay.DayState.HEAD;
                        } else if (draft.year == selectedEnd.year && draft.month == selectedEnd.month && draft.day == selectedEnd.day && draft.dayType == DayType.CURRENT_MONTH) {
                            draft.state = CalendarDay.DayState.TAIL;
                        } else if (isBetweenSelected(draft.year, draft.month, draft.day) && draft.dayType == DayType.CURRENT_MONTH) {
                            draft.state = CalendarDay.DayState.IN;
                        } else {
                            draft.state = CalendarDay.DayState.NOT;
                        }
                    }
                }
                days.add(draft);
            }
        }
        MonthData monthData = new MonthData();
        monthData.year = currentYear;
        monthData.month = currentMonth;
        monthData.prevMonth = prevMonth;
        monthData.nextMonth = nextMonth;
        monthData.days = days;

        return monthData;
    }

    public MonthData getMonthData(int position) {
        // Unlike instantiateItem, a cached page is returned without refreshing its flags.
        if (monthDataCache.get(position) == null) {
            MonthData monthData = buildMonthData(position);
            monthDataCache.put(position, monthData);
            return monthData;
        } else {
            return monthDataCache.get(position);
        }
    }

    public final boolean isDaySelectable(CalendarDay day) {
        if (day != null) {
            // Neighbouring-month cells are never selectable; a null day counts as selectable.
            if (day.dayType != DayType.CURRENT_MONTH) {
                return false;
            }
            // Compared at local midnight, so a maxDate equal to a day's midnight still admits that
            // day, since equal values pass.
            long millis = new GregorianCalendar(day.year, day.month - 1, day.day)
                    .getTime().getTime();
            if (minDate != -1 && millis < minDate) {
                return false;
            }
            if (maxDate != -1 && millis > maxDate) {
                return false;
            }
        }
        return true;
    }

    public final boolean isBetweenSelected(int year, int month, int day) {
        if (singleSelect) {
            return false;
        } else {
            // Maps a date to one integer that grows with the date, because month is at most 12 and
            // day at most 31; in the same year, month 3 day 30 gives 123 and month 4 day 1 gives
            // 125. Endpoints are excluded because they become HEAD and TAIL.
            int now = year * 31 * 12 + (month) * 31 + day;
            int start = selectedStart.year * 31 * 12 + (selectedStart.month) * 31 + selectedStart.day;
            int end = selectedEnd.year * 31 * 12 + (selectedEnd.month) * 31 + selectedEnd.day;

            if (now > start && now < end) {
                return true;
            } else {
                return false;
            }
        }
    }


    public final boolean exceedsMaxRange(int year, int month, int day) {
        // Counts whole days between the click and the start, rounded so a 23- or 25-hour
        // daylight-saving day still counts as one, then adds one to include both ends; with
        // maxDays 30, the 1st to the 30th gives 29 + 1 = 30 and passes, while the 1st to the 31st
        // gives 31 and is refused.
        if (Math.round(Math.abs((new GregorianCalendar(year, month - 1, day)).getTime().getTime() - (new GregorianCalendar(selectedStart.year, selectedStart.month - 1, selectedStart.day)).getTime().getTime()) / (24 * 3600 * 1000.0)) + 1 > maxDays) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public final void updateSelection(CalendarDay clickDay) {

        // In single mode, a tap on another day within maxDays turns the selection into a range
        // ordered so that selectedStart is the earlier date; in range mode, any tap starts a new
        // single selection from the tapped day.
        if (singleSelect) {
            if (clickDay.year == selectedStart.year && clickDay.month == selectedStart.month && clickDay.day == selectedStart.day) {
                //点击的是已选的开始日期，不做处理
            } else {
                if (exceedsMaxRange(clickDay.year, clickDay.month, clickDay.day)) {
                    // A range that is too long leaves the single selection as it was and shows a
                    // toast naming maxDays.
                    ToastUtil2.INSTANCE.showSuccess("最多支持选择" + maxDays + "天范围的长度哦~", 3000);
                } else {
                    singleSelect = false;
                    if (clickDay.year > selectedStart.year ||
                            (clickDay.year == selectedStart.year && clickDay.month > selectedStart.month) ||
                            (clickDay.year == selectedStart.year && clickDay.month == selectedStart.month && clickDay.day > selectedStart.day)) {
                        // The tapped CalendarDay object itself is kept, not a copy.
                        selectedEnd = clickDay;
                    } else {
                        selectedEnd = selectedStart;
                        selectedStart = clickDay;
                    }
                }
            }
        } else {
            singleSelect = true;
            selectedStart = clickDay;
            selectedEnd = null;
        }
    }

    public final void advanceMonths(int months, MonthDisplayHelper displayHelper) {
        // Steps one month per loop pass; zero or negative counts leave the helper unchanged.
        for (int i = 0; i < months; ++i) {
            displayHelper.nextMonth();
        }
    }

    public final void retreatMonths(int months, MonthDisplayHelper displayHelper) {
        for (int i = 0; i < months; ++i) {
            displayHelper.previousMonth();
        }
    }

    public void setDateRange(long minDate, long maxDate) {
        // Either bound may be -1 to leave that side open; pages built or refreshed afterwards
        // apply it.
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public void onDaySelected(CalendarDay day) {
        //对点击的天数进行选择
        int centerPosition = this.centerPosition;
        // Only the centre page and its two neighbours are refreshed, and all three must already be
        // cached; other cached pages keep their old states until instantiateItem or
        // setInitialSelection refreshes them.
        this.updateSelection(day);
        this.refreshMonth(centerPosition);
        // setData pushes the updated days back through the page's MonthView so that its grid
        // redraws.
        monthViews.get(centerPosition % 4).setData(monthDataCache.get(centerPosition));
        this.refreshMonth(centerPosition - 1);
        monthViews.get((centerPosition - 1) % 4).setData(monthDataCache.get(centerPosition - 1));
        this.refreshMonth(centerPosition + 1);
        monthViews.get((centerPosition + 1) % 4).setData(monthDataCache.get(centerPosition + 1));
    }

    /**
     * Any cached page may be passed, and it must already be in the cache. The state rules mirror buildMonthData and must be kept in step with it.
     */
    public final void refreshMonth(int position) {
        MonthData monthData = monthDataCache.get(position);

        if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
            Calendar cale = Calendar.getInstance();
            todayYear = cale.get(Calendar.YEAR);
            todayMonth = cale.get(Calendar.MONTH) + 1;
            todayDay = cale.get(Calendar.DATE);

        }
        List<CalendarDay> days = monthData.days;

        // Flags are rewritten on the same CalendarDay objects that the page's MonthView already
        // holds.
        for (CalendarDay draft : days) {

            draft.inRange = isDaySelectable(draft);

            if (draft.year == todayYear && draft.month == todayMonth && draft.day == todayDay
                    && draft.dayType == DayType.CURRENT_MONTH) {
                draft.today = true;
            } else {
                draft.today = false;
            }

            if (selectedStart == null) {
                //还没有开始日期时，默认选中今日
                if (draft.today) {
                    singleSelect = true;
                    draft.state = CalendarDay.DayState.SINGLE;
                    selectedStart = new CalendarDay();
                    selectedStart.year = draft.year;
                    selectedStart.month = draft.month;
                    selectedStart.day = draft.day;
                    selectedStart.dayType = draft.dayType;
                }

            } else {
                if (singleSelect) {
                    if (draft.year == selectedStart.year && draft.month == selectedStart.month && draft.day == selectedStart.day && draft.dayType == DayType.CURRENT_MONTH) {
                        draft.state = CalendarDay.DayState.SINGLE;
                    } else {
                        draft.state = CalendarDay.DayState.NOT;
                    }
                } else {
                    if (draft.year == selectedStart.year && draft.month == selectedStart.month && draft.day == selectedStart.day && draft.dayType == DayType.CURRENT_MONTH) {
                        draft.state = CalendarDay.DayState.HEAD;
                    } else if (draft.year == selectedEnd.year && draft.month == selectedEnd.month && draft.day == selectedEnd.day && draft.dayType == DayType.CURRENT_MONTH) {
                        draft.state = CalendarDay.DayState.TAIL;
                    } else if (isBetweenSelected(draft.year, draft.month, draft.day) && draft.dayType == DayType.CURRENT_MONTH) {
                        draft.state = CalendarDay.DayState.IN;
                    } else {
                        draft.state = CalendarDay.DayState.NOT;
                    }
                }
            }
        }
    }

    public void setCenterPosition(int centerPosition) {
        this.centerPosition = centerPosition;
    }

    public void setMaxDays(int maxDays) {
        // Applied at the next range check in updateSelection.
        this.maxDays = maxDays;
    }

    public void setInitialSelection(int yearStart, int monthStart, int dayStart, int yearEnd, int monthEnd, int dayEnd) {
        // An end of 0/0/0 means a single-day selection; any other end puts the adapter in range
        // mode with that end.
        if (yearEnd == 0 && monthEnd == 0 && dayEnd == 0) {
            singleSelect = true;
        } else {
            singleSelect = false;
            selectedEnd = new CalendarDay();
            selectedEnd.year = yearEnd;
            selectedEnd.month = monthEnd;
            selectedEnd.day = dayEnd;
        }

        // The pager page is found from the start date.
        int page = getPageIndex(yearStart, monthStart, dayStart);

        // The selection fields are set before any page is built, so the build uses them instead of
        // defaulting to today.
        selectedStart = new CalendarDay();
        selectedStart.year = yearStart;
        selectedStart.month = monthStart;
        selectedStart.day = dayStart;
        selectedStart.dayType = DayType.CURRENT_MONTH;

        // After the page is passed to rangeView.setCurrentPage, the loop covers page-1 to page+1,
        // for example 501, 502 and 503 for page 502; cached pages are refreshed, the others are
        // built and cached, and each is set on its MonthView.
        this.rangeView.setCurrentPage(page);
        //提前加载当前页及前后两页的数据
        for (int i = page - 1; i < page + 3 - 1; i++) {
            MonthData monthData = null;
            if (monthDataCache.get(i) != null) {
                refreshMonth(i);
                monthData = monthDataCache.get(i);
            } else {
                monthData = buildMonthData(i);
                monthDataCache.put(i, monthData);
            }
            monthViews.get(i % 4).setData(monthData);
        }
    }

    public void setSelectionStyle(int selectedStyle, int extraStyle) {
        // Applied to all four views, since any of them may show any page.
        for (MonthView monthView : monthViews) {
            monthView.setSelectionStyle(selectedStyle, extraStyle);
        }
    }

}
