/*
 * A three-wheel year/month/day picker confined to a date range, which by default runs from today
 * to 90 days ahead. setDate stores the range and the starting date, then builds the wheels in
 * year, month, day order. That order matters because the month list depends on currentYear, and
 * the day list depends on both currentYear and currentMonth. Each wheel listener rebuilds the
 * wheels to its right, re-reads the selection and reports year, month and day to the
 * OnScrollFinishListener. Selected items are drawn bold and the others grey.
 */
package com.sf.trtms.component.tocwallet.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.tbp.lib.slwidget.widget.FrameSelectView;
import com.sf.tbp.lib.slwidget.widget.adapter.CalendarTextAdapter;
import com.sf.tbp.lib.slwidget.widget.wheelview.OnWheelChangedListener;
import com.sf.tbp.lib.slwidget.widget.wheelview.OnWheelScrollAdapter;
import com.sf.tbp.lib.slwidget.widget.wheelview.WheelView;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class WalletDateSelectView extends FrameSelectView {
    /**
     * Receives year, month and day after each handled wheel event; while null, changes are applied
     * but not reported.
     */
    private OnScrollFinishListener onFinishListener;
    /**
     * All three selection fields are -1 until setDate runs. The list builders read them, so each
     * must be settled before the list to its right is built.
     */
    private int currentYear = -1; // 当前年
    private int currentMonth = -1; // 当前月
    private int currentDay = -1; // 当前日

    /** 可选范围的开始日期 */
    private DateTime mStartDateTime = DateUtil.today();
    /** 可选范围的结束日期 */
    private DateTime mEndDateTime = DateUtil.today().plusDays(90);

    public WalletDateSelectView(Context context) {
        this(context, null);
    }

    public WalletDateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
        middleWheelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the number of days in a month for the day list; a month outside 1..12 gives 1, so the
     * list shrinks to just "1".
     */
    private int getMonthEndDays(int month, int year) {
        boolean leapYear = year % 4 == 0 && year % 100 != 0;// 闰年
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (leapYear) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                return 1;
        }
    }

    /**
     * Wheel texts are built with String.valueOf, so they parse back to plain ints; non-numeric
     * text would throw NumberFormatException.
     */
    private int getYearMonthOrDayValue(String time) {
        return Integer.parseInt(time);
    }

    /**
     * Assigns all three lists first, then sets up the wheels left to right. The month adapter
     * overwrites currentMonth before the day list is rebuilt, and the day list depends on that
     * value.
     */
    private void initWheelAdapt() {
        arryLeftTimeList = initLeftContentList();
        arryMiddleTimeList = initMiddleContentList();
        arryRightTimeList = initRightContentList();

        // 设置滚动的选中项
        int defaultLeftPosition = arryLeftTimeList.indexOf(String.valueOf(currentYear));
        // A year outside the range falls back to the first year in the list.
        if (defaultLeftPosition < 0) {
            defaultLeftPosition = 0;
        }
        initLeftWheelAdapter(defaultLeftPosition);

        // A negative index is passed on as is; initMiddleWheelAdapter turns it into 0.
        int defaultMiddlePosition = arryMiddleTimeList.indexOf(String.valueOf(currentMonth));
        initMiddleWheelAdapter(defaultMiddlePosition);

        int defaultRightPosition = arryRightTimeList.indexOf(String.valueOf(currentDay));
        initRightWheelAdapter(defaultRightPosition);
    }

    /**
     * Returns -1 until setDate has run.
     */
    public int getCurrentMonth() {
        return currentMonth;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    /**
     * 选中的item文字颜色
     */
    @Override
    public int getSelectColor() {
        return ContextCompat.getColor(context, R.color.wallet_color_main_text);
    }

    public void hideDayView() {
        rightWheelLayout.setVisibility(View.GONE);
    }

    public void hideMonthView() {
        middleWheelLayout.setVisibility(View.GONE);
    }

    /**
     * Only stores the bounds; no list is rebuilt until setDate or a wheel change runs.
     */
    public void initDateRange(DateTime startDateTime, DateTime endDateTime) {
        this.mStartDateTime = startDateTime;
        this.mEndDateTime = endDateTime;
    }

    /**
     * 初始化 年数据列表
     */
    @Override
    public List<String> initLeftContentList() {
        // One entry per year from the start year to the end year inclusive; an end year before the
        // start year gives an empty list.
        List<String> leftTimeList = new ArrayList<>();
        int startYear = mStartDateTime.getYear();
        int endYear = mEndDateTime.getYear();
        for (int i = startYear; i <= endYear; i++) {
            leftTimeList.add(String.valueOf(i));
        }
        return leftTimeList;
    }

    /**
     * A year event rebuilds the months and then the days, a month event rebuilds only the days,
     * and a day event only reports. Each wheel handles both the change callback and the
     * scroll-finished callback the same way.
     */
    @Override
    public void initListener() {
        // 添加左边change 事件.
        wvLeftTime.addChangingListener(new OnWheelChangedListener() {
            /**
             * Callback method to be invoked when current item changed
             *
             * @param wheel    the wheel view whose state has changed
             * @param oldValue the old value of current item
             * @param newValue the new value of current item
             */
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the year from the adapter text at the wheel's current item rather than
                // from newValue.
                String currentText = (String) mLeftTimeAdapter.getItemText(wheel.getCurrentItem());
                currentYear = getYearMonthOrDayValue(currentText);
                setTextViewSize(currentText, mLeftTimeAdapter);
                // 重新更新 月 数据
                arryMiddleTimeList = initMiddleContentList();
                // Keeps the same month if the new year still offers it; otherwise the adapter
                // picks the first month and updates currentMonth.
                initMiddleWheelAdapter(arryMiddleTimeList.indexOf(String.valueOf(currentMonth)));
                // 重新更新 日 数据
                arryRightTimeList = initRightContentList();
                initRightWheelAdapter(arryRightTimeList.indexOf(String.valueOf(currentDay)));
                // 滚动结束回调方法
                if (onFinishListener != null) {
                    onFinishListener.onFinish(currentYear, currentMonth, currentDay);
                }
            }
        });
        // Repeats the change handling once the scroll settles, so the lists and fields match the
        // wheel's final position.
        wvLeftTime.addScrollingListener(new OnWheelScrollAdapter() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mLeftTimeAdapter.getItemText(wheel.getCurrentItem());
                currentYear = getYearMonthOrDayValue(currentText);
                setTextViewSize(currentText, mLeftTimeAdapter);
                // 重新更新 月 数据
                arryMiddleTimeList = initMiddleContentList();
                initMiddleWheelAdapter(arryMiddleTimeList.indexOf(String.valueOf(currentMonth)));
                // 重新更新 日 数据
                arryRightTimeList = initRightContentList();
                initRightWheelAdapter(arryRightTimeList.indexOf(String.valueOf(currentDay)));
                // 滚动结束回调方法
                if (onFinishListener != null) {
                    onFinishListener.onFinish(currentYear, currentMonth, currentDay);
                }
            }
        });
        // 添加中间change 事件.
        wvMiddleTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mMiddleTimeAdapter.getItemText(wheel.getCurrentItem());
                currentMonth = getYearMonthOrDayValue(currentText);
                setTextViewSize(currentText, mMiddleTimeAdapter);
                // 重新更新 日 数据
                arryRightTimeList = initRightContentList();
                initRightWheelAdapter(arryRightTimeList.indexOf(String.valueOf(currentDay)));
                // 滚动结束回调的方法
                if (onFinishListener != null) {
                    onFinishListener.onFinish(currentYear, currentMonth, currentDay);
                }
            }
        });
        // Runs the same day rebuild as the month change listener once a month scroll stops.
        wvMiddleTime.addScrollingListener(new OnWheelScrollAdapter() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mMiddleTimeAdapter.getItemText(wheel.getCurrentItem());
                currentMonth = getYearMonthOrDayValue(currentText);
                setTextViewSize(currentText, mMiddleTimeAdapter);
                // 重新更新 日 数据
                arryRightTimeList = initRightContentList();
                initRightWheelAdapter(arryRightTimeList.indexOf(String.valueOf(currentDay)));
                // 滚动结束回调的方法
                if (onFinishListener != null) {
                    onFinishListener.onFinish(currentYear, currentMonth, currentDay);
                }
            }
        });
        // 添加右边change 事件
        wvRightTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mRightTimeAdapter.getItemText(wheel.getCurrentItem());
                currentDay = getYearMonthOrDayValue(currentText);
                setTextViewSize(currentText, mRightTimeAdapter);
                // 滚动结束回调的方法
                if (onFinishListener != null) {
                    onFinishListener.onFinish(currentYear, currentMonth, currentDay);
                }
            }
        });
        // The day wheel has nothing to its right, so it only updates currentDay and reports.
        wvRightTime.addScrollingListener(new OnWheelScrollAdapter() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mRightTimeAdapter.getItemText(wheel.getCurrentItem());
                currentDay = getYearMonthOrDayValue(currentText);
                setTextViewSize(currentText, mRightTimeAdapter);
                // 滚动结束回调的方法
                if (onFinishListener != null) {
                    onFinishListener.onFinish(currentYear, currentMonth, currentDay);
                }
            }
        });
    }

    /**
     * 初始化 月 数据列表
     */
    @Override
    public List<String> initMiddleContentList() {
        // Picks the month bounds from how currentYear relates to the range years.
        List<String> monthList = new ArrayList<>();
        int startMonth = mStartDateTime.getMonthOfYear();
        int endMonth = mEndDateTime.getMonthOfYear();
        // A range inside one year lists only its own months, whatever currentYear is.
        if (mEndDateTime.getYear() == mStartDateTime.getYear()) {
            startMonth = mStartDateTime.getMonthOfYear();
            endMonth = mEndDateTime.getMonthOfYear();
        } else {
            // For example, with a range from 2024-11-20 to 2025-02-18, 2024 gives 11..12, 2025
            // gives 1..2, and any year between gives 1..12.
            if (currentYear == mStartDateTime.getYear()) {
                startMonth = mStartDateTime.getMonthOfYear();
                endMonth = 12;
            } else if (currentYear == mEndDateTime.getYear()) {
                startMonth = 1;
                endMonth = mEndDateTime.getMonthOfYear();
            } else {
                startMonth = 1;
                endMonth = 12;
            }
        }

        for (int i = startMonth; i <= endMonth; i++) {
            monthList.add(String.valueOf(i));
        }
        return monthList;
    }

    @Override
    public void initMiddleWheelAdapter(final int defaultPosition) {
        // Clamps a missing index (-1) to 0 so the wheel opens on the first item instead of blank.
        final int finalDefaultPosition = defaultPosition < 0 ? 0 : defaultPosition;// 防止第一次选中项为负值,滚轮表现为白板的现象.
        mMiddleTimeAdapter = new CalendarTextAdapter(context, arryMiddleTimeList, finalDefaultPosition,
                context.getString(R.string.month), getSelectColor());
        wvMiddleTime.setVisibleItems(5);
        wvMiddleTime.setViewAdapter(mMiddleTimeAdapter);
        wvMiddleTime.setCurrentItem(finalDefaultPosition);
        String text = (String) mMiddleTimeAdapter.getItemText(wvMiddleTime.getCurrentItem());
        // Takes currentMonth from the selected item, which pulls a month that dropped out of the
        // list back to the list's first month.
        currentMonth = getYearMonthOrDayValue(text);
        setTextViewSize(arryMiddleTimeList.get(finalDefaultPosition), mMiddleTimeAdapter);
    }

    /**
     * 初始化 日 数据列表
     */
    @Override
    public List<String> initRightContentList() {
        // Picks the day bounds from how currentYear and currentMonth relate to the range's start
        // and end months.
        List<String> dayList = new ArrayList<>();
        int startDay = mStartDateTime.getDayOfMonth();
        int endDay = mEndDateTime.getDayOfMonth();
        // The single-month case ignores the current selection and lists only start day to end day.
        if (mEndDateTime.getYear() == mStartDateTime.getYear() &&
                mEndDateTime.getMonthOfYear() == mStartDateTime.getMonthOfYear()) {
            startDay = mStartDateTime.getDayOfMonth();
            endDay = mEndDateTime.getDayOfMonth();
        } else if (currentYear == mStartDateTime.getYear() &&
                currentMonth == mStartDateTime.getMonthOfYear()) {
            // In the start month, for example 2024-11-20, the list runs 20..30.
            startDay = mStartDateTime.getDayOfMonth();
            endDay = getMonthEndDays(mStartDateTime.getMonthOfYear(), mStartDateTime.getYear());
        } else if (currentYear == mEndDateTime.getYear() &&
                currentMonth == mEndDateTime.getMonthOfYear()) {
            // In the end month, for example 2025-02-18, the list runs 1..18.
            startDay = 1;
            endDay = mEndDateTime.getDayOfMonth();
        } else {
            startDay = 1;
            // Months strictly inside the range list every day of the month.
            endDay = getMonthEndDays(currentMonth, currentYear);
        }
        for (int i = startDay; i <= endDay; i++) {
            dayList.add(String.valueOf(i));
        }
        return dayList;
    }


    @Override
    public void initRightWheelAdapter(int defaultPosition) {
        // Clamps -1 (the old day is missing from the new list) to 0, the first valid day.
        defaultPosition = defaultPosition < 0 ? 0 : defaultPosition;// 防止第一次选中项为负值,滚轮表现为白板的现象.
        // The adapter's label comes from the superclass's getTodayOrTomorrowString, applied to the
        // selected day's text.
        mRightTimeAdapter = new CalendarTextAdapter(context, arryRightTimeList, defaultPosition,
                getTodayOrTomorrowString(arryRightTimeList.get(defaultPosition)), getSelectColor());
        wvRightTime.setVisibleItems(5);
        wvRightTime.setViewAdapter(mRightTimeAdapter);
        wvRightTime.setCurrentItem(defaultPosition);
        String text = (String) mRightTimeAdapter.getItemText(wvRightTime.getCurrentItem());
        // Updates currentDay from the actual selection, so it always names a day that is in the
        // list.
        currentDay = getYearMonthOrDayValue(text);
        setTextViewSize(arryRightTimeList.get(defaultPosition), mRightTimeAdapter);
    }

    /**
     * A null date means now. The bounds are not checked for null here, but the list builders call
     * getYear on them, so a null bound would fail there.
     */
    public void setDate(Date date, DateTime startDate, DateTime endDate) {
        if (date == null) {
            date = DateUtil.nowDate();
        }
        initDateRange(startDate, endDate);
        // Converts through epoch millis, so year, month and day follow DateTime's default time
        // zone.
        DateTime dateTime = new DateTime(date.getTime());
        currentYear = dateTime.getYear();
        currentMonth = dateTime.getMonthOfYear();
        currentDay = dateTime.getDayOfMonth();
        // 初始化数据
        initWheelAdapt();
    }

    /**
     * Left empty because setDate supplies all the data.
     */
    @Override
    public void initLocalData() {
        // 无需初始化

    }

    public void setOnFinishListener(OnScrollFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * 根据选中项文本设置各item的字体样式
     *
     * @param currentItemText 文本
     * @param adapter         CalendarTextAdapter
     */
    @Override
    public void setTextViewSize(String currentItemText, CalendarTextAdapter adapter) {
        // Restyles every text view the adapter holds, not only the visible centre one.
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String currentText = textView.getText().toString();
            // A view counts as selected when its text contains the selected item text, so a label
            // with extra characters still matches. A matching view is made bold and its text is
            // reformatted by the adapter.
            if (currentText.contains(currentItemText)) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                int length = currentText.length();
                textView.setText(adapter.formatPendingProcessDisplay(context, currentText, "", length));
            } else {
                // A non-matching view is reset to normal weight and grey so that an earlier
                // highlight does not stay.
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(ContextCompat.getColor(context, R.color.wallet_color_666));
                textView.setText(currentText);
            }
        }
    }

    /**
     * Called with the year, month (1..12) and day of the month, taken from the current selection.
     */
    public interface OnScrollFinishListener {
        void onFinish(int year, int month, int day);
    }
}
