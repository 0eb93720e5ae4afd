package app.pager.tabs;

import android.view.View;

/**
 * One page of an ItemPagerAdapter: its view, its tab title and a count shown beside the title.
 */
public class TabEntry {
    private final View view;
    private final CharSequence title;
    private int count;

    public TabEntry(View view, CharSequence title) {
        this.view = view;
        this.title = title;
    }

    public View getView() {
        return view;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
