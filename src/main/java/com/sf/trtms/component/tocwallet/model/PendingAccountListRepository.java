/*
 * Loads a pending amount total and a paged list of pending entries through HttpRepository.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.bean.PageWrapper;
import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;
import com.sf.trtms.component.tocwallet.bean.PendingAccountAmountBean;

import io.reactivex.Flowable;

import java.util.HashMap;

public class PendingAccountListRepository extends HttpRepository {
    public Flowable<PendingAccountAmountBean> getPendingAmount(){
        // Sends an empty parameter map; WalletRepository.getPendingAmount posts to the same
        // endpoint in the same way.
        return fetchDataFromNet("/bill-personal/appAccountInfoService/queryStayIncomeApp",
                new HashMap<String, Object>(),
                PendingAccountAmountBean.class);
    }

    public Flowable<PageWrapper> getPendingAccountList(HashMap<String,Object> params){
        // Decodes into the raw PageWrapper type, so the caller receives untyped page contents and
        // must convert the items itself.
        return fetchDataFromNet("/bill-personal/appAccountInfoService/queryAccountStayEntryFlowWaterInfoApp",
                params,
                PageWrapper.class);
    }
}
