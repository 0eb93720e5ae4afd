/*
 * Gives each TabLayout tab a custom view and keeps those views in step with selection. inflateView
 * must run after the tabs exist: for each position below the size of the layout table it inflates
 * that layout, tags the tab with its index and, when the root is a SelectableView, registers it
 * with the adapter, binds the item at that index, and styles tab 0 selected and the rest
 * unselected. The three onTab methods, called through TabPagerHelper's listener, forward the event
 * to the tab's view and ignore tabs whose custom view is not a SelectableView.
 */
package com.sf.trtms.component.tocwallet.widget.tab;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TabSelectHelper {

    private TabLayout mTabLayout;

    private SparseIntArray mLayoutResArray;

    /**
     * Taken from the layout table at construction; tabs beyond this count are left as TabLayout
     * built them.
     */
    private final int mTabSize;

    private TabAdapter mTabAdapter;

    public TabSelectHelper(TabLayout tabLayout, SparseIntArray layoutResArray, TabAdapter tabAdapter) {
        this.mTabLayout = tabLayout;
        this.mLayoutResArray = layoutResArray;
        this.mTabSize = layoutResArray.size();
        this.mTabAdapter = tabAdapter;
    }

    /**
     * Matches by tag rather than identity and returns -1 when nothing matches, including when the
     * given tab has no tag; after inflateView, a tab tagged 2 is found at 2.
     */
    public int findTabPosition(TabLayout.Tab tab) {
        int count = mTabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab item = mTabLayout.getTabAt(i);
            if (item != null && item.getTag() != null && item.getTag().equals(tab.getTag())) {
                return i;
            }
        }
        return -1;
    }

    public void inflateView() {
        for (int i = 0; i < mTabSize; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                //设置自定义布局和位置标记
                tab.setCustomView(mLayoutResArray.get(i));
                tab.setTag(i);

                View view = tab.getCustomView();
                // Skips a tab whose root view is not a SelectableView; later tabs are still
                // decorated.
                if (!(view instanceof SelectableView)) {
                    continue;
                }
                SelectableView selectableView = (SelectableView) view;
                mTabAdapter.setView(i, selectableView);
                mTabAdapter.bindData(i, mTabAdapter.getData(i));
                if (i == 0) {
                    selectableView.onSelected();
                } else {
                    selectableView.onUnselected();
                }
            }
        }
    }


    public void invalidate(List<?> data) {
        mTabAdapter.invalidate(data);
    }

    public void onTabReselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (!(view instanceof SelectableView)) {
            return;
        }
        SelectableView selectableView = (SelectableView) view;
        selectableView.onReselected();
    }

    public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (!(view instanceof SelectableView)) {
            return;
        }
        SelectableView selectableView = (SelectableView) view;
        selectableView.onSelected();
    }

    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (!(view instanceof SelectableView)) {
            return;
        }
        SelectableView selectableView = (SelectableView) view;
        selectableView.onUnselected();
    }
}
