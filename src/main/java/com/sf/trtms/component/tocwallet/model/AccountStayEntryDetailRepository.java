/*
 * Fetches the detail of a single pending account entry through the HttpRepository base.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;
import com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean;

import io.reactivex.Flowable;

import java.util.HashMap;

public class AccountStayEntryDetailRepository extends HttpRepository {
    public Flowable<AccountStayEntryDetailBean> queryRecordDetail(String deductOrderNumber){
        // The only request parameter is the deduct order number. A null number is put into the map
        // as it is.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("deductOrderNumber", deductOrderNumber);
        return fetchDataFromNet("/bill-personal/appAccountInfoService/queryAccountStayEntryDetailApp",params,AccountStayEntryDetailBean.class);
    }
}
