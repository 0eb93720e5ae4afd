/*
 * Draws a vertical picker by building item views from the adapter into a private LinearLayout that
 * is never attached as a child. It then paints that layout by hand, shifted so that the current
 * item sits in the middle. setCurrentItem, setViewAdapter and setVisibleItems each rebuild the
 * layout around currentItem, and measuring sets itemHeight from the tallest item. Touch handling
 * turns drags into scrollingOffset, which scroll() converts into whole-item moves of currentItem,
 * and turns taps into click events by their position. Listeners are called over a copy of their
 * list, so one may remove itself while it is being called.
 */
package com.sf.tbp.lib.slwidget.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems items of its adapter around the current one, which sits in
 * the middle. Dragging moves the current item; listeners hear of changes and of scrolling.
 */
public class WheelView extends View
{
    private static final int DEF_VISIBLE_ITEMS = 5;

    private AbstractWheelAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Height of the tallest built item, set in layoutItems; it is 0 until the first measure, and
     * the touch code checks for that.
     */
    private int itemHeight = 0;

    // Pixels dragged since the current item last changed
    private int scrollingOffset = 0;
    /**
     * The Y the next drag delta is measured from; it stays at the down position until the drag
     * passes touchSlop.
     */
    private float lastTouchY;
    /**
     * True from the first move past touchSlop until up or cancel; it decides whether lifting the
     * finger ends a drag or is a tap.
     */
    private boolean isScrollingPerformed;
    private final int touchSlop;

    // Items shown: from firstItem, one per child
    private final LinearLayout itemsLayout;
    /**
     * Adapter index of the first child, which is currentItem minus (visibleItems / 2 + 1) after
     * every rebuild.
     */
    private int firstItem;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    public WheelView(Context context)
    {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AbstractWheelAdapter getViewAdapter()
    {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter)
    {
        this.viewAdapter = viewAdapter;
        rebuildItems();
    }

    public int getVisibleItems()
    {
        return visibleItems;
    }

    public void setVisibleItems(int count)
    {
        visibleItems = count;
        rebuildItems();
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    /**
     * Sets the current item, kept within the adapter's range, and tells the changing listeners.
     */
    public void setCurrentItem(int index)
    {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0)
        {
            return;
        }
        // Clamps into 0..count-1, e.g. with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem)
        {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners))
            {
                listener.onChanged(this, old, currentItem);
            }
        }
        // Rebuilds even when the index did not change, so calling with the same index refreshes
        // the item views.
        rebuildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener)
    {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener)
    {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener)
    {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener)
    {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener)
    {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener)
    {
        clickingListeners.remove(listener);
    }

    private void rebuildItems()
    {
        itemsLayout.removeAllViews();
        if (viewAdapter != null)
        {
            // Adds one spare item above and below the visible ones: visibleItems 5 gives half 3,
            // so indexes current-3..current+3 make seven views; an even count such as 4 also gives
            // half 3.
            int half = visibleItems / 2 + 1;
            firstItem = currentItem - half;
            for (int i = firstItem; i <= currentItem + half; i++)
            {
                // convertView is always null here, so every rebuild asks the adapter for new
                // views.
                View view = i >= 0 && i < viewAdapter.getItemsCount()
                        ? viewAdapter.getItem(i, null, itemsLayout)
                        : viewAdapter.getEmptyItem(null, itemsLayout);
                // A blank view stands in for a missing one, so the child count stays 2 * half + 1
                // and child index currentItem - firstItem stays the centre that onDraw uses.
                itemsLayout.addView(view != null ? view : new View(getContext()));
            }
        }
        requestLayout();
        invalidate();
    }

    private void layoutItems(int width)
    {
        // Height is left unspecified so each item takes its natural height, while the width is
        // forced to the wheel's width.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        itemHeight = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++)
        {
            itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        layoutItems(width);
        // Without a height constraint the wheel is visibleItems items tall, e.g. 5 × 80 = 400 px;
        // EXACTLY overrides that height and AT_MOST caps it.
        int height = itemHeight * visibleItems;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
        {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
        {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (viewAdapter == null || itemsLayout.getChildCount() == 0)
        {
            return;
        }
        // The current item is centred; the dragged offset moves the whole column.
        int top = (getHeight() - itemHeight) / 2 - (currentItem - firstItem) * itemHeight + scrollingOffset;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!isEnabled() || viewAdapter == null)
        {
            return false;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking over the gesture once the wheel has
                // received the down event.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                // Moves shorter than touchSlop before a drag starts are ignored and lastTouchY is
                // not advanced, so the first scroll delta includes the slop distance.
                if (!isScrollingPerformed && Math.abs(dy) < touchSlop)
                {
                    break;
                }
                if (!isScrollingPerformed)
                {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners))
                    {
                        listener.onScrollingStarted(this);
                    }
                }
                lastTouchY = event.getY();
                scroll((int) dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed)
                {
                    isScrollingPerformed = false;
                    // Drops the leftover fraction of an item, so the column jumps back to the
                    // current item without animation.
                    scrollingOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners))
                    {
                        listener.onScrollingFinished(this);
                    }
                }
                else if (event.getAction() == MotionEvent.ACTION_UP && itemHeight > 0)
                {
                    // For a tap, its distance from the centre in items picks the index, e.g.
                    // height 500, itemHeight 100 and y 420 give round(1.7) = 2, so currentItem +
                    // 2.
                    int items = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int index = currentItem + items;
                    if (index >= 0 && index < viewAdapter.getItemsCount())
                    {
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners))
                        {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event while the view is enabled and has an adapter, so it receives the
        // whole gesture.
        return true;
    }

    /**
     * Moves the column by delta pixels; each whole item passed makes the next one current.
     */
    private void scroll(int delta)
    {
        scrollingOffset += delta;
        // Before the first measure the offset only builds up and no item changes.
        if (itemHeight == 0)
        {
            return;
        }
        // Integer division truncates toward zero, so only whole items count; dragging down (a
        // positive offset) makes earlier items current.
        int items = scrollingOffset / itemHeight;
        int target = Math.max(0, Math.min(currentItem - items, viewAdapter.getItemsCount() - 1));
        if (target != currentItem)
        {
            // Keeps only the remainder, e.g. itemHeight 100 and offset 250 from item 5 give target
            // 3 and offset 250 - 200 = 50; setCurrentItem then tells the change listeners in the
            // middle of the drag.
            scrollingOffset -= (currentItem - target) * itemHeight;
            setCurrentItem(target);
        }
        // No dragging past the first or the last item
        if ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0))
        {
            scrollingOffset = 0;
        }
        invalidate();
    }
}
