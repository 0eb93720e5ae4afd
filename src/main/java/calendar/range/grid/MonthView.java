/*
 * A month page: inflates a layout holding a GridView, backs it with a DayGridAdapter, and forwards
 * taps on in-range days to every registered OnDaySelectListener. setData copies a MonthData's
 * fields and hands its days to the adapter. clear empties both so the view can be reused for
 * another month.
 */
package calendar.range.grid;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个月份视图
 */
public class MonthView extends LinearLayout {
    public GridView gridView;
    public DayGridAdapter gridAdapter;
    public Context context;
    //只响应范围内日期的点击
    public View.OnClickListener dayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CalendarDay day = (CalendarDay) v.getTag();
            if (day != null && day.inRange) {
                handleDayClick(MonthView.this, day);
            }
        }

    };

    public List<OnDaySelectListener> listeners = new ArrayList<OnDaySelectListener>();

    public void addListener(OnDaySelectListener listener) {
        // Duplicates are skipped, so a listener registered twice is still notified once per tap.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public static void handleDayClick(MonthView monthView, CalendarDay day) {
        monthView.notifyListeners(day);
    }

    public void clear() {
        // Drops the days so a reused view shows an empty grid until setData supplies another
        // month.
        this.days = null;
        this.gridAdapter.setDays(null);
    }

    public MonthView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public void initView() {
        View view = View.inflate(context, R.layout.pager_calendar_view, this);
        gridView = (GridView) view.findViewById(ViewIds.calendar_grid);
        gridView.setSelector(android.R.color.transparent);
        gridAdapter = new DayGridAdapter(context);
        gridView.setAdapter(gridAdapter);
        // The same listener instance is given to the adapter, which attaches it to each in-range
        // cell.
        gridAdapter.setOnDayClickListener(dayClickListener);
    }

    public List<CalendarDay> days;
    public int year;
    public int month;
    public int prevMonth;
    public int nextMonth;

    public final void notifyListeners(CalendarDay day) {
        for (OnDaySelectListener listener : this.listeners) {
            listener.onDaySelected(day);
        }
    }

    public void refreshDays() {
        //刷新天数
        this.gridAdapter.setDays(this.days);
    }

    public void setSelectionStyle(int selectedBackground, int extraStyle) {
        gridAdapter.setSelectionStyle(selectedBackground, extraStyle);
    }

    /**
     * 为这里的月份的日历视图设置数据
     */
    public void setData(MonthData monthData) {
        //设置MonthView数据
        this.year = monthData.year;
        this.month = monthData.month;
        this.prevMonth = monthData.prevMonth;
        this.nextMonth = monthData.nextMonth;
        // The list is shared with the MonthData rather than copied, so later in-place state
        // updates to its days show after the next setData or refreshDays.
        this.days = monthData.days;
        this.refreshDays();
    }

    /**
     * 日期选择监听
     */
    public interface OnDaySelectListener {
        public void onDaySelected(CalendarDay day);
    }
}
