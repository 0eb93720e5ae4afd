/*
 * Draws and manages the tab row of a ViewPager. notifyDataSetChanged builds one BadgeView per
 * adapter page inside a LinearLayout, and updateTabStyles applies padding, text size, typeface and
 * the selected colour. onDraw paints a bottom underline, dividers between tabs and the indicator.
 * A page listener records the scroll position and offset so the indicator slides between tabs, and
 * on selection it restyles the tabs and scrolls the chosen one to the centre. Setters that change
 * only drawing call invalidate; those that change tab text restyle every tab.
 */
package app.pager.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.badge.BadgeView;

/**
 * The tabs of a TabPagerLayout: a scrolling row of BadgeView tabs (the first child is their
 * LinearLayout), the selected one in the selected colour with an indicator line under it that
 * follows the pager's scrolling.
 */
public class TabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final ViewPager pager;
    private final Paint paint = new Paint();
    /**
     * The indicator defaults to a 4 px red line. Underline and divider colours and heights default
     * to 0, so they draw nothing until set.
     */
    private int indicatorColor = Color.RED, indicatorHeight = 4, underlineColor, underlineHeight, dividerColor;
    /**
     * A textSize of 0 keeps each tab's own text size; the paddings default to 0 px.
     */
    private int textColorN = Color.DKGRAY, textColorS = Color.RED, textSize, tabPaddingTB, tabPaddingLR;
    private boolean shouldExpand, solidIndicator = true;
    private Typeface typeface;
    private int typefaceStyle;
    /**
     * currentPosition is the page at the left of the scroll and currentOffset its 0..1 progress
     * toward the next page, as onPageScrolled reports them.
     */
    private int currentPosition;
    private float currentOffset;

    public TabStrip(Context context, ViewPager pager) {
        super(context);
        this.pager = pager;
        // Fill viewport stretches the row to at least the strip's width, so expanded tabs can
        // share that width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the lines are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // The strip redraws on every scroll frame so the indicator follows the finger.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                // This centres the tab: with a 1080 px strip and a 200 px tab at left 1000, the
                // target is 1000 - 440 = 560, and the scroll view clamps it to its range.
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    /** Makes one tab per page of the pager's adapter: its title, and its count when above 0. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // The cast throws a ClassCastException for any adapter other than the ItemPagerAdapter
        // that TabPagerLayout sets.
        ItemPagerAdapter adapter = (ItemPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            BadgeView tab = new BadgeView(getContext());
            tab.setText(String.valueOf(adapter.getPageTitle(i)));
            int count = adapter.getCountAt(i);
            tab.setCount(count > 0 ? count : -1);
            // A final copy of i is captured, because the lambda cannot use the changing loop
            // variable.
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Points the indicator at the current page before the first scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            BadgeView tab = (BadgeView) tabsContainer.getChildAt(i);
            tab.setPadding(tabPaddingLR, tabPaddingTB, tabPaddingLR, tabPaddingTB);
            TextView text = tab.getmTextView();
            // COMPLEX_UNIT_PX uses the value as raw pixels, unaffected by the user's font scale.
            if (textSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            text.setTypeface(typeface, typefaceStyle);
            // Selection reads the pager rather than currentPosition, so it stays correct while the
            // indicator is mid-scroll.
            boolean selected = i == pager.getCurrentItem();
            tab.setSelected(selected);
            tab.setTextColor(selected ? textColorS : textColorN);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) return;
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Draws count - 1 one-pixel dividers, one at each tab's right edge except the last, over
        // the middle half of the height.
        for (int i = 0; i < count - 1; i++) {
            int right = tabsContainer.getChildAt(i).getRight();
            canvas.drawRect(right, height / 4f, right + 1, height * 3 / 4f, paint);
        }
        // min keeps the position within the tabs, for example after the list shrank.
        float[] line = indicatorSpan(Math.min(currentPosition, count - 1));
        // Interpolates toward the next tab: at offset 0.25, moving from span 0..200 toward
        // 200..400 gives 50..250.
        if (currentOffset > 0 && currentPosition < count - 1) {
            float[] next = indicatorSpan(currentPosition + 1);
            line[0] += currentOffset * (next[0] - line[0]);
            line[1] += currentOffset * (next[1] - line[1]);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(line[0], height - indicatorHeight, line[1], height, paint);
    }

    /** Under the whole tab when solid, else under its text. */
    private float[] indicatorSpan(int position) {
        BadgeView tab = (BadgeView) tabsContainer.getChildAt(position);
        if (solidIndicator) return new float[]{tab.getLeft(), tab.getRight()};
        TextView text = tab.getmTextView();
        // Adding the offsets of the text and its parent to the tab's left gives the text's x
        // within the row, provided the text's parent sits directly inside the tab.
        float left = tab.getLeft() + ((View) text.getParent()).getLeft() + text.getLeft();
        return new float[]{left, left + text.getWidth()};
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setTextColorN(int color) {
        textColorN = color;
        updateTabStyles();
    }

    public void setTextColorS(int color) {
        textColorS = color;
        updateTabStyles();
    }

    /** In pixels. */
    public void setTextSize(int px) {
        // A value of 0 or less leaves each tab's text size as it was.
        textSize = px;
        updateTabStyles();
    }

    public void setTabPaddingTB(int px) {
        tabPaddingTB = px;
        updateTabStyles();
    }

    public void setTabPaddingLR(int px) {
        tabPaddingLR = px;
        updateTabStyles();
    }

    /** Equal-width tabs filling the row, for the tabs made after this call. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setSolidIndicator(boolean solid) {
        solidIndicator = solid;
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabStyles();
    }
}
