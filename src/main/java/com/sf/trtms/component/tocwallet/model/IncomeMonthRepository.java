/*
 * Backs the monthly income view with two HttpRepository calls. Chart data is decoded as one bean,
 * and per-day details are decoded as a list through fetchDataListFromNet.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;
import com.sf.trtms.component.tocwallet.bean.IncomeChartBean;
import com.sf.trtms.component.tocwallet.bean.IncomeDayOfMonthBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class IncomeMonthRepository extends HttpRepository {
    public Flowable<IncomeChartBean> queryChartData(HashMap<String, Object> params) {
        // IncomeYearRepository posts to this same endpoint, so the params decide which period
        // comes back.
        return fetchDataFromNet("/bill-personal/accountIncomeService/queryAccountIncome",
                params,
                IncomeChartBean.class);
    }

    public Flowable<List<IncomeDayOfMonthBean>> queryDayOfMonthFlowDetailList(HashMap<String, Object> params) {
        return fetchDataListFromNet("/bill-personal/accountIncomeService/queryAccountDayDetailByMonth",
                params,
                IncomeDayOfMonthBean.class);
    }
}
