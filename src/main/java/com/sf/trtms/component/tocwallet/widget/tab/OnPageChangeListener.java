package com.sf.trtms.component.tocwallet.widget.tab;

import androidx.viewpager.widget.ViewPager;

/**
 * @description: ViewPager页卡状态监听
 */
public class OnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Every callback is a no-op, so a subclass overrides only the events it needs.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
