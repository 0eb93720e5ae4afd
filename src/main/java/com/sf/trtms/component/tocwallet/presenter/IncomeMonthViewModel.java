/*
 * Loads a month's income chart and its paged per-day income list. The chart request fills
 * mIncomeChart. The first-page and load-more list requests share putParams and mPageData, whose
 * stored page state supplies the page number. Both list calls query the same repository method and
 * differ only in whether loadFirstPage or loadMorePage applies the result.
 */
package com.sf.trtms.component.tocwallet.presenter;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.network.mvvm.HttpPageViewModel;
import com.sf.tbp.lib.slbase.network.mvvm.Page;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;
import com.sf.trtms.component.tocwallet.bean.IncomeDayOfMonthBean;
import com.sf.trtms.component.tocwallet.model.IncomeMonthRepository;
import com.sf.walletlibrary.config.WalletConfig;

import java.util.HashMap;
import java.util.List;

public class IncomeMonthViewModel extends HttpPageViewModel {
    private MutableLiveData<IncomeChartBean> mIncomeChart = new MutableLiveData<>();
    /**
     * This field is public and is also exposed by getPageData, so both routes observe the same
     * instance.
     */
    public MutableLiveData<Page<List<IncomeDayOfMonthBean>>> mPageData = new MutableLiveData<>();
    private IncomeMonthRepository mRepository = new IncomeMonthRepository();

    public IncomeMonthViewModel() {
        // Seeds the page state so putParams can read a page number before any request has
        // returned. Without it getValue() would be null and the first list request would throw
        // NullPointerException.
        mPageData.setValue(new Page<>(null, Page.Status.firstPage(2)));
    }

    public MutableLiveData<IncomeChartBean> getIncomeChartBean() {
        return mIncomeChart;
    }

    public MutableLiveData<Page<List<IncomeDayOfMonthBean>>> getPageData() {
        return mPageData;
    }

    public void requestChartList(String time) {
        HashMap<String, Object> param = getMap(4);
        // queryType 2 and userType 0 match the values putParams sends, so the chart and the day
        // list are requested with the same type flags.
        param.put("queryType", 2);
        param.put("userType", 0);
        param.put("yearOrMonth", time);
        loadData(mRepository.queryChartData(param), mIncomeChart);
    }

    public void requestDayOfMonthList(String time) {
        HashMap<String, Object> param = getMap(5);
        putParams(time, param);
        loadFirstPage(mPageData, mRepository.queryDayOfMonthFlowDetailList(param));
    }

    public void requestDayOfMonthListMore(String time) {
        HashMap<String, Object> param = getMap(6);
        putParams(time, param);
        loadMorePage(mPageData, mRepository.queryDayOfMonthFlowDetailList(param));
    }

    /**
     * The page number is read from mPageData, so the first-page and load-more requests differ only
     * in that stored value; page size is fixed at 10.
     */
    private void putParams(String time, HashMap<String, Object> param) {
        param.put("yearOrMonth", time);
        param.put("userType", 0);
        param.put("queryType", 2);
        param.put("pageNumber", mPageData.getValue().getPageNumber());
        param.put("pageSize", WalletConfig.PAGE_ITEM_SIZE);
    }
}
