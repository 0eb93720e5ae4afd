/*
 * Shows one month of income as a per-day chart, a headline total, a comparison card and a paged
 * list of daily rows. initView reads the selected year and month from the hosting IncomeActivity.
 * The same year-month string built from them is sent to the view model for the first page, for
 * later pages and for the chart. Two LiveData observers route the results back: list pages go to
 * handlePage, and chart data goes to handleChartBean, which updates the title, chart and card in
 * that order. Picking another month, or using the year/month switch, writes the choice to the
 * activity and asks it to show a fragment.
 */
package com.sf.trtms.component.tocwallet.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.tbp.lib.slbase.network.mvvm.Page;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentIncomeMonthBinding;
import com.sf.trtms.component.tocwallet.presenter.IncomeMonthViewModel;
import com.sf.trtms.component.tocwallet.util.CalendarUtil;
import com.sf.trtms.component.tocwallet.util.InComePicUtil;
import com.sf.trtms.component.tocwallet.view.adapter.IncomeMonthAdapter;
import com.sf.trtms.component.tocwallet.widget.YearMonthSwitchView;
import com.sf.trtms.component.tocwallet.widget.dialog.WalletChooseDateDialog;
import com.sf.trtms.component.tocwallet.widget.income.IncomeEntry;
import com.sf.trtms.lib.base.base.v2.BaseBindingFragment;
import com.sf.trtms.lib.util.DateUtil;
import com.sf.trtms.lib.util.StringUtil;
import com.sf.walletlibrary.config.WalletConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收入流水
 */
public class IncomeMonthFragment extends BaseBindingFragment<IncomeMonthViewModel, TocwalletFragmentIncomeMonthBinding> {

    /**
     * Set in initView from the activity and later only by the month dialog. Both fields stay 0
     * when the host is not an IncomeActivity. The month is 1-based, as the mCurrentMonth - 1
     * passed to Calendar shows.
     */
    private int mCurrentYear; // 当前年
    private int mCurrentMonth; // 当前月

    /**
     * 收入流水适配器
     */
    private IncomeMonthAdapter mAdapter = new IncomeMonthAdapter();

