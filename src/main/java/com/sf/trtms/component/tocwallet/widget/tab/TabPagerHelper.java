/*
 * Wires a TabLayout, a ViewPager and a TabSelectHelper together in one call. bind installs the
 * tab-selection forwarder, gives the pager its adapter and page listener, lets TabLayout build one
 * tab per page, and only then has the helper attach custom views, since the tabs do not exist
 * before setupWithViewPager. TabSelectListener forwards each TabLayout callback to the matching
 * TabSelectHelper method, and toArray builds the per-position layout table the helper reads.
 */
package com.sf.trtms.component.tocwallet.widget.tab;

import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * @description: 与 ViewPager 进行绑定
 */
public class TabPagerHelper {

    public static void bind(TabSelectHelper tabSelectHelper, TabLayout tabLayout, ViewPager viewPager, PagerAdapter viewPagerAdapter, List<Fragment> fragments){
        tabLayout.addOnTabSelectedListener(getTabSelectedListener(tabSelectHelper));
        viewPager.setAdapter(viewPagerAdapter);
        // A limit equal to the page count keeps every fragment's page alive instead of destroying
        // distant ones.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(getPageChangeListener(fragments));
        tabLayout.setupWithViewPager(viewPager);

        tabSelectHelper.inflateView();
    }

    public static OnPageChangeListener getPageChangeListener(final List<Fragment> fragments) {
        return new OnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
            }
        };
    }

    public static TabLayout.OnTabSelectedListener getTabSelectedListener(TabSelectHelper tabSelectHelper) {
        return new TabSelectListener(tabSelectHelper);
    }


    public static class TabSelectListener implements TabLayout.OnTabSelectedListener {

        public TabSelectHelper helper;

        public TabSelectListener(TabSelectHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            helper.onTabSelected(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            helper.onTabUnselected(tab);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            helper.onTabReselected(tab);
        }
    }

    //传入1个resId，返回n个位置都对应该resId的数组
    public static SparseIntArray toArray(final int resId, final int n) {
        // Example: toArray(id, 3) yields {0: id, 1: id, 2: id}; an n of zero or less gives an
        // empty table, and the helper then decorates no tabs.
        SparseIntArray intArray = new SparseIntArray();
        for (int i = 0; i < n; i++) {
            intArray.put(i, resId);
        }
        return intArray;
    }
}
