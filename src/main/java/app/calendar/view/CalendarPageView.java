/*
 * Manages one month page as a grid of day cells. setData copies a MonthData's year, month and
 * neighbour months and hands its day list to a DayGridAdapter. Taps on cells come back through
 * dayClickListener, which flags the tapped day selected and forwards it to every registered
 * DayListener. initView creates the adapter, so it must run before setData, clearData,
 * refreshAdapter or setCellStyle; the constructor calls it.
 */
package app.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历页面显示管理器，其实是一个GridView的管理器，负责管理gridView中的item选中状态
 * 并处理选中状态变化後的数据
 */
public class CalendarPageView extends LinearLayout {

    /**
     * 当前页面显示的月份信息
     */
    public int year;
    public int month;
    public int prevMonth;
    public int nextMonth;
    public List<CalendarDay> days;

    /**
     * 日历的主体gridView
     */
    public GridView gridView;
    public DayGridAdapter adapter;
    public Context context;
    /**********************************
     * 处理日历GridView中的事件
     **************************************/

    public View.OnClickListener dayClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The adapter stores each cell's CalendarDay as the clicked view's tag, so taps on
            // untagged or disabled days are ignored.
            CalendarDay day = (CalendarDay) v.getTag();
            if (day != null && day.enabled) {
                // Only the tapped day is flagged here; clearing the old selection is left to the
                // listeners, which rebuild selection flags.
                day.selected = true;
                notifyListeners(day);
            }
        }
    };

    /**********************************
     * 处理日历页面对数据的监听
     ****************************************/

    public interface DayListener {
        void onDaySelected(CalendarDay day);
    }

    // 监听器集合
    public List<DayListener> listeners = new ArrayList<DayListener>();

    public void addListener(DayListener listener) {
        // Duplicates are skipped, so a listener registered twice is still notified once per tap.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void notifyListeners(CalendarDay day) {
        for (DayListener listener : listeners) {
            listener.onDaySelected(day);
        }
    }




    /*****************************************
     * 创建显示管理器
     *****************************************/

    public CalendarPageView(final Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void clearData() {
        // The adapter copies lists into its own, so it must be emptied separately from dropping
        // this reference.
        days = null;
        adapter.setDays(null);
    }

    public void initView() {
        // Inflating with this view as root attaches the layout here and returns this view, so the
        // grid is looked up inside it.
        View view = View.inflate(context, R.layout.pager_calendar_view, this);
        gridView = (GridView) view.findViewById(ViewIds.calendar_grid);
        // A transparent selector hides the grid's default press highlight; cell backgrounds show
        // the selection instead.
        gridView.setSelector(android.R.color.transparent);
        adapter = new DayGridAdapter(context);
        gridView.setAdapter(adapter);
        adapter.setOnDayClickListener(dayClickListener);
    }




    public void refreshAdapter() {
        // The adapter copies the list, so items added to or removed from days show only after
        // another call here.
        adapter.setDays(days);
    }

    /**********************************
     * 交给{@link CalendarPagerAdapter}的接口
     *****************************************/

    public void setData(MonthData month) {
        this.year = month.year;
        this.month = month.month;
        this.prevMonth = month.prevMonth;
        this.nextMonth = month.nextMonth;
        this.days = month.days;
        refreshAdapter();
    }


    public void setCellStyle(int bgRes, int cellNumberColor) {
        adapter.setStyle(bgRes, cellNumberColor);
    }

}
