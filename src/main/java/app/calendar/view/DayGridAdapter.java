/*
 * Renders each CalendarDay of a month page as a fixed-size cell showing the day number, a count
 * looked up by getDateKey in the static dateCounts map, and a background and colours chosen by the
 * enabled and selected flags. setDays copies the given list into the adapter's own. getView stores
 * the day as the cell's tag and gives only enabled cells the click listener, which is how
 * CalendarPageView receives taps. Because dateCounts is static, one map feeds every adapter
 * instance.
 */
package app.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.DisplayUtils;
import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DayGridAdapter extends BaseAdapter implements Serializable {
    public List<CalendarDay> days = new ArrayList<CalendarDay>();
    public Context context;
    public View.OnClickListener dayClickListener;
    public int selectedBackground;
    public int cellColor;
    /**
     * Keyed by getDateKey strings; a null map or a missing or empty value hides the count line.
     */
    public static HashMap<String, String> dateCounts;
    public DayGridAdapter(Context context) {
        this.context = context;
    }

    public void setDays(List<CalendarDay> newDays) {
        // Clearing first means null or empty input leaves an empty grid.
        this.days.clear();
        if (newDays != null && newDays.size() > 0) {
            days.addAll(newDays);
        }
        notifyDataSetChanged();
    }

    public void setStyle(int bgRes, int cellNumberColor) {
        this.selectedBackground = bgRes;
        this.cellColor = cellNumberColor;
    }


    public void setOnDayClickListener(View.OnClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < days.size()) {
            return days.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DayViewHolder holder;
        View view;
        // New cells are inflated once and sized to a 45dp square; recycled cells reuse the holder
        // kept in their tag.
        if (convertView == null) {
            holder = new DayViewHolder();
            view = View.inflate(context, R.layout.calendar_grid_item, null);
            holder.cellLayout = (LinearLayout) view.findViewById(ViewIds.ll_item_calendar);
            holder.dayText = (TextView) view.findViewById(ViewIds.calendar_grid_item_tv);
            holder.countText = (TextView) view.findViewById(ViewIds.calendar_grid_item_tv_count);
            // The cast requires the cell layout's parent in the item layout to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.cellLayout.getLayoutParams();
            lp.height= DisplayUtils.dp2px(context,45);
            lp.width= DisplayUtils.dp2px(context,45);
            holder.cellLayout.setLayoutParams(lp);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DayViewHolder) view.getTag();
        }

        // A position outside the list returns the view without binding it.
        CalendarDay day = (CalendarDay) getItem(position);
        if (day == null)
            return view;
        // The click listener reads this tag to know which day was tapped.
        holder.cellLayout.setTag(day);
        holder.dayText.setText(day.day + "");
        // Spill-over days get blank text and no listener; they are never enabled, so the disabled
        // branch below also applies to them.
        if (day.type != DayType.CURRENT_MONTH) {
            holder.dayText.setText("");
            holder.countText.setText("");
            holder.cellLayout.setOnClickListener(null);
        }

        // Selected cells use the configured background and white text; a stored count shows with a
        // fixed suffix, and a value of "0" shows as zero.
        if (day.enabled) {
            if (day.selected) {
                holder.cellLayout.setBackgroundResource(selectedBackground);
                holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                if (dateCounts != null && !TextUtils.isEmpty(dateCounts.get(day.getDateKey()))) {
                    holder.countText.setVisibility(View.VISIBLE);
                    if(!"0".equals(dateCounts.get(day.getDateKey()))&& !TextUtils.isEmpty(dateCounts.get(day.getDateKey()))){
                        holder.countText.setText(dateCounts.get(day.getDateKey()) + "单");
                    }else {
                        holder.countText.setText("0单");
                    }

                } else {
                    holder.countText.setVisibility(View.GONE);
                }
                // Set in both enabled branches because a recycled cell may have had its listener
                // cleared for an earlier day.
                holder.cellLayout.setOnClickListener(dayClickListener);
                holder.countText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.cellLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.dayText.setTextColor(Color.parseColor("#333333"));
                holder.cellLayout.setOnClickListener(dayClickListener);
                // Unselected cells show the count in red when it is non-zero and in gray when it
                // is "0".
                if (dateCounts != null && !TextUtils.isEmpty(dateCounts.get(day.getDateKey()))) {
                    holder.countText.setVisibility(View.VISIBLE);
                    if(!"0".equals(dateCounts.get(day.getDateKey()))&& !TextUtils.isEmpty(dateCounts.get(day.getDateKey()))){
                        holder.countText.setText(dateCounts.get(day.getDateKey()) + "单");
                        holder.countText.setTextColor(context.getResources().getColor(R.color.red));
                    }else {
                        holder.countText.setText("0单");
                        holder.countText.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                } else {
                    holder.countText.setVisibility(View.GONE);
                }

                holder.cellLayout.setBackgroundResource(R.drawable.calendar_grid_item_normal_selector);
            }
        } else {
            // Disabled cells get a white background, light text, no listener and empty count text,
            // so they cannot be tapped.
            holder.cellLayout.setBackgroundResource(R.color.white);
            holder.dayText.setTextColor(Color.parseColor("#d9d9d9"));
            holder.cellLayout.setOnClickListener(null);
            holder.countText.setText("");
        }
        return view;
    }

    /**
     * Caches the three child views of a cell so recycled cells skip findViewById.
     */
    public class DayViewHolder {
        public TextView dayText;
        public TextView countText;
        public LinearLayout cellLayout;
    }
}
