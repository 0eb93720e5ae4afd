/*
 * Popup above the highlighted point that shows the date and the real amount from an IncomeEntry.
 * It is centred horizontally on the point and pulled back inside the chart near the edges. The
 * date text depends on whether the chart shows a month or a year.
 */
package com.sf.trtms.component.tocwallet.widget.income;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.util.DisplayUtil;

import java.text.DecimalFormat;

public class IncomeMarkView extends MarkerView {
    private TextView mDate;
    private TextView mMoney;
    private MPPointF mOffset2 = new MPPointF();

    public IncomeMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        mDate = findViewById(R.id.date);
        mMoney = findViewById(R.id.money);
    }

    /**
     * Moves the marker left by half its width so it is centred on the highlight x.
     */
    @Override
    public MPPointF getOffset() {
        MPPointF offset = super.getOffset();
        return new MPPointF(-(getWidth() >> 1) + offset.x, offset.y);
    }

    /**
     * The same MPPointF is reused and overwritten on every call, so callers must read it before
     * the next call.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        mOffset2.x = offset.x;
        mOffset2.y = offset.y;

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // Keeps a 12 dp margin from the chart's left and right edges.
        float scrollPadding = DisplayUtil.dp2px(getContext(), 12f);

        // Example with a 36 px margin, posX 5 and width 100: 5 - 50 = -45 < 36, so offset.x
        // becomes -5 + 36 = 31 and the left edge sits at 36.
        if (posX + mOffset2.x < scrollPadding) {
            mOffset2.x = -posX + scrollPadding;
        } else if (chart != null && posX + width + mOffset2.x > chart.getWidth() - scrollPadding) {
            mOffset2.x = chart.getWidth() - posX - width - scrollPadding;
        }

        // Vertically the marker is kept inside the chart with no extra margin.
        if (posY + mOffset2.y < 0) {
            mOffset2.y = -posY;
        } else if (chart != null && posY + height + mOffset2.y > chart.getHeight()) {
            mOffset2.y = chart.getHeight() - posY - height;
        }
        return mOffset2;
    }

    /**
     * When no chart is attached, the method returns before the superclass refresh. Entries that
     * are not IncomeEntry keep the previous text.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chart = getChartView();
        if (chart == null)
            return;

        if (e instanceof IncomeEntry) {
            IncomeEntry entry = (IncomeEntry) e;
            // Month charts show month plus day, year charts show only the month, and any other
            // chart keeps the old date text.
            if (chart instanceof IncomeMonthLineChart) {
                String monthFormat = String.format(getResources().getString(R.string.tocwallet_month_of), entry.getMonth());
                String dayFormat = String.format(getResources().getString(R.string.tocwallet_day_of), entry.getDay());
                mDate.setText(monthFormat + dayFormat);
            } else if (chart instanceof IncomeYearLineChart) {
                mDate.setText(String.format(getResources().getString(R.string.tocwallet_month_of), entry.getMonth()));
            }

            // Shows up to two decimals with no trailing zeros, e.g. 12.50 gives "12.5" and 3.0
            // gives "3".
            DecimalFormat format = new DecimalFormat("#.##");
            mMoney.setText(getResources().getString(R.string.tocwallet_money_unit_flag) + format.format(entry.getRealValue()));
        }

        super.refreshContent(e, highlight);
    }

}
