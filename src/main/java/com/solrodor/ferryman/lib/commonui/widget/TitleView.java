/*
 * Title bar with a left and a right DotTextView around a main title and a subtitle. initView
 * inflates the layout and applies the default look: white background, black text, hidden divider
 * and a back-arrow background on the left. It also dims the left view while pressed. The remaining
 * methods forward text, colours, backgrounds, badges and click listeners to the matching child, so
 * DotTextView rules such as setCount's 0 and -1 cases apply here too.
 */
package com.solrodor.ferryman.lib.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.solrodor.ferryman.R;
import app.calendar.DisplayUtils;
import app.calendar.ViewIds;

/**
 * 通用标题栏
 */

public class TitleView extends RelativeLayout {

    public Context context;

    public DotTextView leftView, rightView;
    public TextView midView, midSubView;

    public View dividerView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflated straight into this layout, so the lookups below search this view's own
        // children.
        View contentView = inflate(context, R.layout.common_title_view, this);
        leftView = contentView.findViewById(ViewIds.left);
        midView = contentView.findViewById(ViewIds.mid);
        midSubView = contentView.findViewById(ViewIds.mid_sub);
        rightView = contentView.findViewById(ViewIds.right);
        dividerView = contentView.findViewById(ViewIds.divider);

        setBackgroundColor(DisplayUtils.getColor(context, R.color.white));
        getmMidView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        getmMidView().setTextColor(DisplayUtils.getColor(context, R.color.black));
        setRightTextColor(DisplayUtils.getColor(context, R.color.black));
        getmDividerView().setVisibility(View.GONE);
        // This second size call overrides the 16dip set above, so the title ends at 18dip.
        getmMidView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);

        setLeftTextBg(R.drawable.common_st_title_left_arrow);
        getmLeftView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dims to 20% alpha on press and restores full alpha on release; returning false
                // leaves the event unconsumed, so the click listener still fires.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    getmLeftView().setAlpha(0.2f);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    getmLeftView().setAlpha(1.0f);
                }
                return false;
            }
        });
    }

    public View getmDividerView() {
        return dividerView;
    }

    public DotTextView getmLeftView() {
        return leftView;
    }

    public TextView getmMidSubView() {
        return midSubView;
    }

    public TextView getmMidView() {
        return midView;
    }

    public DotTextView getmRightView() {
        return rightView;
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setLeftCount(int count) {
        leftView.setCount(count);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setLeftText(int id) {
        leftView.setText(id);
    }

    public void setLeftTextBg(int id) {
        leftView.setTextBg(id);
    }

    public void setLeftTextColor(@ColorInt int color) {
        leftView.setTextColor(color);
    }

    public TitleView setMidSubTitle(String text) {
        // The subtitle is made visible whenever text is set; both title setters return this so
        // calls can be chained.
        midSubView.setVisibility(VISIBLE);
        midSubView.setText(text);
        return this;
    }

    public TitleView setMidTitle(String title) {
        midView.setText(title);
        return this;
    }

    public void setMidText(int id) {
        midView.setText(id);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setRightCount(int count) {
        rightView.setCount(count);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setRightText(int id) {
        rightView.setText(id);
    }

    public void setRightTextBg(int id) {
        rightView.setTextBg(id);
    }

    public void setRightTextColor(@ColorInt int color) {
        rightView.setTextColor(color);
    }

}
