/*
 * Shows a full-window popup with year, month and, in day mode, day wheels, limited to the dates
 * from startOffset days or months back up to today. loadYears, loadMonths and loadDays build the
 * wheel lists from those dates, and loadMonths and loadDays keep only entries matching the
 * selected year and month. Turning the year wheel reloads months and days, and turning the month
 * wheel reloads days, so the lists always follow the selected* fields. yearIndex and monthIndex
 * also set maxMonth and maxDay as side effects. The confirm button passes the selected strings to
 * the listener, and either button closes the popup.
 */
package app.mission.ui.datepicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodor.ferryman.R;
import com.sf.tbp.lib.slwidget.widget.wheelview.WheelView;
import com.solrodor.ferryman.model.HistoryDDSAllRespType;

import app.common.shared.AppUtils2;
import com.sf.tbp.lib.slwidget.widget.wheelview.OnWheelChangedListener;
import com.sf.tbp.lib.slwidget.widget.wheelview.OnWheelScrollListener;
import com.sf.tbp.lib.slwidget.widget.wheelview.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener {
    public TextView cancelButton;
    public Context context;
    public WheelView dayWheel;
    public ArrayList<String> days;
    public DateWheelAdapter dayAdapter;
    public RelativeLayout dayLayout;
    public String maxDay;
    /**
     * When this equals HistoryDDSAllRespType.DAY's type, ranges step by day and the day column is
     * shown; any other value steps by month. It must be non-null, since equals is called on it.
     */
    public String pickerType;
    /**
     * Wheel values as unpadded text, such as "3". They filter the loaders and are what the confirm
     * button reports.
     */
    public String selectedDay;
    public String selectedMonth;
    public String selectedYear;
    public OnDateSelectedListener listener;
    /**
     * Sizes in dip, passed to each adapter and applied by highlightSelected.
     */
    public int selectedTextSize = 20;
    public int normalTextSize = 16;
    public TextView sureButton;
    /**
     * Ranges cover offsets from this value up to 0 relative to today, so it is expected to be zero
     * or negative; a positive value leaves every list empty.
     */
    public int startOffset = 0;
    /**
     * Read from the clock while the popup is built; the year listener later overwrites currentYear
     * with the chosen year.
     */
    public String currentYear = getYear();
    public String currentMonth = getMonth();
    public String currentDay = getDay();
    /**
     * Set by yearIndex to "12" for any year except the current one, where it is the current month.
     */
    public String maxMonth;
    public ArrayList<String> months;
    public DateWheelAdapter monthAdapter;
    public WheelView monthWheel;
    public ArrayList<String> years;
    public DateWheelAdapter yearAdapter;
    public WheelView yearWheel;

    public DatePickerPopup(Context context, String pickerType, int startOffset) {
        super(context);
        this.years = new ArrayList<>();
        this.months = new ArrayList<>();
        this.days = new ArrayList<>();
        // The loaders filter on these, so they must hold today's values before loadMonths and
        // loadDays run below.
        this.selectedYear = this.currentYear;
        this.selectedMonth = this.currentMonth;
        this.selectedDay = this.currentDay;
        this.context = context;
        this.pickerType = pickerType;
        this.startOffset = startOffset;
        View contentView = View.inflate(context, R.layout.dialog_date_picker, null);
        this.dayLayout = contentView.findViewById(R.id.rl_day_pick);
        this.yearWheel = contentView.findViewById(R.id.wv_birth_year);
        this.monthWheel = contentView.findViewById(R.id.wv_birth_month);
        this.dayWheel = contentView.findViewById(R.id.wv_birth_day);
        this.sureButton = contentView.findViewById(R.id.btn_myinfo_sure);
        this.cancelButton = contentView.findViewById(R.id.btn_myinfo_cancel);
        setContentView(contentView);
        // MATCH_PARENT both ways, so the popup covers the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(-1342177280));
        this.sureButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        if (pickerType.equals(HistoryDDSAllRespType.DAY.getType())) {
            // INVISIBLE, not GONE, so the hidden day column still takes up its space.
            this.dayLayout.setVisibility(View.VISIBLE);
        } else {
            this.dayLayout.setVisibility(View.INVISIBLE);
        }
        loadYears();
        // yearIndex returns 0 when the year is not in the list, so the wheel then starts on its
        // first entry.
        this.yearAdapter = new DateWheelAdapter(context, this.years, yearIndex(this.currentYear), this.selectedTextSize, this.normalTextSize);
        this.yearWheel.setViewAdapter(this.yearAdapter);
        this.yearWheel.setCurrentItem(yearIndex(this.currentYear));
        loadMonths();
        this.monthAdapter = new DateWheelAdapter(context, this.months, monthIndex(this.currentMonth), this.selectedTextSize, this.normalTextSize);
        this.monthWheel.setViewAdapter(this.monthAdapter);
        this.monthWheel.setCurrentItem(monthIndex(this.currentMonth));
        loadDays();
        // Today's day is looked up in the day list, which may start in the middle of the month.
        this.dayAdapter = new DateWheelAdapter(context, this.days, this.days.indexOf(this.currentDay), this.selectedTextSize, this.normalTextSize);
        this.dayWheel.setViewAdapter(this.dayAdapter);
        this.dayWheel.setCurrentItem(this.days.indexOf(this.currentDay));
        this.yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                String year = (String) DatePickerPopup.this.yearAdapter.getItemText(wheelView.getCurrentItem());
                DatePickerPopup.this.selectedYear = year;
                DatePickerPopup.this.highlightSelected(year, DatePickerPopup.this.yearAdapter);
                DatePickerPopup.this.currentYear = year;
                Log.d("currentYear==", DatePickerPopup.this.currentYear);
                // The return value is discarded; this call only refreshes maxMonth for the
                // updateMaxDay call at the end.
                DatePickerPopup.this.yearIndex(DatePickerPopup.this.currentYear);
                DatePickerPopup.this.loadMonths();
                DatePickerPopup.this.monthAdapter.setItems(DatePickerPopup.this.months);
                // The month and day wheels jump to their first entry, so after a year change the
                // earliest available month and day are selected.
                DatePickerPopup.this.monthWheel.setCurrentItem(0);
                String month = (String) DatePickerPopup.this.monthAdapter.getItemText(DatePickerPopup.this.monthWheel.getCurrentItem());
                DatePickerPopup.this.selectedMonth = month;
                DatePickerPopup.this.highlightSelected(month, DatePickerPopup.this.monthAdapter);
                DatePickerPopup.this.monthIndex(month.substring(0, 1));
                DatePickerPopup.this.loadDays();
                DatePickerPopup.this.dayAdapter.setItems(DatePickerPopup.this.days);
                DatePickerPopup.this.dayWheel.setCurrentItem(0);
                // getItemText returns "" for a missing index, so selectedDay becomes "" when the
                // day list is empty, as it always is outside day mode.
                DatePickerPopup.this.selectedDay = (String) DatePickerPopup.this.dayAdapter.getItemText(0);
                DatePickerPopup.this.updateMaxDay(DatePickerPopup.this.currentYear, DatePickerPopup.this.maxMonth);
            }
        });
        this.yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                String year = (String) DatePickerPopup.this.yearAdapter.getItemText(wheelView.getCurrentItem());
                DatePickerPopup.this.highlightSelected(year, DatePickerPopup.this.yearAdapter);
            }
        });
        this.monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // For a month change, days are reloaded for the new month and the day wheel resets
                // to its first entry.
                String month = (String) DatePickerPopup.this.monthAdapter.getItemText(wheelView.getCurrentItem());
                DatePickerPopup.this.selectedMonth = month;
                DatePickerPopup.this.highlightSelected(month, DatePickerPopup.this.monthAdapter);
                DatePickerPopup.this.monthIndex(month);
                DatePickerPopup.this.loadDays();
                DatePickerPopup.this.dayAdapter.setItems(DatePickerPopup.this.days);
                DatePickerPopup.this.dayWheel.setVisibleItems(5);
                DatePickerPopup.this.dayWheel.setCurrentItem(0);
                DatePickerPopup.this.updateMaxDay(DatePickerPopup.this.currentYear, month);
            }
        });
        this.monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                String month = (String) DatePickerPopup.this.monthAdapter.getItemText(wheelView.getCurrentItem());
                DatePickerPopup.this.highlightSelected(month, DatePickerPopup.this.monthAdapter);
            }
        });
        this.dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // Only the day changes here; the other lists are left as they are.
                String day = (String) DatePickerPopup.this.dayAdapter.getItemText(wheelView.getCurrentItem());
                DatePickerPopup.this.highlightSelected(day, DatePickerPopup.this.dayAdapter);
                DatePickerPopup.this.selectedDay = day;
            }
        });
        this.dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheelView) {
            }

            @Override
            public void onScrollingFinished(WheelView wheelView) {
                String day = (String) DatePickerPopup.this.dayAdapter.getItemText(wheelView.getCurrentItem());
                DatePickerPopup.this.highlightSelected(day, DatePickerPopup.this.dayAdapter);
            }
        });
    }

    /**
     * Returns the month's position in months, or 0 if it is absent. Before that it calls
     * updateMaxDay with currentYear, so a month that is not numeric throws NumberFormatException.
     */
    public int monthIndex(String month) {
        updateMaxDay(this.currentYear, month);
        for (int i = 0; i < this.months.size(); i++) {
            if (this.months.get(i).equals(month)) {
                return i;
            }
        }
        return 0;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.listener = onDateSelectedListener;
    }

    /**
     * Styling goes by text match over the item views the adapter currently holds, so every view
     * with equal text is highlighted.
     */
    public void highlightSelected(String text, DateWheelAdapter dateWheelAdapter) {
        ArrayList<View> itemViews = dateWheelAdapter.getTextViews();
        int size = itemViews.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) itemViews.get(i);
            if (text.equals(textView.getText().toString())) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.selectedTextSize);
                textView.getPaint().setFakeBoldText(true);
                textView.setTextColor(this.context.getResources().getColor(R.color.color_333333));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.normalTextSize);
                textView.getPaint().setFakeBoldText(false);
                textView.setTextColor(this.context.getResources().getColor(R.color.color_999999));
            }
        }
    }

    /**
     * Returns the year's position in years, or 0 if it is absent. maxMonth is set first, whether
     * or not the year is found.
     */
    public int yearIndex(String year) {
        if (!year.equals(getYear())) {
            this.maxMonth = "12";
        } else {
            this.maxMonth = getMonth();
        }
        for (int i = 0; i < this.years.size(); i++) {
            if (this.years.get(i).equals(year)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (view == this.sureButton) {
            OnDateSelectedListener onDateSelectedListener = this.listener;
            if (onDateSelectedListener != null) {
                onDateSelectedListener.onDateSelected(this.selectedYear, this.selectedMonth, this.selectedDay);
                Log.d("cy", this.selectedYear + this.selectedMonth + this.selectedDay);
            }
        } else if (view != this.sureButton) {
            dismiss();
        }
        dismiss();
    }

    // Stores the number of days of the given month in maxDay.
    public void updateMaxDay(String year, String month) {
        int leap;
        // A year divisible by 4 but not by 100 counts as leap: 2024 gives 29 days for month 2, and
        // 2100 gives 28.
        if (Integer.parseInt(year) % 4 != 0 || Integer.parseInt(year) % 100 == 0) {
            leap = 0;
        } else {
            leap = 1;
        }
        for (int i = 1; i <= 12; i++) {
            // Outside 1 to 12 no case matches and maxDay keeps its old value; a non-numeric month
            // or year throws NumberFormatException.
            switch (Integer.parseInt(month)) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    this.maxDay = "31";
                    continue;
                case 2:
                    if (leap != 0) {
                        this.maxDay = "29";
                    } else {
                        this.maxDay = "28";
                    }
                    continue;
                case 4:
                case 6:
                case 9:
                case 11:
                    this.maxDay = "30";
                    continue;
            }
        }
    }

    /**
     * Receives the values as unpadded decimal text, for example "3" and not "03". day may be ""
     * when the day list is empty.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }

    public String getDay() {
        // Calendar.MONTH is zero-based, hence the +1 below.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "";
    }

    /**
     * Uses a Calendar in the default time zone and locale, as do getMonthOf and getYearOf.
     */
    public final int getDayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public String getMonth() {
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        return (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
    }

    public final int getMonthOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public String getYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + "";
    }

    public final int getYearOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Only day mode fills days, with each day of the selected year and month that lies in the
     * range, in ascending order. If startOffset is -40 and today is the 10th of month 3, selecting
     * month 1 gives 29, 30, 31, and selecting month 3 gives 1 through 10.
     */
    public final void loadDays() {
        this.days.clear();
        if (this.pickerType.equals(HistoryDDSAllRespType.DAY.getType())) {
            for (int i = this.startOffset; i <= 0; i++) {
                Date dateAfterDays = AppUtils2.dateAfterDays(i);
                int yearOf = getYearOf(dateAfterDays);
                int monthOf = getMonthOf(dateAfterDays);
                int dayOf = getDayOf(dateAfterDays);
                // contains keeps each day once, although each date in the range is visited only
                // once anyway.
                if (Integer.parseInt(this.selectedYear) == yearOf && Integer.parseInt(this.selectedMonth) == monthOf && !this.days.contains(dayOf + "")) {
                    this.days.add(dayOf + "");
                }
            }
        }
    }

    /**
     * Refills months with the months of the selected year that the range reaches, in the order
     * they first occur, which is ascending. With day stepping and startOffset -40 from the 10th of
     * month 3, that gives 1, 2, 3.
     */
    public final void loadMonths() {
        this.months.clear();
        if (this.pickerType.equals(HistoryDDSAllRespType.DAY.getType())) {
            for (int i = this.startOffset; i <= 0; i++) {
                Date dateAfterDays = AppUtils2.dateAfterDays(i);
                int yearOf = getYearOf(dateAfterDays);
                int monthOf = getMonthOf(dateAfterDays);
                if (Integer.parseInt(this.selectedYear) == yearOf && !this.months.contains(monthOf + "")) {
                    this.months.add(monthOf + "");
                }
            }
            return;
        }
        // In month mode each step is a whole month, so startOffset -14 reaches fourteen months
        // back and the previous year gets its later months.
        for (int i = this.startOffset; i <= 0; i++) {
            Date dateAfterMonths = AppUtils2.dateAfterMonths(i);
            int yearOf = getYearOf(dateAfterMonths);
            int monthOf = getMonthOf(dateAfterMonths);
            if (Integer.parseInt(this.selectedYear) == yearOf && !this.months.contains(monthOf + "")) {
                this.months.add(monthOf + "");
            }
        }
    }

    /**
     * Called only from the constructor and never cleared, so years holds each year the range
     * touches, in ascending order.
     */
    public final void loadYears() {
        if (this.pickerType.equals(HistoryDDSAllRespType.DAY.getType())) {
            for (int i = this.startOffset; i <= 0; i++) {
                int yearOf = getYearOf(AppUtils2.dateAfterDays(i));
                if (!this.years.contains(yearOf + "")) {
                    this.years.add(yearOf + "");
                }
            }
            return;
        }
        for (int i = this.startOffset; i <= 0; i++) {
            // Offsets are counted in months here, unlike in day mode.
            int yearOf = getYearOf(AppUtils2.dateAfterMonths(i));
            if (!this.years.contains(yearOf + "")) {
                this.years.add(yearOf + "");
            }
        }
    }

    /**
     * Holds the same list object that the popup refills in place. After setItems the popup sets
     * the wheel's current item, which rebuilds the wheel's views.
     */
    public class DateWheelAdapter extends AbstractWheelTextAdapter {
        public ArrayList<String> items;

        public DateWheelAdapter(Context context, ArrayList<String> items, int currentIndex, int selectedTextSize, int normalTextSize) {
            super(context, R.layout.item_date_picker, 0, currentIndex, selectedTextSize, normalTextSize);
            this.itemResourceId = R.layout.item_date_picker;
            this.items = items;
            // Item text is written into the view with id tempValue in each item_date_picker row.
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View view, ViewGroup viewGroup) {
            return super.getItem(index, view, viewGroup);
        }

        @Override
        public CharSequence getItemText(int index) {
            try {
                return "" + this.items.get(index);
            } catch (Exception unused) {
                return "";
            }
        }

        @Override
        public int getItemsCount() {
            return this.items.size();
        }

        public void setItems(ArrayList<String> items) {
            this.items = items;
        }
    }
}
