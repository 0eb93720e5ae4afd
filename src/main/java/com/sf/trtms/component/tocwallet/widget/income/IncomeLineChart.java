/*
 * Base income line chart that swaps in custom line and axis renderers and styles the axes and the
 * single data set. It also places a marker at a fixed height above each highlighted x and draws a
 * bitmap on the highlighted point itself. initLineDataSet scans the entries for the y range and
 * month label and pushes that range into the left axis. The axis renderers later read the range
 * back through getMinValue, getSpace and getMonth. Subclasses set the x range and call setData
 * with the data set this class builds.
 */
package com.sf.trtms.component.tocwallet.widget.income;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.sf.trtms.component.tocwallet.R;

import java.util.List;

public class IncomeLineChart extends LineChart {
    private IncomeMarkView mIncomeMarkView;
    private Paint mSelectedEntryPaint;
    private Bitmap mHighLightEntryBitmap;

    private int mBw;   // 高亮圆图片的宽高
    private int mBh;

    private String mMonth;

    public float mMinValue;    // 最小值
    public float mMaxValue;    // 最大值

    /**
     * The bitmap and paint are created before any drawing needs them. The renderers were already
     * installed by init, which the LineChart constructor calls before this body runs.
     */
    public IncomeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText("");
        initPaint();
        initEntryHighLightStyle();
        initChart();
        initXAxis();
        initYAxis();
        initMarkerView();
    }

    /**
     * Runs from drawGridBackground, so the dashed highlight line is painted at the start of the
     * draw pass, before the data line.
     */
    private void drawHighLight(Canvas canvas) {
        if (!valuesToHighlight())
            return;

        mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
    }

    /**
     * Called after the whole chart has drawn, so the selected-point bitmap sits on top of the
     * line, fill and marker.
     */
    private void drawHighLightEntry(Canvas canvas) {
        if (!valuesToHighlight())
            return;

        for (Highlight highlight : mIndicesToHighlight) {

            IDataSet set = mData
                    .getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(highlight);

            int entryIndex = set.getEntryIndex(e);
            // Entries past the animated share of the set are skipped. With phaseX 0.5 and 30
            // entries, any index above 15 is not drawn yet.
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
                continue;

            // The superclass position is the entry's real pixel. The overridden getMarkerPosition
            // would put it at the fixed marker row instead.
            float[] pos = super.getMarkerPosition(highlight);

            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            // Offsets by half the bitmap size so the bitmap is centred on the point.
            canvas.drawBitmap(mHighLightEntryBitmap,
                    pos[0] - mBw / 2f,
                    pos[1] - mBh / 2f,
                    mSelectedEntryPaint);
        }
    }

    /**
     * Requires a non-empty list whose first item is an IncomeEntry, because index 0 seeds the
     * range and is cast for the month label.
     */
    private void getMaxAndMinY(List<Entry> yData) {
        mMinValue = mMaxValue = yData.get(0).getY();
        mMonth = ((IncomeEntry) yData.get(0)).getMonth();

        for (Entry entry : yData) {
            float yValue = entry.getY();

            if (yValue > mMaxValue) {
                mMaxValue = yValue;
            }

            if (yValue < mMinValue) {
                mMinValue = yValue;
            }
        }
        // If every value is 0 or less, the axis top becomes 1000. For all-zero data this gives a
        // 0..1000 range instead of an empty span that the grid spacing would divide.
        if (mMaxValue <= 0) {
            mMaxValue = 1000;
        }
    }

    private void initChart() {
        setDrawGridBackground(false);
        getDescription().setEnabled(false);
        setTouchEnabled(true);
        // Touch stays on so taps can highlight points, but dragging and scaling are off so the
        // fixed x range set by subclasses stays in view.
        setDragXEnabled(false);
        setScaleEnabled(false);
        getLegend().setEnabled(false);
        // The large top offset leaves room for the marker drawn at MARKER_VIEW_TOP.
        setExtraOffsets(12, 60, 12, 10);
    }

    /**
     * The width and height are cached so drawHighLightEntry can centre the bitmap on each
     * highlighted point.
     */
    private void initEntryHighLightStyle() {
        mHighLightEntryBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.tocwallet_icon_selected_entry);
        mBw = mHighLightEntryBitmap.getWidth();
        mBh = mHighLightEntryBitmap.getHeight();
    }

    private void initMarkerView() {
        mIncomeMarkView = new IncomeMarkView(getContext(), R.layout.tocwallet_income_mark_view);
        // The marker needs this chart reference. Its refreshContent does nothing without it, and
        // its edge clamping uses the chart's size.
        mIncomeMarkView.setChartView(this);
        setMarker(mIncomeMarkView);
    }

    private void initPaint() {
        mSelectedEntryPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        mSelectedEntryPaint.setColor(Color.GRAY);
    }

    private void initXAxis() {
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setYOffset(10f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.tocwallet_chart_label_text_color));
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.tocwallet_chart_dash_line_color));
    }

    private void initYAxis() {
        YAxis yAxis = getAxisLeft();
        yAxis.setDrawGridLines(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.tocwallet_chart_dash_line_color));
        yAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 8}, 0));
        yAxis.setGridLineWidth(0.5f);
        yAxis.setDrawLabels(false);
        getAxisRight().setEnabled(false);
    }

    private void updateYAxis() {
        YAxis leftAxis = getAxisLeft();
        leftAxis.setAxisMaximum(mMaxValue);
        // The minimum is capped at 0 so the axis always includes zero. For values from 50 to 300
        // the axis runs from 0 to 300.
        leftAxis.setAxisMinimum(Math.min(0f, mMinValue));
    }

    @Override
    public void drawGridBackground(Canvas c) {
        super.drawGridBackground(c);
        drawHighLight(c);
    }

    /**
     * Draws each highlighted entry's marker with the overridden position, so the x follows the
     * entry and the y is always MARKER_VIEW_TOP. Entries not yet revealed by the x animation are
     * skipped.
     */
    @Override
    public void drawMarkers(Canvas canvas) {
        // if there is no marker view, drawing marker is disabled or nothing is highlighted
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            IDataSet set = mData
                    .getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

            int entryIndex = set.getEntryIndex(e);

            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
                continue;

            float[] pos = getMarkerPosition(highlight);

            // callbacks to update the content
            mMarker.refreshContent(e, highlight);

            // draw the marker
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    /**
     * The line renderer reads this to start the vertical highlight line just below the marker and
     * its triangle.
     */
    public int getInComeMarkViewHeight() {
        return mIncomeMarkView.getMeasuredHeight();
    }

    /**
     * Only the entry's x value is turned into pixels. The 0 passed as y is ignored, and the marker
     * row is fixed.
     */
    @Override
    public float[] getMarkerPosition(Highlight highlight) {
        float x = (float) getTransformer(YAxis.AxisDependency.LEFT)
                .getPixelForValues(highlight.getX(), 0).x;
        return new float[]{x, IncomeSettings.MARKER_VIEW_TOP};
    }

    public float getMinValue() {
        return mMinValue;
    }

    public String getMonth() {
        return mMonth;
    }

    /**
     * The height of the y range shown on the axis, using the same lower bound as updateYAxis. For
     * values from 50 to 300 this is 300 - 0 = 300.
     */
    public float getSpace() {
        return mMaxValue - Math.min(0f, mMinValue);
    }

    /**
     * The LineChart constructor calls this, then the defaults it creates are replaced with the
     * income renderers. The x and y renderers share the left-axis transformer.
     */
    @Override
    public void init() {
        super.init();
        mRenderer = new IncomeLineChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new IncomeXAxisRenderer(this, mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new IncomeYAxisRenderer(this, mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    }

    public LineData initLineDataSet(List<Entry> yData) {
        int dataSetColor = ContextCompat.getColor(getContext(), R.color.tocwallet_chart_line_color);
        // An empty list leaves the y axis bounds and month from the previous data unchanged.
        if (yData.size() > 0) {
            getMaxAndMinY(yData);    // 获取到最大值与最小值
            updateYAxis();   // 设置y轴的最大最小值
        }

        LineDataSet set = new LineDataSet(yData, "DataSet 1");
        set.setColor(dataSetColor);
        set.setFillAlpha(25);
        set.setFillColor(dataSetColor);
        set.setDrawFilled(true);
        set.setLineWidth(1f);
        set.setCircleRadius(2f);
        set.setCircleColor(dataSetColor);
        set.setDrawCircleHole(false);
        set.setHighLightColor(dataSetColor);
        set.setHighlightLineWidth(1f);
        set.enableDashedHighlightLine(8, 4, 0);
        set.setHighlightEnabled(true);

        LineData data = new LineData(set);
        data.setDrawValues(false);

        return data;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the full superclass draw so the point bitmap is painted last.
        drawHighLightEntry(canvas);
    }
}
