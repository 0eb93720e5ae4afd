/*
 * TextView that gives its compound drawables a fixed size, read from the drawableWidth and
 * drawableHeight attributes. Where a dimension is -1, each drawable's own minimum size is used
 * instead. The constructor reads the attributes and then resizes the drawables set in XML.
 * setDrawable swaps one slot of the current drawable array and reapplies the sizes through
 * showDrawable. setDrawableSize only stores the new size and invalidates, so it affects drawables
 * the next time they pass through showDrawable.
 */
package com.sf.tbp.lib.slwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import com.sf.tbp.lib.slwidget.R;

/**
 * 可设置 drawableLeft drawableTop drawableRight drawableBottom 大小的 TextView
 *
 */

public class DrawableTextView extends AppCompatTextView {
    /**
     * Slot indices match the order of getCompoundDrawables: left, top, right, bottom.
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    /**
     * -1 marks a size as unset, so the drawable's minimum size is used.
     */
    private int mDrawableWidth    = -1;
    private int mDrawableHeight   = -1;
    private Context mContext;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // With no attributes given, both reads fall back to -1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        mDrawableWidth = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableWidth, -1);
        mDrawableHeight = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableHeight, -1);
        // recycle must come after both reads, since the TypedArray cannot be used afterwards.
        a.recycle();
        showDrawable(getCompoundDrawables());
    }



    private void showDrawable(Drawable[] drawables) {
        for (Drawable d : drawables) {
            if (d != null) {
                // 未设置大小时使用原始的宽高
                int width = mDrawableWidth == -1 ? d.getMinimumWidth() : mDrawableWidth;
                int height = mDrawableHeight == -1 ? d.getMinimumHeight() : mDrawableHeight;
                // Example: width set to 20px and height unset on a 32x32 drawable gives bounds
                // 0,0,20,32.
                d.setBounds(0, 0, width, height);
            }
        }
        // setCompoundDrawables uses the bounds just set rather than intrinsic sizes.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void clearAllDrawable() {
        setCompoundDrawables(null, null, null, null);
    }


    /**
     * 设置指定位置的drawable，type大于3时按左侧处理
     *
     * @param drawable
     * @param type
     */
    public void setDrawable(int drawable, int type) {
        int typeTemp = type;
        // Only values above 3 are remapped, e.g. type 7 becomes LEFT.
        if (typeTemp > BOTTOM) {
            typeTemp = LEFT;
        }

        Drawable d = ContextCompat.getDrawable(mContext, drawable);

        // 获取原来的drawable
        Drawable[] drawables = getCompoundDrawables();
        // The other three slots keep their current drawables.
        drawables[typeTemp] = d;

        showDrawable(drawables);
    }

    public void setDrawable(Drawable drawable, int type) {
        int typeTemp = type;
        if (typeTemp > BOTTOM) {
            typeTemp = LEFT;
        }

        // 获取原来的drawable
        Drawable[] drawables = getCompoundDrawables();
        drawables[typeTemp] = drawable;

        showDrawable(drawables);
    }


    public void setDrawableSize(int w, int h) {
        mDrawableWidth = w;
        mDrawableHeight = h;

        invalidate();
    }
}
