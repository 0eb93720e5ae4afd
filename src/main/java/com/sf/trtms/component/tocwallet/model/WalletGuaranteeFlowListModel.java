/*
 * Lists deposit payment orders and confirms a deposit refund through SfRequest, posting caller
 * params each time.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeFlowBean;
import com.sf.trtms.component.tocwallet.contract.WalletGuaranteeListContract;

import io.reactivex.Flowable;

import java.util.HashMap;

public class WalletGuaranteeFlowListModel extends WalletGuaranteeListContract.Model {
    @Override
    public Flowable<WalletGuaranteeFlowBean> getGuaranteeList(HashMap<String, Object> params) {
        return SfRequest.getInstance().doPost("/bill-personal/paymentOrderService/findDepositPaymentOrderList", params, WalletGuaranteeFlowBean.class);
    }

    @Override
    public Flowable<Boolean> drawback(HashMap<String, Object> params) {
        // The refund confirmation posts under a bill-pay path, a different service prefix from the
        // list call, and decodes a Boolean.
        return SfRequest.getInstance().doPost("/bill-pay/marginManageService/refundConfirm", params, Boolean.class);
    }
}
