/*
 * A two-option toggle between year and month, inflated from a layout holding the year and month
 * text views. Selected state sits on the views, and mCurrentSwitchValue records which one is
 * active. The switchTo methods notify the listener, while the default methods set the state
 * without notifying.
 */
package com.sf.trtms.component.tocwallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.trtms.component.tocwallet.R;

public class YearMonthSwitchView extends LinearLayout {
    public static final int YEAR = 1;
    public static final int MONTH = 2;
    private TextView mYear;
    private TextView mMonth;
    /**
     * Holds 0 until a default or switch method runs, so the first click on either option always
     * goes through.
     */
    private int mCurrentSwitchValue;
    private OnSwitchChangeListener mListener;

    public YearMonthSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.tocwallet_year_month_switch, this);
        initView();
    }

    private void initView() {
        mYear = findViewById(R.id.year);
        mMonth = findViewById(R.id.month);
        // A click on the option that is already active is ignored, so the listener hears only real
        // changes.
        mYear.setOnClickListener(v -> {
            if (mCurrentSwitchValue == YEAR) {
                return;
            }
            switchToYear();
        });
        mMonth.setOnClickListener(v -> {
            if (mCurrentSwitchValue == MONTH) {
                return;
            }
            switchToMonth();
        });
    }

    /**
     * Use these for initial state; unlike switchToMonth and switchToYear, they do not call the
     * listener.
     */
    public void defaultMonth() {
        mYear.setSelected(false);
        mMonth.setSelected(true);
        mCurrentSwitchValue = MONTH;
    }

    public void defaultYear() {
        mYear.setSelected(true);
        mMonth.setSelected(false);
        mCurrentSwitchValue = YEAR;
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Updates the selection and then reports MONTH (2) to the listener, if one is set.
     */
    public void switchToMonth() {
        mYear.setSelected(false);
        mMonth.setSelected(true);
        mCurrentSwitchValue = MONTH;
        if (mListener != null) {
            mListener.onSwitchChange(mCurrentSwitchValue);
        }
    }

    public void switchToYear() {
        mYear.setSelected(true);
        mMonth.setSelected(false);
        mCurrentSwitchValue = YEAR;
        if (mListener != null) {
            mListener.onSwitchChange(mCurrentSwitchValue);
        }
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(int currentType);
    }
}
