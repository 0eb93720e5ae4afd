/*
 * An edit text that shows a clear icon as its right compound drawable while it has both focus and
 * text. A touch that ends over that icon empties the field. A TextWatcher and a focus listener,
 * both installed in init, recompute the icon first and then forward to the optional
 * TextChangeListener and FocusChangeListener. The enabled flag, set through setEnabled or
 * setQuickDelEnable, keeps the icon hidden. Each icon change keeps the left drawable and clears
 * the top and bottom ones.
 */
package com.evrario.pass.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import lib.pass.sdk.ui.R;

public class QuickDelEditView extends AppCompatEditText {
    public Drawable clearDrawable;
    public Context context;
    public TextChangeListener textChangeListener;
    public FocusChangeListener focusChangeListener;
    public boolean enabled=true;

    public QuickDelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before init, which reads it to load the icon.
        this.context = context;
        init();
    }

    public void removeClearDrawable(boolean isShow) {
        // With false nothing changes. With true only the left drawable is kept.
        if (isShow) {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
        }
    }

    public final void init() {
        clearDrawable = context.getResources().getDrawable(R.drawable.lib_pass_edit_del_selector);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) {
                    textChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates the icon according to the real focus state.
                setQuickDelDrawable(hasFocus());
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
            }
        });

        // A View holds a single OnFocusChangeListener, so callers should use setOnFocusListener.
        // Calling setOnFocusChangeListener would replace this one and stop the icon from updating
        // on focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setQuickDelDrawable(hasFocus);
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compound drawables are ordered left, top, right, bottom, so index 2 is the clear icon
        // when it is shown.
        Drawable drawable = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area runs from where the right drawable begins to where the right padding
            // starts. With width 300, totalPaddingRight 60 and paddingRight 10, x must lie between
            // 240 and 290.
            boolean isInnerWidth = (event.getX() > getWidth() - getTotalPaddingRight()) &&
                    (event.getX() < getWidth() - getPaddingRight());
            if (drawable != null && isInnerWidth) {
                // The event is still passed to super afterwards, so focus and cursor handling go
                // on as usual.
                this.setText(null);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnTextWatcher(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * 设置edit失去焦点对应的监听器
     */
    public void setOnFocusListener(FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * 设置删除图片
     */
    public void setQuickDelDrawable(boolean hasFocus) {
        if (enabled){
            // The icon appears only when there is text and focus. An empty field or one without
            // focus shows none.
            if (length() > 0 && hasFocus) {
                setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, clearDrawable, null);
            } else {
                removeClearDrawable(true);
            }
        }else{
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // super.setText fires afterTextChanged, which shows the icon when focused; hiding it afterwards means
        // text set in code never leaves the icon visible.
        super.setText(text, type);
        setQuickDelDrawable(false);
    }

    /**
     * Only the flag changes here. The icon updates on the next text or focus change.
     */
    public void setQuickDelEnable(boolean isEnabled){
        enabled=isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling the view also keeps the clear icon from appearing.
        this.enabled=enabled;
        super.setEnabled(enabled);
    }

    /**
     * EditText 失去焦点的监听器
     */
    public interface FocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    /**
     * text改变时的操作监听器
     */
    public interface TextChangeListener {
        //文本改变之前执行的操作
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        //文本改变时执行的操作
        void onTextChanged(CharSequence s, int start, int before, int count);

        //文本改变之后执行的操作
        void afterTextChanged(Editable s);
    }
}
