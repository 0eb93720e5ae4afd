// Stand-in for com.github.PhilJay:MPAndroidChart 3.x (not served by Maven Central): Chart, a view that keeps its data and settings and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart extends View {
    protected LineData mData;
    protected Highlight[] mIndicesToHighlight;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected IMarker mMarker;
    protected Description mDescription;
    protected Legend mLegend;
    protected boolean mDrawMarkers = true;
    protected boolean mTouchEnabled = true;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    private String mNoDataText = "No chart data available.";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mDescription = new Description();
        mLegend = new Legend();
    }

    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public abstract void notifyDataSetChanged();

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }

    /**
     * This is empty here, so no marker is ever drawn. MPAndroidChart draws the set marker at each
     * highlighted value.
     */
    protected void drawMarkers(Canvas canvas) {
    }

    /**
     * This only invalidates. MPAndroidChart animates the x and y phases from 0 to 1 over the given
     * durations, while here they stay at 1.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }
}
