/*
 * Hosts a scrolling calendar that selects a date range and keeps a floating month title in step
 * with the list. initView inflates the layout and styles the picker. It then starts the picker on
 * a window from now to 60 days ahead, with now preselected. selectRange can later re-run init with
 * caller bounds and a cap on range length. A scroll listener reads the first visible row to
 * refresh the title, and getSelectedDate returns the picker's current selection.
 */
package com.solrodor.ferryman.lib.commonui.calender.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrodor.ferryman.lib.thirdpartyui.datepicker.CalendarPickerView;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;
import app.core.lib.ui.thirdparty.datepicker.CustomDayView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 日期选择控件
 */
public class SFDatePickerView extends LinearLayout {

    public Context context;
    public TextView monthTitle;
    public CalendarPickerView datePicker;

    public SFDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflating with this as root attaches the layout directly, so the lookups below search
        // this view's own children.
        View contentView = View.inflate(context, R.layout.common_date_picker, this);
        monthTitle = contentView.findViewById(ViewIds.tv_month_title_float);
        datePicker = contentView.findViewById(ViewIds.view_date_picker);
        // 自定义日期样式
        datePicker.setCustomDayView(new CustomDayView());

        // 去掉分割线
        datePicker.setDividerHeight(0);
        // 不使用日期装饰器
        datePicker.setDecorators(Collections.emptyList());

        //日期选择范围
        Calendar nextMonth = Calendar.getInstance();
        Calendar lastMonth = Calendar.getInstance();
        ArrayList<Date> defSelectList = new ArrayList<>();
        defSelectList.add(nextMonth.getTime());
        // Only lastMonth is moved, so the window runs from the current time to 60 days later;
        // nextMonth keeps the current time and also serves as the default selection.
        lastMonth.add(Calendar.DAY_OF_YEAR, 60);

        datePicker
                .init(nextMonth.getTime(), lastMonth.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(defSelectList);

        //滚动时设置浮动月份
        datePicker.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Uses firstVisibleItem as an index into getMonths, so each list row is taken to
                // be one month.
                String title = datePicker.getMonths().get(firstVisibleItem).getTitle();
                monthTitle.setText(title);
            }
        });
    }

    /**
     * 初始化日期选择范围
     *
     * @param minDate          日期范围开始时间
     * @param maxDate          日期范围结束时间
     * @param defaultDate      默认需要选中的日期
     * @param maxSelectDayOfYr 日期范围内一共可选择多少天的数据
     */
    public void selectRange(Date minDate, Date maxDate, Date defaultDate, int maxSelectDayOfYr) {
        // defaultDate becomes the only preselected date, and the picker is re-initialised in RANGE
        // mode with the new bounds, replacing the window set in initView; maxSelectDayOfYr is
        // handed to setMaxRangeLength first.
        ArrayList<Date> defSelectList = new ArrayList<>();
        defSelectList.add(defaultDate);
        datePicker.setMaxRangeLength(maxSelectDayOfYr);
        datePicker
                .init(minDate, maxDate)
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(defSelectList);
    }

    public CalendarPickerView getDatePickerView() {
        return datePicker;
    }

    public List<Date> getSelectedDate() {
        return datePicker.getSelectedDates();
    }
}
