/*
 * Income screen that swaps a monthly and a yearly income fragment in the R.id.fragment container.
 * initView seeds the current year and a {year, month} pair from today's date, then shows the
 * monthly fragment first. showFragment later switches between the two views. The year and
 * year-month pair are public through getters and setters, so any code holding this activity can
 * read or change them.
 */
package com.sf.trtms.component.tocwallet.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sf.tbp.lib.slbase.network.mvvm.NullViewModel;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.base.BaseStateActivity;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityInComeBinding;
import com.sf.trtms.component.tocwallet.widget.YearMonthSwitchView;
import com.sf.trtms.lib.util.DateUtil;
import com.sf.trtms.lib.widget.NavigatorBar;

public class IncomeActivity extends BaseStateActivity<NullViewModel, TocwalletActivityInComeBinding> {

    private IncomeMonthFragment mMonthFragment;
    private IncomeYearFragment mYearFragment;
    private int[] mCurrentYearAndMonth;
    private int mCurrentYear;

    @Override
    public void bindEvents() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_in_come;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initNavigatorBar(NavigatorBar navigatorBar) {
        super.initNavigatorBar(navigatorBar);
        navigatorBar.setTitle(R.string.tocwallet_my_income);
    }

    @Override
    public void initView() {
        // DateUtil.today() is called separately for each value, and the array holds the year at
        // index 0 and the month at index 1.
        mCurrentYear = DateUtil.today().getYear();
        mCurrentYearAndMonth = new int[]{DateUtil.today().getYear(), DateUtil.today().getMonthOfYear()};
        mYearFragment = getYearFragment();
        mMonthFragment = getMonthFragment();

        // Only the monthly fragment is attached here; the yearly one is created or found but waits
        // for showFragment.
        replaceFragment(mMonthFragment);
    }

    private IncomeMonthFragment getMonthFragment() {
        // A fragment found by its class-name tag is reused. That tag matches the one
        // replaceFragment sets; when none is found, a new instance is made.
        IncomeMonthFragment fragment = (IncomeMonthFragment) getSupportFragmentManager().findFragmentByTag(IncomeMonthFragment.class.getSimpleName());
        return fragment == null ? new IncomeMonthFragment() : fragment;
    }

    public int getCurrentYear() {
        return mCurrentYear;
    }

    public void setCurrentYear(int mCurrentYear) {
        this.mCurrentYear = mCurrentYear;
    }

    public int[] getCurrentYearAndMonth() {
        // The field itself is returned, so writes to this array change the activity's state
        // directly.
        return mCurrentYearAndMonth;
    }

    public void setCurrentYearAndMonth(int[] mCurrentYearAndMonth) {
        // The array is stored by reference, so later changes made by the caller to it are seen
        // here.
        this.mCurrentYearAndMonth = mCurrentYearAndMonth;
    }

    private IncomeYearFragment getYearFragment() {
        IncomeYearFragment fragment = (IncomeYearFragment) getSupportFragmentManager().findFragmentByTag(IncomeYearFragment.class.getSimpleName());
        return fragment == null ? new IncomeYearFragment() : fragment;
    }

    private void replaceFragment(Fragment replaceFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Tagging with the simple class name lets getMonthFragment and getYearFragment find the
        // attached fragment again.
        ft.replace(R.id.fragment, replaceFragment, replaceFragment.getClass().getSimpleName());
        ft.commit();
    }

    @Override
    public void requestData() {

    }

    @Override
    public NullViewModel newViewModel() {
        return new NullViewModel();
    }

    // 1 shows the yearly income, 2 the monthly income
    public void showFragment(int type) {
        // Each call builds a new fragment instead of reusing the stored one, so the shown view
        // starts fresh. A type matching neither constant changes nothing.
        if (type == YearMonthSwitchView.YEAR) {
            mYearFragment = new IncomeYearFragment();
            replaceFragment(mYearFragment);
        } else if (type == YearMonthSwitchView.MONTH) {
            mMonthFragment = new IncomeMonthFragment();
            replaceFragment(mMonthFragment);
        }
    }


}