    @Override
    public void bindEvents() {
        mBinding.currentDate.setOnClickListener(v -> showChooseMonthDialog());

        // The position argument is ignored, so any change of the switch in this view leads to the
        // year view.
        mBinding.yearMonthSwitch.setOnSwitchChangeListener(position -> {
            if (getActivity() == null || !(getActivity() instanceof IncomeActivity)) {
                return;
            }
            IncomeActivity activity = (IncomeActivity) getActivity();
            activity.showFragment(YearMonthSwitchView.YEAR);
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_fragment_income_month;
    }

    @Override
    public void initView() {
        if (getActivity() instanceof IncomeActivity) {
            IncomeActivity activity = (IncomeActivity) getActivity();
            // Index 0 of the returned array is the year and index 1 is the month.
            mCurrentYear = activity.getCurrentYearAndMonth()[0];
            mCurrentMonth = activity.getCurrentYearAndMonth()[1];
        }

        // The fragment is the lifecycle owner, so results are delivered only while it is active.
        mViewModel.getPageData().observe(this, page -> handlePage(page));
        mViewModel.getIncomeChartBean().observe(this, bean -> handleChartBean(bean));

        mBinding.yearMonthSwitch.defaultMonth();

        // This placeholder stays until updateTitle receives a non-empty total.
        mBinding.income.setText(getString(R.string.tocwallet_default_income));

        // 默认当前月
        mBinding.currentDate.setText(String.format(getString(R.string.tocwallet_year_month_line), mCurrentYear, mCurrentMonth));
        mBinding.monthPic.setImageDrawable(InComePicUtil.getMonthResource(mBinding.monthPic.getContext(), mCurrentMonth));
        mBinding.monthTagPic.setImageDrawable(InComePicUtil.getMonthTagResource(mBinding.monthPic.getContext(),mCurrentMonth));

        // Hidden until updateCard sees a non-zero amount. INVISIBLE still reserves the row's space
        // in the layout.
        mBinding.percentLayout.setVisibility(View.INVISIBLE);

        initList();
    }

    /**
     * 初始化流水列表
     */
    private void initList() {
        // Pull-to-refresh is off, so the first page comes only from requestData. Load-more fetches
        // each later page for the same month.
        mBinding.incomeList.setEnableRefresh(false);
        mBinding.incomeList.setEnableLoadMore(true);
        mBinding.incomeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.incomeList.setAdapter(mAdapter);
        mBinding.incomeList.setOnLoadMoreListener(refreshLayout -> {
            // The month string is rebuilt at each load so that it follows the current fields.
            String month = String.format(getString(R.string.tocwallet_year_month_line), mCurrentYear, mCurrentMonth);
            mViewModel.requestDayOfMonthListMore(month);
        });
    }

    @Override
    public void requestData() {
        String month = String.format(getString(R.string.tocwallet_year_month_line), mCurrentYear, mCurrentMonth);
        mViewModel.requestDayOfMonthList(month);

        mViewModel.requestChartList(month);
    }

    @Override
    public IncomeMonthViewModel newViewModel() {
        return (IncomeMonthViewModel) newViewModel(this, IncomeMonthViewModel.class);
    }

    /**
     * 处理消息
     */
    public void handlePage(Page page) {
        // The page data is used as a raw list for both replacing and appending rows.
        List list = (List) page.getData();
        if (page.isRefreshSuccess()) {
            mAdapter.setList(list);
            // A page shorter than WalletConfig.PAGE_ITEM_SIZE marks the end. A full last page
            // leaves load-more on, so one more request returns an empty page and then ends it.
            mBinding.incomeList.setNoMoreData(list.size() < WalletConfig.PAGE_ITEM_SIZE);
        } else if (page.isLoadMoreSuccess()) {
            mAdapter.addList(list);
            mBinding.incomeList.setNoMoreData(list.size() < WalletConfig.PAGE_ITEM_SIZE);
        }
        // Closes whichever indicator is running and passes the success flag, so a failed load is
        // reported as failed.
        if (page.isLoadMore()) {
            mBinding.incomeList.finishLoadMore(page.isLoadMoreSuccess());
        } else if (page.isRefresh()) {
            mBinding.incomeList.finishRefresh(page.isRefreshSuccess());
        }
    }

    /**
     * 处理月流水图
     */
    public void handleChartBean(IncomeChartBean bean) {
        updateTitle(bean);
        updateChart(bean);
        updateCard(bean);
    }

    /**
     * 更新图表单
     */
    private void updateChart(IncomeChartBean bean) {
        // Null detail is treated as empty, so the chart still gets one zero entry per day.
        List<IncomeChartBean.ChartItem> details = bean.getDetail();
        if (details == null) {
            details = new ArrayList<>();
        }

        // Index i-1 holds day i. For example, a 30-day month gives 30 entries, indexed 0 to 29.
        int daysOfMonth = CalendarUtil.getDayCountOfMonth(mCurrentYear, mCurrentMonth);
        List<IncomeEntry> list = new ArrayList<>();
        for (int i = 1; i <= daysOfMonth; ++i) {
            IncomeEntry entry = new IncomeEntry(i);
            entry.setYear(String.valueOf(mCurrentYear));
            entry.setMonth(String.valueOf(mCurrentMonth));
            entry.setDay(String.valueOf(i));
            list.add(entry);
        }

        // 重新组合数据
        for (IncomeChartBean.ChartItem item : details) {
            // Each summaryDate in yyyy-MM-dd form is mapped to its day of month, so a row dated
            // the 15th fills index 14. The year and month of the row are not compared with the
            // current ones.
            Date date = DateUtil.parseDate(item.getSummaryDate(), "yyyy-MM-dd");
            org.joda.time.DateTime dateTime = new org.joda.time.DateTime(date.getTime());
            IncomeEntry entry = list.get(dateTime.getDayOfMonth() - 1);
            // Y is the float the chart draws, while realValue keeps the amount as received.
            entry.setY((float) item.getAmount());
            entry.setRealValue(item.getAmount());
        }

        mBinding.monthChart.update(mCurrentYear, mCurrentMonth, list);
    }

    /**
     * 更新标题
     */
    private void updateTitle(IncomeChartBean incomeChartBean) {
        IncomeChartBean.Total head = incomeChartBean.getHead();
        if (head == null) {
            return;
        }
        // An empty amount leaves the default income text in place.
        if (TextUtils.isEmpty(head.getAmountStr())) {
            return;
        }
        // The trimmed number is inserted into the money-sign format string.
        String incomeStr = StringUtil.removeLastZeroIfNumberIsInteger(head.getAmountStr());
        mBinding.income.setText(getString(R.string.tocwallet_money_flag_str, incomeStr));
    }

    /**
     * 更新下方卡片
     */
    private void updateCard(IncomeChartBean incomeChartBean) {
        IncomeChartBean.Total head = incomeChartBean.getHead();
        if (head == null) {
            return;
        }
        mBinding.incomePercent.setText(head.getChangePercent());
        // The rising image is chosen whenever the head is not marked as falling.
        mBinding.incomeStatus.setImageDrawable(InComePicUtil.getInComeStatusResource(mBinding.incomeStatus.getContext(), !head.isFalling()));

        String moneyStr = StringUtil.removeLastZeroIfNumberIsInteger(head.getAmountStr());

        mBinding.money.setText(mBinding.money.getContext().getString(R.string.tocwallet_money_flag_str, moneyStr));
        // The comparison is made on the trimmed text, so the percent row is hidden only when that
        // text is exactly "0".
        if ("0".equals(moneyStr)) {
            mBinding.percentLayout.setVisibility(View.INVISIBLE);
        } else {
            mBinding.percentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示选择月
     */
    private void showChooseMonthDialog() {
        WalletChooseDateDialog dialog = new WalletChooseDateDialog();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the -1, and the day is fixed at 1.
        calendar.set(mCurrentYear, mCurrentMonth - 1, 1);
        dialog.setDate(calendar.getTime());
        dialog.setOnConfirmListener((year, month) -> {
            // Confirming the month already shown does nothing. Otherwise the choice is stored on
            // the activity so the month view can read it back in initView.
            if (year == mCurrentYear && month == mCurrentMonth) {
                return;
            }
            mCurrentYear = year;
            mCurrentMonth = month;
            if (getActivity() instanceof IncomeActivity) {
                IncomeActivity activity = (IncomeActivity) getActivity();
                activity.setCurrentYearAndMonth(new int[] {mCurrentYear, mCurrentMonth});
                activity.showFragment(YearMonthSwitchView.MONTH);
            }
        });
        dialog.show(getChildFragmentManager(), WalletChooseDateDialog.class.getSimpleName());
    }
}
