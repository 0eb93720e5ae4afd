/*
 * Loads a year's income chart and its month-by-month list into two LiveData fields the screen
 * observes. Both requests send queryType 3 and userType 0 with the given time string, and loadData
 * delivers each result into its own field.
 */
package com.sf.trtms.component.tocwallet.presenter;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.network.mvvm.HttpViewModel;
import com.sf.trtms.component.tocwallet.bean.InComeMonthOfYearBean;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;
import com.sf.trtms.component.tocwallet.model.IncomeYearRepository;

import java.util.HashMap;
import java.util.List;

public class IncomeYearViewModel extends HttpViewModel {

    private MutableLiveData<IncomeChartBean> mIncomeChartBean = new MutableLiveData<>();
    private MutableLiveData<List<InComeMonthOfYearBean>> mMonthOfYearList = new MutableLiveData<>();
    private IncomeYearRepository mRepository = new IncomeYearRepository();
    public MutableLiveData<IncomeChartBean> getIncomeChartBean() {
        return mIncomeChartBean;
    }

    public MutableLiveData<List<InComeMonthOfYearBean>> getMonthOfYearList() {
        return mMonthOfYearList;
    }

    public void requestChartData(String time) {
        HashMap<String, Object> param = getMap(4);
        param.put("queryType", 3);
        param.put("userType", 0);
        param.put("yearOrMonth", time);
        loadData(mRepository.queryChartData(param), mIncomeChartBean);
    }

    public void requestMonthOfYearList(String time) {
        HashMap<String, Object> param = getMap(6);
        param.put("queryType", 3);
        param.put("userType", 0);
        param.put("yearOrMonth", time);
        // The list is always requested as a single page of 12 rows, enough for every month of a
        // year, so there is no load-more path here.
        param.put("pageNumber", 1);
        param.put("pageSize", 12);
        loadData(mRepository.queryMonthOfYearList(param), mMonthOfYearList);
    }
}
