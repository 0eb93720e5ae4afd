/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with optional
 * tab titles. The count and items come straight from the list passed in.
 */
package com.sf.trtms.lib.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public TabsPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the superclass title when there are no titles or too few. For example,
        // with two titles, position 2 uses super.getPageTitle.
        if (titles == null || titles.length <= position) {
            return super.getPageTitle(position);
        } else
            return titles[position];
    }
}
