/*
 * Month calendar widget that pages through months in an SFCalendarViewPager backed by a
 * CalendarPagerAdapter. A title bar shows the current year and month and has arrows to step
 * between pages. Construction runs initDate, which records today's date and the default cell
 * drawables, then initView, which builds the views and seeds the adapter with today as the
 * selected date, the cell style and the date range. Each page change reaches onPageSelected, which
 * syncs the position, rewrites the title and sets which swipe directions the pager allows. The
 * optional clear action notifies every registered DateChangeListener.
 */
package com.solrodor.ferryman.lib.commonui.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;
import app.calendar.view.CalendarPagerAdapter;
import app.calendar.view.MonthData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SFCalendarView extends LinearLayout implements ViewPager.OnPageChangeListener {
    public int currentYear;//当前年
    /**
     * Taken from Calendar.MONTH plus one, so January is 1. minMonth copies this numbering.
     */
    public int currentMonth;//当前月，从1开始
    public int currentDay;//当前日期

    public int minYear;
    public int minMonth;
    public int minDay;

    /**
     * Read in onPageSelected to switch the pager to LEFT_ONLY when the shown month matches them.
     */
    public int maxYear;
    public int maxMonth;

    public RelativeLayout titleLayout;
    public SFCalendarViewPager pager;
    public TextView leftText, rightText, midText, clearText;
    public ImageView leftArrow, rightArrow;
    public LinearLayout leftWrapper, rightWrapper;

    public CalendarPagerAdapter adapter;
    /**
     * Mirrors the pager's selected page. The arrow buttons step one page away from it, and
     * onPageSelected updates it.
     */
    public int currentPosition;//当前pager位置

    public int selectedResId;//选中背景drawable
    public int defaultResId;//正常背景drawable

    /**
     * 配置开始日期、结束日期
     */
    public long startTime, endTime;

    /**
     * On the clear action, each entry gets onCleared. This class only reads the list and never
     * adds to it.
     */
    public List<CalendarPagerAdapter.DateChangeListener> itemList = new ArrayList<>();

    public boolean clearEnabled = false;
    public Context context;

    public SFCalendarView(Context context, AttributeSet ats) {
        super(context, ats);

        this.context = context;

        initDate();
        initView();
    }

    /**
     * 初始化当前年月日
     */
    public final void initDate() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        selectedResId = R.drawable.calendar_grid_item_selected;
        defaultResId = R.drawable.calendar_grid_item_default;

        // Both start at -1 and are passed unchanged to adapter.setDateRange in initView.
        endTime = -1;
        startTime = -1;
        // Starting page index, kept until the first onPageSelected call replaces it.
        currentPosition = 500;
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        View view = inflate(context, R.layout.common_view_calendar, this);
        titleLayout = view.findViewById(ViewIds.calendar_title_optional);
        clearText = view.findViewById(ViewIds.calendar_title_clear);

        pager = view.findViewById(ViewIds.pager);

        leftText = view.findViewById(ViewIds.calendar_title_left_tv);
        leftArrow = view.findViewById(ViewIds.calendar_title_left_arrow_img);
        leftWrapper = view.findViewById(ViewIds.calendar_title_left_wrapper);

        rightText = view.findViewById(ViewIds.calendar_title_right_tv);
        rightArrow = view.findViewById(ViewIds.calendar_title_right_arrow_img);
        rightWrapper = view.findViewById(ViewIds.calendar_title_right_wrapper);

        midText = view.findViewById(ViewIds.calendar_title_mid);

        adapter = new CalendarPagerAdapter(context, this);
        pager.setAdapter(adapter);
        // The change listener is registered here, so later page selections run onPageSelected in
        // this class.
        pager.setOnPageChangeListener(this);

        leftWrapper.setOnClickListener(onClickListener);
        rightWrapper.setOnClickListener(onClickListener);
        leftArrow.setOnClickListener(onClickListener);
        rightArrow.setOnClickListener(onClickListener);

        // 边界处理
        adapter.setSelectedDate(currentYear, currentMonth, currentDay);
        // The minimum is today's year, month and day, so onPageSelected treats the current month
        // as the earliest page and allows only RIGHT_ONLY scrolling there.
        minYear = currentYear;
        minMonth = currentMonth;
        minDay = currentDay;
        adapter.setCellStyle(selectedResId, defaultResId);
        adapter.setDateRange(startTime, endTime);
    }

    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The wrappers are only reported outward through clickListener. The arrows move the
            // pager directly by one page from currentPosition, for example from 500 to 499 for the
            // left arrow, and the resulting onPageSelected updates the title.
            if (view == leftWrapper) {
                if (clickListener != null) {
                    clickListener.onPreviousClick(leftWrapper);
                }
            } else if (view == rightWrapper) {
                if (clickListener != null) {
                    clickListener.onNextClick(rightWrapper);
                }
            } else if (view == leftArrow) {
                pager.setCurrentItem(currentPosition - 1);
            } else if (view == rightArrow) {
                pager.setCurrentItem(currentPosition + 1);
            }
        }
    };


    /**
     * 清除日期选中
     */
    public final void clearItemSelections() {
        // Null and empty lists are skipped. Otherwise each listener is notified in list order.
        if (itemList != null && itemList.size() > 0) {
            for (CalendarPagerAdapter.DateChangeListener listener: itemList) {
                listener.onCleared();
            }
        }
    }

//******Item点击事件监听******
    public interface OnCalendarClickListener {
        void onPreviousClick(View leftWrapperView);
        void onNextClick(View rightWrapperView);
    }

    public OnCalendarClickListener clickListener;

    /******Pager 滑动监听******/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 设置当前位置
        adapter.setCurrentPosition(position);
        currentPosition = position;
        MonthData monthData = adapter.getMonthData(position);
        // The title is built from the page's MonthData, joining the year and month with the 年 and
        // 月 suffixes.
        midText.setText(monthData.year + "年 " + monthData.month + "月");

        // 处理边界
        if (monthData.year == minYear && monthData.month == minMonth) {
            pager.setScrollType(SFCalendarViewPager.ScrollType.RIGHT_ONLY);
            rightArrow.setVisibility(INVISIBLE);
        } else if (monthData.year == maxYear && monthData.month == maxMonth) {
            pager.setScrollType(SFCalendarViewPager.ScrollType.LEFT_ONLY);
            leftArrow.setVisibility(INVISIBLE);
        } else {
            pager.setScrollType(SFCalendarViewPager.ScrollType.BOTH);
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置清除按钮开关
     */
    public void setClearEnable(boolean isEnable) {
        // With true, the title bar is shown and the clear text is wired to clearItemSelections.
        // With false, only the flag is stored.
        clearEnabled = isEnable;
        if (clearEnabled) {
            titleLayout.setVisibility(VISIBLE);
            clearText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearItemSelections();
                }
            });
        }
    }

    /**
     * 设置选中pager位置
     */
    public void setCurrentPage(int position) {
        // Moving to a different page fires onPageSelected, which updates currentPosition and the
        // title.
        pager.setCurrentItem(position);
    }

    /**
     * 配置Calendar点击监听
     */
    public void setOnSFCalendarClickListener(OnCalendarClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
