/*
 * Pixel constants shared by the chart, its line renderer and the marker placement.
 */
package com.sf.trtms.component.tocwallet.widget.income;

public class IncomeSettings {

    public static final float CHART_INDICATOR_HEIGHT = 12f;

    /**
     * 点击图标之后的markView与上边界的距离
     */
    public static final float MARKER_VIEW_TOP = 20f;
}
