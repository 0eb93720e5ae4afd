/*
 * Fetches deposit details through HttpRepository, passing the caller's params as given and
 * decoding a single DepositDetailBean.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;
import com.sf.trtms.component.tocwallet.bean.DepositDetailBean;

import io.reactivex.Flowable;

import java.util.HashMap;

public class DepositDetailRepository extends HttpRepository {
    public Flowable<DepositDetailBean> queryDetail(HashMap<String, Object> params) {
        return fetchDataFromNet("/bill-personal/depositManageService/queryDepositDetail",
                params,
                DepositDetailBean.class);
    }
}
