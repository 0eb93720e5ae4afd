/*
 * Chart point used by the income line charts, carrying year, month and day text plus the unclamped
 * real amount for the marker. The plotted y never drops below zero through setY, while the marker
 * shows the separately set real value.
 */
package com.sf.trtms.component.tocwallet.widget.income;

import com.github.mikephil.charting.data.Entry;

public class IncomeEntry extends Entry {
    private String year;
    private String month;
    private String day;
    private double mRealValue;   // 真实的值

    public IncomeEntry(float x) {
        super(x, 0);
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public double getRealValue() {
        return mRealValue;
    }

    public String getYear() {
        return year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRealValue(double realValue) {
        this.mRealValue = realValue;
    }

    @Override
    public void setY(float y) {
        // Negative values are plotted at 0, e.g. setY(-20) stores 0, so the line and fill stay on
        // or above the axis.
        super.setY(Math.max(0, y));
    }

    public void setYear(String year) {
        this.year = year;
    }
}
