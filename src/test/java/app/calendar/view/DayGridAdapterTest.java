package app.calendar.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calendar.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DayGridAdapterTest {

    private static CalendarDay day(int d, int type, boolean selected) {
        CalendarDay day = new CalendarDay();
        day.year = 2024;
        day.month = 3;
        day.day = d;
        day.type = type;
        day.enabled = type == DayType.CURRENT_MONTH;
        day.selected = selected;
        return day;
    }

    @Test
    public void cellsShowDayNumbersAndOrderCountsOnlyForTheShownMonth() {
        Context context = RuntimeEnvironment.getApplication();
        DayGridAdapter adapter = new DayGridAdapter(context);
        DayGridAdapter.dateCounts = new HashMap<>();
        DayGridAdapter.dateCounts.put(day(7, DayType.CURRENT_MONTH, true).getDateKey(), "3");
        DayGridAdapter.dateCounts.put(day(8, DayType.CURRENT_MONTH, false).getDateKey(), "0");
        adapter.setDays(Arrays.asList(day(7, DayType.CURRENT_MONTH, true), day(8, DayType.CURRENT_MONTH, false),
                day(29, DayType.PREV_MONTH, false)));

        View selected = adapter.getView(0, null, null);
        assertEquals("7", text(selected, ViewIds.calendar_grid_item_tv));
        assertEquals("3单", text(selected, ViewIds.calendar_grid_item_tv_count));
        assertEquals("0单", text(adapter.getView(1, null, null), ViewIds.calendar_grid_item_tv_count));
        assertEquals("", text(adapter.getView(2, null, null), ViewIds.calendar_grid_item_tv));
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }
}
