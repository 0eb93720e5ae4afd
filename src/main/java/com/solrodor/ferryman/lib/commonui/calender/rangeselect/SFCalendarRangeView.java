/*
 * Month-paged calendar for single-day or range selection, built on a ViewPager whose pages come
 * from RangeCalendarAdapter. Construction first fixes today as both the current and the start
 * date, then inflates the views, wires the adapter and arrow wrappers, and seeds the adapter's
 * selection. Each page change recentres the adapter, refreshes the three month titles and limits
 * the swipe direction at the start or end month. The OK button reads the adapter's selection and
 * forwards it to the registered listener.
 */
package com.solrodor.ferryman.lib.commonui.calender.rangeselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrodor.ferryman.R;
import app.calendar.DisplayUtils;
import app.calendar.ViewIds;
import calendar.range.grid.MonthData;
import calendar.range.grid.RangeCalendarAdapter;

import java.util.Calendar;

/**
 * 支持单选、多选，支持开始结束日期范围限制的日历view
 */

public class SFCalendarRangeView extends LinearLayout implements ViewPager.OnPageChangeListener{

    public Context context;
    public LinearLayout leftWrapper, rightWrapper;
    
    public SFCalendarRangeViewPager viewPager;
    public TextView middleTitle, leftTitle, rightTitle;
    public TextView okButton;

    public int defaultItemColor, selectedItemColor;

    /**
     * Year, 1-based month and day of today, captured once in initDefaults.
     */
    public int currentYear, currentDay, currentMonth;
    // 开始日期
    public int startYear, startDay, startMonth;
    // 结束日期
    public int endYear, endMonth;
    
    /**
     * Index of the page now shown; the arrow wrappers move one page to either side of it.
     */
    public int currentPosition;
    /**
     * Both start at -1 and are passed to the adapter as its date bounds in initViews.
     */
    public long startDate, endDate;

    public RangeCalendarAdapter calendarAdapter;

    public interface OnCalendarRangeSelectListener{
        void onRangeSelected(boolean singleSelect, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);
    }
    
    public OnCalendarRangeSelectListener rangeListener;
    
    public SFCalendarRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDefaults();
        initViews();
    }

    /**
     * Must run before initViews, which reads the dates, colours and bounds set here.
     */
    public final void initDefaults() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12; for example, March is 2 and
        // becomes 3.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        selectedItemColor = R.drawable.calendar_grid_item_selected;
        defaultItemColor = R.drawable.calendar_grid_item_default;

        startDate = endDate = -1;
        // Initial page index used by the arrow clicks until onPageSelected records a real
        // selection.
        currentPosition = 500;
    }

    public final void initViews() {

        View view = View.inflate(context, R.layout.common_view_calendar_range, this);
        viewPager = view.findViewById(ViewIds.pager);
        leftTitle = view.findViewById(ViewIds.calendar_title_left_tv);
        leftWrapper = view.findViewById(ViewIds.calendar_title_left_wrapper);
        rightTitle = view.findViewById(ViewIds.calendar_title_right_tv);
        rightWrapper = view.findViewById(ViewIds.calendar_title_right_wrapper);
        middleTitle = view.findViewById(ViewIds.calendar_title_mid);
        okButton = view.findViewById(ViewIds.tv_calendar_range_ok);

        calendarAdapter = new RangeCalendarAdapter(context,this);
        viewPager.setAdapter(calendarAdapter);
        viewPager.setOnPageChangeListener(this);
        leftWrapper.setOnClickListener(clickListener);
        rightWrapper.setOnClickListener(clickListener);

        // Seeds the adapter with today as the start and zeros as an empty end, then copies today
        // into the start fields that onPageSelected uses to lock scrolling.
        calendarAdapter.setInitialSelection(currentYear,currentMonth,currentDay,0,0,0);
        startYear = currentYear;
        startMonth = currentMonth;
        startDay = currentDay;
        calendarAdapter.setSelectionStyle(selectedItemColor, defaultItemColor);
        calendarAdapter.setDateRange(startDate,endDate);

        //设置GridView的高度
        LinearLayout.LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        // Height for six rows of a seven-column grid with square cells, plus 10dp: on a
        // 1080px-wide screen, 1080/7 is 154 by integer division, times 6 is 924px, plus 10dp.
        params.height = DisplayUtils.getScreenWidth(context)/7*6 + DisplayUtils.dip2px(context, 10);
        viewPager.setLayoutParams(params);

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rangeListener != null) {
                    // In single-select mode only the start date is reported, and the three end
                    // values are sent as zeros.
                    if (calendarAdapter.isSingleSelect()){
                        rangeListener.onRangeSelected(
                                calendarAdapter.isSingleSelect(),
                                calendarAdapter.getSelectedStart().year,
                                calendarAdapter.getSelectedStart().month,
                                calendarAdapter.getSelectedStart().day, 0, 0, 0);
                    } else {
                        rangeListener.onRangeSelected(
                                calendarAdapter.isSingleSelect(),
                                calendarAdapter.getSelectedStart().year,
                                calendarAdapter.getSelectedStart().month,
                                calendarAdapter.getSelectedStart().day,
                                calendarAdapter.getSelectedEnd().year,
                                calendarAdapter.getSelectedEnd().month,
                                calendarAdapter.getSelectedEnd().day);
                    }

                }
            }
        });
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener){
        this.rangeListener = listener;
    }

    public void setMaxRange(int maxDays) {
        this.calendarAdapter.setMaxDays(maxDays);
    }

    public void setCurrentPage(int position) {
        this.viewPager.setCurrentItem(position);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Arrow taps page relative to currentPosition; the resulting page change fires
            // onPageSelected, which updates currentPosition and the titles.
            if (v == leftWrapper) {
                viewPager.setCurrentItem(currentPosition-1);
            } else if (v == rightWrapper) {
                viewPager.setCurrentItem(currentPosition+1);
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recentres the adapter on the new page and records it before reading that page's month
        // data for the titles.
        calendarAdapter.setCenterPosition(position);
        this.currentPosition = position;

        MonthData mMD = calendarAdapter.getMonthData(position);

        leftTitle.setText(mMD.prevMonth+"月");
        rightTitle.setText(mMD.nextMonth+"月");
        middleTitle.setText(mMD.year+"年 "+mMD.month+"月");

        // 判断是否禁止翻页
        if ((mMD.year == startYear) && (mMD.month == startMonth)) {
            viewPager.setScrollType(SFCalendarRangeViewPager.ScrollType.RIGHT_ONLY);
            rightWrapper.setVisibility(View.INVISIBLE);
        } else if ((mMD.year == endYear) && (mMD.month == endMonth)) {
            viewPager.setScrollType(SFCalendarRangeViewPager.ScrollType.LEFT_ONLY);
            leftWrapper.setVisibility(View.INVISIBLE);
        } else {
            viewPager.setScrollType(SFCalendarRangeViewPager.ScrollType.BOTH);
            leftWrapper.setVisibility(View.VISIBLE);
            rightWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
