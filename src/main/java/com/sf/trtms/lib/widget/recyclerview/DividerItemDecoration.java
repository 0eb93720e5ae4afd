/*
 * Item decoration that reserves mDividerHeight pixels below every item. On each draw pass it
 * paints lines around the attached child views: a vertical line at each child's right edge except
 * in the last column, and horizontal lines along each child's top and bottom. A line is drawn with
 * the drawable when one is set, and also as a filled rectangle when a paint colour was given, so
 * both can appear.
 */
package com.sf.trtms.lib.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sf.trtms.lib.widget.R;

/**
 * RecyclerView - 分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDividerDrawable;
    //分割线大小
    private int mDividerHeight = 1;
    //引用了系统一个属性值
    private final int[] ATTRS = new int[]{android.R.attr.listDivider};
    //画笔
    private Paint mPaint;

    public DividerItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDividerDrawable = a.getDrawable(0);
        a.recycle();
        // After this constructor, the drawable used for drawing is the library's dash line
        // drawable.
        mDividerDrawable = ContextCompat.getDrawable(context, R.drawable.dash_line_horizontal);
    }

    public DividerItemDecoration(Context context, int drawableRes) {
        mDividerDrawable = ContextCompat.getDrawable(context, drawableRes);
    }

    public DividerItemDecoration(Context context, int dividerHeight, Drawable divider) {
        // Runs the one-argument constructor first and then replaces its drawable. Passing null
        // here means nothing is painted, but the bottom offset is still reserved.
        this(context);
        this.mDividerHeight = dividerHeight;
        this.mDividerDrawable = divider;
    }

    public DividerItemDecoration(Context context, int dividerHeight, int color) {
        // The default dash drawable from the delegated constructor stays set, so each line is
        // drawn with the drawable and then filled with the colour on top of it.
        this(context);
        this.mDividerHeight = dividerHeight;
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    /**
     * 测量某个 Item 的偏移值，实现在 Item 间添加分割线效果（默认偏移量值全为零）。
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass set: only mDividerHeight pixels (1 by default) are
        // reserved, at the bottom, and nothing to the top or right of an item.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // onDraw paints beneath the child views. Because the calls run in this order, bottom lines
        // cover top and vertical lines where they overlap.
        drawVertical(c, parent);
        drawHorizontalTop(c, parent);
        drawHorizontalBottom(c, parent);
    }

    /**
     * 绘制上边界横向分割线
     */
    private void drawHorizontalTop(Canvas cavans, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int left = childView.getLeft() - params.leftMargin - this.mDividerHeight;
            int right = childView.getRight() + params.rightMargin;
            // Despite the names, bottom is the upper edge (the child's top plus its top margin)
            // and top lies mDividerHeight pixels below it. So the line sits inside the child's top
            // strip: for example, child top 100 with height 2 gives a line from 100 to 102.
            int bottom = childView.getTop() + params.topMargin;
            int top = bottom + this.mDividerHeight;
            if (this.mDividerDrawable != null) {
                this.mDividerDrawable.setBounds(left, bottom, right, top);
                this.mDividerDrawable.draw(cavans);
            }
            if (this.mPaint != null) {
                cavans.drawRect(left, bottom, right, top, this.mPaint);
            }
        }
    }

    /**
     * 绘制下边界横向分割线
     */
    private void drawHorizontalBottom(Canvas cavans, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            int left = childView.getLeft() - params.leftMargin - this.mDividerHeight;
            int right = childView.getRight() + params.rightMargin;
            // This line fills the gap reserved by getItemOffsets, starting at the child's bottom
            // plus its bottom margin.
            int top = childView.getBottom() + params.bottomMargin;
            int bottom = top + this.mDividerHeight;
            if (this.mDividerDrawable != null) {
                this.mDividerDrawable.setBounds(left, top, right, bottom);
                this.mDividerDrawable.draw(cavans);
            }
            if (this.mPaint != null) {
                cavans.drawRect(left, top, right, bottom, this.mPaint);
            }
        }
    }

    /**
     * 绘制纵向分割线
     */
    private void drawVertical(Canvas cavans, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
            //为了照顾单个跟多列item的展示效果，
            if (i % getSpanCount(parent) != getSpanCount(parent) - 1) {
                final int top = childView.getTop() - params.topMargin;
                final int bottom = childView.getBottom() + params.bottomMargin;
                final int left = childView.getRight() + params.rightMargin;
                final int right = left + this.mDividerHeight;
                if (this.mDividerDrawable != null) {
                    this.mDividerDrawable.setBounds(left, top, right, bottom);
                    this.mDividerDrawable.draw(cavans);
                }
                if (this.mPaint != null) {
                    cavans.drawRect(left, top, right, bottom, this.mPaint);
                }
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // GridLayoutManager is checked before LinearLayoutManager because it extends it. A
        // LinearLayoutManager yields the item count, so only the child at index item count minus
        // one skips its line. With -1, every child gets a line, since i % -1 is 0 and never equals
        // -2.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = ((LinearLayoutManager) layoutManager).getItemCount();
        }
        return spanCount;
    }
}
