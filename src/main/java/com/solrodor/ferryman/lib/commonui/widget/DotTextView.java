/*
 * Frame that centres an inflated text label with an optional background image, a small dot and a
 * numeric badge. initView must run first, because every setter writes to the child views it looks
 * up. setCount chooses among hidden, dot and number states. setSelected forwards the selection
 * state to the children. The drawable setters give compound drawables explicit bounds before
 * attaching them.
 */
package com.solrodor.ferryman.lib.commonui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

/**
 * 上面有个圆点的TextView
 */

public class DotTextView extends FrameLayout {
    public Context context;

    public TextView textView, countView;
    public ImageView bgView;
    public View countWrapperView;
    public View dotView;

    public DotTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflated with no parent and then added with WRAP_CONTENT and CENTER gravity, so the
        // content is sized to itself and centred in the frame.
        View contentView = View.inflate(context, R.layout.common_dot_textview, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(contentView, params);

        textView = contentView.findViewById(ViewIds.text);
        bgView = contentView.findViewById(ViewIds.bg);
        countView = contentView.findViewById(ViewIds.count);
        dotView = contentView.findViewById(ViewIds.dot);
        countWrapperView = contentView.findViewById(ViewIds.count_wrapper);
    }

    public void setText(String text) {
        // The string is parsed as HTML, so markup such as bold tags is rendered and a literal
        // angle bracket has to be escaped.
        textView.setText(Html.fromHtml(text));
    }

    /**
     * 显示背景
     */
    public void showBackground(){
        bgView.setVisibility(VISIBLE);
    }


    public void setText(int id) {
        textView.setText(id);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setSelected(selected);
        bgView.setSelected(selected);
        countView.setSelected(selected);
        dotView.setSelected(selected);
    }

    /**
     * showBackground runs first, so the image appears even if the background was hidden.
     */
    public void setTextBg(int id) {
        showBackground();
        bgView.setImageResource(id);
    }

    public void setDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // setCompoundDrawables draws a drawable only within its bounds, so each non-null side gets
        // its minimum size here; null sides stay empty.
        if (left != null) {
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
        }
        textView.setCompoundDrawables(left, top, right, bottom);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextDrawableTop(Drawable drawable) {
        // drawable must be non-null because its bounds are set directly; it replaces all four
        // compound drawables with a single top one.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public ImageView getmBgView() {
        return bgView;
    }

    public TextView getmCountView() {
        return countView;
    }

    public View getmCountWrapperView() {
        return countWrapperView;
    }

    public TextView getmTextView() {
        return textView;
    }

    /**
     * 0 hides both indicators and -1 shows only the dot. Any other value shows the number, so 42
     * displays as "42" and 150 as "99+".
     */
    public void setCount(int count) {
        if (count == 0) {
            //count = 0,隐藏
            dotView.setVisibility(GONE);
            countView.setVisibility(GONE);
        } else if (count == -1) {
            //显示为小圆点
            dotView.setVisibility(VISIBLE);
            countView.setVisibility(GONE);
        } else {
            //显示为数字
            dotView.setVisibility(GONE);
            countView.setVisibility(VISIBLE);
            if (count < 100) {
                countView.setText(count+"");
            } else {
                countView.setText("99+");
            }
        }
    }
}
