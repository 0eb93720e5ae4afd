/*
 * Stacks a TabStrip over a LockableViewPager in a vertical layout. Both use one ItemPagerAdapter,
 * so setList fills the adapter and then rebuilds the tabs from it. The pager takes all remaining
 * height, and paging can be locked through setScrollble.
 */
package app.pager.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A row of tabs (one per TabEntry: its title and count) above a pager of the entries' views.
 */
public class TabPagerLayout extends LinearLayout {

    public Context context;
    public TabStrip pagerTabs;
    public LockableViewPager viewPager;
    /**
     * The adapter is set on the pager before the strip is made, because TabStrip reads the pager's
     * adapter to build its tabs.
     */
    public ItemPagerAdapter adapter = new ItemPagerAdapter();
    private ViewPager.OnPageChangeListener pageChangeListener;

    public TabPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        viewPager = new LockableViewPager(context, null);
        // A generated id lets the pager save and restore its current page with the view hierarchy.
        viewPager.setId(generateViewId());
        viewPager.setAdapter(adapter);
        pagerTabs = new TabStrip(context, viewPager);
        addView(pagerTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the pager all the height left below the tabs.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public TabStrip getmPagerTabs() {
        return pagerTabs;
    }

    public void setList(List<TabEntry> list) {
        adapter.setItems(list);
        // The tabs are rebuilt after the adapter changes so their titles and counts match the new
        // list.
        pagerTabs.notifyDataSetChanged();
    }

    public void setScrollble(boolean enabled) {
        viewPager.setScrollble(enabled);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    /** Replaces the listener set before. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The previous listener is removed first, so only the latest one is called; passing null
        // just removes it.
        if (pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = listener;
        if (listener != null) viewPager.addOnPageChangeListener(listener);
    }
}
