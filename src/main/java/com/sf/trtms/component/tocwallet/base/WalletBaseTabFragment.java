/*
 * Builds a tab bar over a ViewPager from child fragments the subclass supplies. initView must run
 * before initData and bindEvents, because both use mTitle and mViewPager, which are found only in
 * initView. initData takes the fragments from initFragments and the titles, through the
 * TabAdapter, from initFragmentTitles. It then sets a pager adapter on the child fragment manager,
 * links the TabLayout to the pager and lets TabSelectHelper inflate the tab views. Tab events go
 * to TabSelectHelper, and a selected tab also reaches onFragmentSelected with its fragment.
 */
package com.sf.trtms.component.tocwallet.base;

import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.widget.tab.OnPageChangeListener;
import com.sf.trtms.component.tocwallet.widget.tab.TabAdapter;
import com.sf.trtms.component.tocwallet.widget.tab.TabSelectHelper;
import com.sf.trtms.lib.base.base.BaseTitleFragment;
import com.sf.trtms.lib.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class WalletBaseTabFragment<P extends BasePresenter> extends BaseTitleFragment<P> implements TabLayout.OnTabSelectedListener {
    /**
     * Replaced as a whole in initData; SimplePagerAdapter reads this field on every call, so it
     * always follows the current list.
     */
    private List<Fragment> mFragments = new ArrayList(3);
    public TabAdapter mTabAdapter;
    private TabSelectHelper mTabSelectHelper;
    private TabLayout mTitle;
    private ViewPager mViewPager;

    @Override
    public void bindEvents() {
        this.mTitle.addOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) this);
    }

    /**
     * The default adapter gets its titles from initFragmentTitles, which is empty unless
     * overridden.
     */
    public TabAdapter createTabAdapter() {
        return new TabAdapter<>(this.initFragmentTitles());
    }

    @Override
    public final int getContentViewId() {
        return R.layout.tocwallet_fragment_tab;
    }

    public List<Fragment> getFragments() {
        return this.mFragments;
    }

    /**
     * Gives every position from 0 to count-1 the same text layout; for example, count 3 maps keys
     * 0, 1 and 2 to tocwallet_tab_text. With count 0 the array is empty.
     */
    public SparseIntArray getLayoutResArray(int count) {
        SparseIntArray array = new SparseIntArray();
        for (int i = 0; i < count; i++) {
            array.put(i, R.layout.tocwallet_tab_text);
        }
        return array;
    }

    @Override
    public void initData() {
        // Fragments must be set before the helper and pager are built, since both size themselves
        // from this list.
        this.mFragments = this.initFragments();
        this.mTabAdapter = this.createTabAdapter();
        this.mTabSelectHelper = new TabSelectHelper(this.mTitle, this.getLayoutResArray(this.mFragments.size()), this.mTabAdapter);
        this.mViewPager.setAdapter(new SimplePagerAdapter(this.getChildFragmentManager()));
        // A limit equal to the page count keeps every page alive; with 3 fragments no page is
        // destroyed when swiping.
        this.mViewPager.setOffscreenPageLimit(this.mFragments.size());
        this.mViewPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // setupWithViewPager creates the tabs from the pager adapter, so inflateView follows it.
        this.mTitle.setupWithViewPager(this.mViewPager);
        this.mTabSelectHelper.inflateView();
    }

    public List<String> initFragmentTitles() {
        // Collections.EMPTY_LIST is shared and immutable, so callers must not add to it.
        return Collections.EMPTY_LIST;
    }

    public void initTabLayout(TabLayout tabLayout) {
    }

    @Override
    public void initView() {
        this.mTitle = this.mRootView.findViewById(R.id.tl_fragments_title);
        this.initTabLayout(this.mTitle);
        this.mViewPager = this.mRootView.findViewById(R.id.vp_fragments);
    }

    @Override
    public boolean inflateNavigatorBar() {
        return false;
    }

    public void onFragmentSelected(Fragment fragment) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        this.mTabSelectHelper.onTabReselected(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.mTabSelectHelper.onTabSelected(tab);
        // An index outside the fragment list, such as -1, is ignored by the check below.
        int index = this.mTabSelectHelper.findTabPosition(tab);
        if (index >= 0 && index < this.mFragments.size()) {
            this.onFragmentSelected(this.mFragments.get(index));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        this.mTabSelectHelper.onTabUnselected(tab);
    }

    public void setCurrentItem(int position) {
        this.mViewPager.setCurrentItem(position);
    }

    public abstract List<Fragment> initFragments();

    /**
     * Reads mFragments on each call instead of holding its own copy.
     */
    public class SimplePagerAdapter extends FragmentPagerAdapter {
        public SimplePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return WalletBaseTabFragment.this.mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment stored for that
            // position yet.
            return WalletBaseTabFragment.this.mFragments.get(position);
        }
    }
}
