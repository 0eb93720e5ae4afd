/*
 * Implements every ViewPager page callback with an empty body, so a subclass such as the one in
 * TabPagerHelper overrides only what it needs.
 */
package com.sf.trtms.component.tocwallet.widget.tab;

import androidx.viewpager.widget.ViewPager;

/**
 * @description: ViewPager页卡状态监听
 */
public class OnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
