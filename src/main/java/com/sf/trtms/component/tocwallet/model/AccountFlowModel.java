/*
 * Supplies account-flow data. Both calls post the caller's parameters through the shared SfRequest
 * singleton, parse the response into a bean, and wrap the Flowable with the
 * RxTransformerUtil.io2mainFlowable transformer.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.AvailableBankCardBean;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;
import com.sf.trtms.component.tocwallet.contract.AccountFlowContract;
import com.sf.trtms.lib.util.RxTransformerUtil;

import io.reactivex.Flowable;

import java.util.HashMap;

public class AccountFlowModel extends AccountFlowContract.Model {

    @Override
    public Flowable<AvailableBankCardBean> queryAvailableCard(HashMap<String, Object> params) {
        return SfRequest.getInstance().doPost("/bill-personal/userBankInfoService/queryUserBankInfo", params, AvailableBankCardBean.class)
                .compose(RxTransformerUtil.io2mainFlowable());
    }

    @Override
    public Flowable<FlowListBean> queryFlow(HashMap<String, Object> params, String url) {
        return SfRequest.getInstance().doPost(url, params, FlowListBean.class)
                .compose(RxTransformerUtil.io2mainFlowable());
    }
}
