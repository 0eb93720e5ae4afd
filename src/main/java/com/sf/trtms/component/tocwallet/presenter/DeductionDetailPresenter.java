/*
 * Fetches one deduction detail and passes it, or the error message, to the activity on the main
 * thread. The request is keyed by exactly one identifier: the payment order number when present,
 * otherwise the item id.
 */
package com.sf.trtms.component.tocwallet.presenter;

import android.text.TextUtils;

import com.sf.trtms.component.tocwallet.contract.DeductionDetailContract;
import com.sf.trtms.component.tocwallet.model.DeductionDetailModel;
import com.sf.trtms.component.tocwallet.view.DeductionDetailActivity;
import com.sf.trtms.lib.util.RxTransformerUtil;

import java.util.HashMap;

public class DeductionDetailPresenter extends DeductionDetailContract.AbstractPresenter<DeductionDetailActivity, DeductionDetailModel> {

    private static final String TAG = "DeductionDetailPresenter";

    @Override
    public void getDeductionDetail(String paymentOrderNumber, Long itemId) {
        HashMap<String, Object> param = new HashMap<>(1);
        // A null or empty order number falls back to itemId, which may itself be null and is then
        // put into the map as null.
        if (!TextUtils.isEmpty(paymentOrderNumber)) {
            param.put("paymentOrderNumber", paymentOrderNumber);
        } else {
            param.put("itemId", itemId);
        }

        addDisposable(mModel.getDeductionDetail(param)
                .compose(RxTransformerUtil.io2mainFlowable())
                .subscribe(deductionDetailResp -> mView.loadDataSuccess(deductionDetailResp),
                        throwable -> mView.loadDataFail(throwable.getMessage())));
    }
}
