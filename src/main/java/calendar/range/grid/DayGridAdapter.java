/*
 * Supplies the day cells of one month to a GridView and styles each cell from its CalendarDay.
 * setDays swaps in a month's cells and triggers a redraw. getView then reuses cell views through a
 * ViewHolder and stores the day on the cell container's tag. It picks the background, text
 * colours, count label and click handling from dayType, inRange and state. Per-day counts come
 * from the static dayCounts map keyed by CalendarDay.toKey, and setSelectionStyle supplies the
 * background used for selected cells.
 */
package calendar.range.grid;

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
import app.calendar.view.DayType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单个月份的日期网格适配器
 */
public class DayGridAdapter extends BaseAdapter implements Serializable {
    /**
     * Holds the same CalendarDay objects as the list last passed to setDays, so in-place state
     * changes to them appear once notifyDataSetChanged runs again.
     */
    public List<CalendarDay> days = new ArrayList<CalendarDay>();
    public Context context;
    /**
     * Drawable resource applied to cells in the SINGLE, HEAD, TAIL and IN states.
     */
    public int selectedBackground;
    public int extraStyle;
    /**
     * Attached to the containers of in-range cells; out-of-range cells have their listener
     * removed.
     */
    public View.OnClickListener dayClickListener;

    public void setDays(List<CalendarDay> days) {
        // Clearing first means a null or empty list leaves the grid with no cells rather than the
        // previous month's.
        this.days.clear();
        if (days != null && days.size() > 0) {
            this.days.addAll(days);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Static, so one map from day key to count text serves every adapter; while it is null no
     * count numbers are shown.
     */
    public static HashMap<String, String> dayCounts;

    public DayGridAdapter(Context context) {
        this.context = context;
    }

    public void setSelectionStyle(int selectedBackground, int extraStyle) {
        this.selectedBackground = selectedBackground;
        this.extraStyle = extraStyle;
    }

    /**
     * 配置日期点击事件
     */
    public void setOnDayClickListener(View.OnClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    @Override
    public int getCount() {
        return this.days.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which getView treats as nothing to bind.
        if (position < 0 || position >= this.days.size()) {
            return null;
        }
        return this.days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh cell is inflated once and its views are cached in a ViewHolder on its tag;
        // recycled cells reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.calendar_grid_item, null);
            holder.container = (LinearLayout) convertView.findViewById(ViewIds.ll_item_calendar);
            holder.dayText = (TextView) convertView.findViewById(ViewIds.calendar_grid_item_tv);
            holder.countText = (TextView) convertView.findViewById(ViewIds.calendar_grid_item_tv_count);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
            // Cells are square and one seventh of the screen width, one per weekday column; on a
            // 1080-pixel-wide screen, integer division gives 154 pixels each way.
            layoutParams.height = DisplayUtils.getScreenWidth(context) / 7;
            layoutParams.width = DisplayUtils.getScreenWidth(context) / 7;
            holder.container.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //显示position区域
        CalendarDay draft = (CalendarDay) this.getItem(position);
        if (draft != null) {
            // The container's tag carries the day so the click listener can read which date was
            // tapped.
            holder.container.setTag(draft);
            // Reset because a recycled cell may have had its count hidden by an earlier bind.
            holder.countText.setVisibility(View.VISIBLE);
            holder.dayText.setText(draft.day + "");

            // Cells from neighbouring months show no number or count and have their click listener
            // removed; the inRange branch below still styles them.
            if (draft.dayType != DayType.CURRENT_MONTH) {
                //非当前月份
                holder.dayText.setText("");
                holder.countText.setText("");
                holder.container.setOnClickListener(null);
            }


            // SINGLE, HEAD, TAIL and IN are styled alike: selected background, white day and count
            // text, and the click listener; only NOT and out-of-range cells differ.
            if (draft.inRange) {
                //在范围内，选定选中的range
                if (draft.state == CalendarDay.DayState.SINGLE) {
                    holder.container.setBackgroundResource(this.selectedBackground);
                    holder.container.setOnClickListener(this.dayClickListener);
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                    // An absent or empty count hides the label; "0" shows 0 with the 单 suffix; any
                    // other value is shown as given with that suffix.
                    if (dayCounts == null || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setVisibility(View.GONE);
                    } else if ("0".equals(dayCounts.get(draft.toKey())) || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setText(0 + "单");
                    } else {
                        holder.countText.setText(dayCounts.get(draft.toKey()) + "单");
                    }
                    holder.countText.setTextColor(context.getResources().getColor(R.color.white));
                } else if (draft.state == CalendarDay.DayState.HEAD) {
                    holder.container.setBackgroundResource(this.selectedBackground);
                    holder.container.setOnClickListener(this.dayClickListener);
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                    if (dayCounts == null || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setVisibility(View.GONE);
                    } else if ("0".equals(dayCounts.get(draft.toKey())) || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setText(0 + "单");
                    } else {
                        holder.countText.setText(dayCounts.get(draft.toKey()) + "单");
                    }
                    holder.countText.setTextColor(context.getResources().getColor(R.color.white));
                } else if (draft.state == CalendarDay.DayState.TAIL) {
                    holder.container.setBackgroundResource(this.selectedBackground);
                    holder.container.setOnClickListener(this.dayClickListener);
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                    if (dayCounts == null || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setVisibility(View.GONE);
                    } else if ("0".equals(dayCounts.get(draft.toKey())) || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setText(0 + "单");
                    } else {
                        holder.countText.setText(dayCounts.get(draft.toKey()) + "单");
                    }
                    holder.countText.setTextColor(context.getResources().getColor(R.color.white));
                } else if (draft.state == CalendarDay.DayState.IN) {
                    holder.container.setBackgroundResource(this.selectedBackground);
                    holder.container.setOnClickListener(this.dayClickListener);
                    holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
                    if (dayCounts == null || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setVisibility(View.GONE);
                    } else if ("0".equals(dayCounts.get(draft.toKey())) || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setText(0 + "单");
                    } else {
                        holder.countText.setText(dayCounts.get(draft.toKey()) + "单");
                    }
                    holder.countText.setTextColor(context.getResources().getColor(R.color.white));
                } else if (draft.state == CalendarDay.DayState.NOT) {
                    // The selector resource set two lines below replaces this white background.
                    holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.container.setOnClickListener(this.dayClickListener);
                    holder.container.setBackgroundResource(R.drawable.calendar_grid_item_normal_selector);
                    holder.dayText.setTextColor(Color.parseColor("#333333"));
                    // Unselected cells colour the count gray when it is zero and red otherwise,
                    // unlike the white used in selected states.
                    if (dayCounts == null || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setVisibility(View.GONE);
                    } else if ("0".equals(dayCounts.get(draft.toKey())) || TextUtils.isEmpty(dayCounts.get(draft.toKey()))) {
                        holder.countText.setText(0 + "单");
                        holder.countText.setTextColor(context.getResources().getColor(R.color.gray));
                    } else {
                        holder.countText.setText(dayCounts.get(draft.toKey()) + "单");
                        holder.countText.setTextColor(context.getResources().getColor(R.color.red));
                    }
                }
            } else {
                //日历超出范围
                holder.container.setBackgroundResource(R.color.white);
                // Days outside the allowed range get a white background, a light gray number, no
                // count text and no click handling.
                holder.dayText.setTextColor(Color.parseColor("#d9d9d9"));
                holder.container.setOnClickListener(null);
                holder.countText.setText("");
            }
        }
        return convertView;
    }

    /**
     * Caches the three views of one cell so that recycled views skip repeated findViewById calls.
     */
    public class ViewHolder {
        public TextView dayText;
        public TextView countText;
        public LinearLayout container;
    }

}
