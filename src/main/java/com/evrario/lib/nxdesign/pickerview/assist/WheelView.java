/*
 * Draws a picker wheel by rebuilding five adapter rows into an off-screen LinearLayout on each
 * draw, then painting it shifted by the current drag. Touch moves feed dragOffset, which steps
 * currentItem through setCurrentItem. That method wraps or clamps the index and tells the changing
 * listeners. Scrolling listeners hear only when a drag starts and when it ends.
 */
package com.evrario.lib.nxdesign.pickerview.assist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.picker.listener.OnWheelChangedListener;
import app.picker.listener.OnWheelScrollListener;
import app.picker.wheel.TextWheelAdapter;

/**
 * A vertical wheel of rows from a TextWheelAdapter: five rows show, the middle one is the current
 * item. Dragging moves the current item one row per row height dragged; a cyclic wheel wraps
 * around its ends, another stops at them.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private TextWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Never attached to the window: onDraw measures, lays out and draws it by hand.
     */
    private final LinearLayout itemsLayout;
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private float lastY;
    /**
     * Pixels the finger has moved since the last row step. It is drawn as an offset and reset to 0
     * on release.
     */
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // Forty density-independent pixels, e.g. 120 px at density 3.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setViewAdapter(TextWheelAdapter adapter) {
        this.adapter = adapter;
        // The index returns to 0 without telling the changing listeners.
        currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        // With 10 items, a cyclic wheel maps 12 to 2 and -1 to 9, while a non-cyclic one turns 12
        // into 9 and -1 into 0.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        // Listeners fire only on a real change.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) listener.onChanged(this, old, index);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers, and height asks for five rows within the parent's
        // limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int half = VISIBLE_ITEMS / 2;
        itemsLayout.removeAllViews();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // The count check keeps the modulo off zero. With 10 items and current 0, the cyclic
            // rows are 8, 9, 0, 1 and 2.
            int index = cyclic && count > 0 ? ((i % count) + count) % count : i;
            // Out-of-range rows of a non-cyclic wheel become blank views, so item 0 still sits in
            // the middle row.
            View row = index >= 0 && index < count ? adapter.getItem(index, null, itemsLayout) : new View(getContext());
            itemsLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, getWidth(), itemHeight * VISIBLE_ITEMS);
        // Centres the five-row block when the view is taller than five rows.
        float top = (getHeight() - itemHeight * VISIBLE_ITEMS) / 2f;
        canvas.save();
        canvas.translate(0, top + dragOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // The two lines frame the middle row, which holds the current item.
        float centerTop = getHeight() / 2f - itemHeight / 2f;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                for (OnWheelScrollListener listener : scrollingListeners) listener.onScrollingStarted(this);
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down by a row shows the item before; up by a row, the one after.
                while (dragOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
                    // Each half-row step moves one item and takes a full row off the offset. With
                    // 120 px rows, a 70 px drag down leaves -50 and selects the previous item.
                    dragOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // At an end of a non-cyclic wheel neither loop steps, so dragOffset keeps growing
                // and the rows follow the finger until release.
                while (dragOffset < -itemHeight / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
                    dragOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the offset snaps the wheel back onto the current item.
                dragOffset = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) listener.onScrollingFinished(this);
                return true;
            default:
                // Other actions are consumed so the gesture stays with this view.
                return true;
        }
    }
}
