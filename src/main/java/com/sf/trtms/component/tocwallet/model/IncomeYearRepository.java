package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;
import com.sf.trtms.component.tocwallet.bean.InComeMonthOfYearBean;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class IncomeYearRepository extends HttpRepository {
    /**
     * Same endpoint as IncomeMonthRepository.queryChartDate; params choose the yearly view.
     */
    public Flowable<IncomeChartBean> queryChartData(HashMap<String, Object> params) {
        return fetchDataFromNet("/bill-personal/accountIncomeService/queryAccountIncome",
                params,
                IncomeChartBean.class);
    }

    /**
     * Despite its name, this queries the per-month details for a year.
     */
    public Flowable<List<InComeMonthOfYearBean>> queryDayOfMonthList(HashMap<String, Object> params) {
        return fetchDataListFromNet("/bill-personal/accountIncomeService/queryAccountMonthDetailByYear",
                params,
                InComeMonthOfYearBean.class);
    }
}
