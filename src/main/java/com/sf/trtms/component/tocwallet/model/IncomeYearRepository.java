/*
 * Backs the yearly income view through HttpRepository with params built by the caller. Chart data
 * is decoded as a single IncomeChartBean, and per-month details are decoded as a list.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;
import com.sf.trtms.component.tocwallet.bean.InComeMonthOfYearBean;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class IncomeYearRepository extends HttpRepository {
    /**
     * Same endpoint as IncomeMonthRepository.queryChartData; params choose the yearly view.
     */
    public Flowable<IncomeChartBean> queryChartData(HashMap<String, Object> params) {
        return fetchDataFromNet("/bill-personal/accountIncomeService/queryAccountIncome",
                params,
                IncomeChartBean.class);
    }

    /**
     * Queries the per-month details for a year.
     */
    public Flowable<List<InComeMonthOfYearBean>> queryMonthOfYearList(HashMap<String, Object> params) {
        // Uses the list fetch, so each element of the response is decoded as InComeMonthOfYearBean
        // rather than as one wrapper object.
        return fetchDataListFromNet("/bill-personal/accountIncomeService/queryAccountMonthDetailByYear",
                params,
                InComeMonthOfYearBean.class);
    }
}
