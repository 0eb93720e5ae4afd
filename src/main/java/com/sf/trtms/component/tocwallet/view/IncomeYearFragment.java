/*
 * Shows one year of income as a 12-month chart with the year total in the title, and a list of
 * months shown newest first. initView takes the year from the hosting IncomeActivity, and
 * requestData sends it as text to the view model for both the chart and the month list. Results
 * arrive through two LiveData observers that call the static refreshChart and refreshList, which
 * forward to updateChart and updateList. Choosing a year, tapping a month row or using the switch
 * writes the choice to the activity and asks it to show a fragment.
 */
package com.sf.trtms.component.tocwallet.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.InComeMonthOfYearBean;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentIncomeYearBinding;
import com.sf.trtms.component.tocwallet.presenter.IncomeYearViewModel;
import com.sf.trtms.component.tocwallet.view.adapter.IncomeYearAdapter;
import com.sf.trtms.component.tocwallet.widget.YearMonthSwitchView;
import com.sf.trtms.component.tocwallet.widget.dialog.ChooseYearDialog;
import com.sf.trtms.component.tocwallet.widget.income.IncomeEntry;
import com.sf.trtms.lib.base.base.v2.BaseBindingFragment;
import com.sf.trtms.lib.util.DateUtil;
import com.sf.trtms.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.base.AbstractDateTime;

/**
 * 年流水
 */
public class IncomeYearFragment extends BaseBindingFragment<IncomeYearViewModel, TocwalletFragmentIncomeYearBinding> {

    /**
     * Stays 0 when the host is not an IncomeActivity. Otherwise it is changed only by the year
     * dialog.
     */
    private int mCurrentYear; // 当前年

    @Override
    public void bindEvents() {
        mBinding.currentDate.setOnClickListener(v -> showChooseYearDialog());

        // The position is ignored, so any change of the switch here opens the month view.
        mBinding.yearMonthSwitch.setOnSwitchChangeListener(position -> {
            if (getActivity() == null || !(getActivity() instanceof IncomeActivity)) {
                return;
            }
            IncomeActivity activity = (IncomeActivity) getActivity();
            activity.showFragment(YearMonthSwitchView.MONTH);
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_fragment_income_year;
    }

    @Override
    public void initView() {
        if (getActivity() instanceof IncomeActivity) {
            IncomeActivity activity = (IncomeActivity) getActivity();
            mCurrentYear = activity.getCurrentYear();
        }

        mBinding.income.setText(getString(R.string.tocwallet_default_income));

        mBinding.yearMonthSwitch.defaultYear();

        // The observers go through static helpers that receive this fragment explicitly.
        mViewModel.getIncomeChartBean().observe(this, bean -> refreshChart(this, bean));
        mViewModel.getMonthOfYearList().observe(this, data -> refreshList(this, data));
    }

    @Override
    public void requestData() {
        mViewModel.requestChartData(String.valueOf(mCurrentYear));
        mViewModel.requestMonthOfYearList(String.valueOf(mCurrentYear));
    }

    @Override
    public IncomeYearViewModel newViewModel() {
        return (IncomeYearViewModel) newViewModel(this, IncomeYearViewModel.class);
    }


    /**
     * 更新图表
     */
    private void updateChart(IncomeChartBean bean) {
        // The year is held as a long here and is used only as text on each entry.
        final long yearTime = mCurrentYear;
        ArrayList<IncomeEntry> list = new ArrayList<>();
        // Index i-1 holds month i, and every entry starts at zero.
        for (int i = 1; i <= 12; ++i) {
            IncomeEntry entry = new IncomeEntry(i);
            entry.setYear(yearTime + "");
            entry.setMonth(i + "");
            list.add(entry);
        }

        // 重新组合数据
        List<IncomeChartBean.ChartItem> details = bean.getDetail() == null ? new ArrayList<>() : bean.getDetail();
        for (IncomeChartBean.ChartItem item : details) {
            // Each yyyy-MM summaryMonth is mapped to its month of year, so a row for month 7 fills
            // index 6. The year of the row is not checked.
            Date date = DateUtil.parseDate(item.getSummaryMonth(), "yyyy-MM");
            org.joda.time.DateTime dateTime = new org.joda.time.DateTime(date.getTime());
            IncomeEntry entry = list.get(dateTime.getMonthOfYear() - 1);
            entry.setY((float) item.getAmount());
            entry.setRealValue(item.getAmount());
        }

        mBinding.yearChart.update(mCurrentYear, list);

        // The title is updated after the chart. It also writes the year label even when the total
        // is missing.
        updateTitle(bean.getHead());
    }

    /**
     * 更新服务器返回的集合
     */
    private void updateList(List<InComeMonthOfYearBean> list) {
        AbstractDateTime todayTime = DateUtil.today();
        int todayYear = todayTime.getYear();
        int todayMonth = todayTime.getMonthOfYear();

        // A past year lists all 12 months. The current year lists only up to today's month, so
        // viewing it in the fifth month gives 5 rows.
        int maxMonth = mCurrentYear < todayYear ? 12 : todayMonth;
        List<InComeMonthOfYearBean> copyList = new ArrayList<>();
        // Months without server data keep these placeholders: amount "0", change "0%" and
        // changeType -1.
        for (int i = 1; i <= maxMonth; ++i) {
            InComeMonthOfYearBean item = new InComeMonthOfYearBean();
            item.setAmountStr("0");
            item.setChangePercent("0%");
            item.setChangeType(-1);
            item.setSummaryMonth(String.format(getString(R.string.tocwallet_year_month_line), mCurrentYear, i));
            copyList.add(item);
        }

        for (InComeMonthOfYearBean bean : list) {
            // A server row overwrites the placeholder at index month-1 and copies in its month,
            // change and amount.
            InComeMonthOfYearBean item = copyList.get(bean.getMonth() - 1);
            item.setSummaryMonth(bean.getSummaryMonth());
            item.setChangeType(bean.getChangeType());
            item.setChangePercent(bean.getChangePercent());
            item.setAmountStr(bean.getAmountStr());
        }
        // Reversing the list puts the latest month at the top.
        Collections.reverse(copyList);
        IncomeYearAdapter adapter = new IncomeYearAdapter(copyList);
        // Tapping a row stores this year together with the row's month, then switches to the month
        // view.
        adapter.setOnMonthClickListener(monthOfYearBean -> {
            if (getActivity() instanceof IncomeActivity) {
                IncomeActivity activity = (IncomeActivity) getActivity();
                activity.setCurrentYearAndMonth(new int[] {mCurrentYear, monthOfYearBean.getMonth()});
                activity.showFragment(YearMonthSwitchView.MONTH);
            }
        });
        // A new adapter replaces the old one on every list result.
        mBinding.incomeList.setAdapter(adapter);
        mBinding.incomeList.addItemDecoration(new ItemSpaceDecoration());
    }

    /**
     * 更新标题
     */
    private void updateTitle(IncomeChartBean.Total total) {
        // The year label is set before the null checks, so it updates even without a total.
        mBinding.currentDate.setText(String.valueOf(mCurrentYear));
        if (total == null) {
            return;
        }
        if (TextUtils.isEmpty(total.getAmountStr())) {
            return;
        }
        String amount = StringUtil.removeLastZeroIfNumberIsInteger(total.getAmountStr());
        mBinding.income.setText(getString(R.string.tocwallet_money_flag_str, amount));
    }

    /**
     * 显示选择年
     */
    private void showChooseYearDialog() {
        ChooseYearDialog dialog = new ChooseYearDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.set(mCurrentYear, 0, 1);
        dialog.setDate(calendar.getTime());
        dialog.setDate(DateUtil.nowDate());
        dialog.setOnConfirmListener((year, month) -> {
            // Only the year is used. Picking the year already shown does nothing.
            if (year == mCurrentYear) {
                return;
            }
            mCurrentYear = year;
            if (getActivity() instanceof IncomeActivity) {
                IncomeActivity activity = (IncomeActivity) getActivity();
                activity.setCurrentYear(mCurrentYear);
                activity.showFragment(YearMonthSwitchView.YEAR);
            }
        });
        dialog.show(getChildFragmentManager(), ChooseYearDialog.class.getSimpleName());
    }

    /**
     * Adds a 16dp gap below every row and above the first row only. It is an inner class because
     * it reads the fragment's resources. For example, at density 2.0 the gap is 32px.
     */
    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        public final int spacing = (int) (16 * getResources().getDisplayMetrics().density);
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////
    ///////////////////////以下是为了封装消息数据后回调成功用的/////////////////////////
    //////////////////////////////////////////////////////////////////////

    public static void refreshChart(IncomeYearFragment fragment, IncomeChartBean bean) {
        // Forwards to the private updateChart so the observer lambda can reach it with an explicit
        // fragment.
        fragment.updateChart(bean);
    }

    /**
     * The raw list is passed on as month-of-year beans without a check.
     */
    public static void refreshList(IncomeYearFragment fragment, List data) {
        fragment.updateList(data);
    }
}
