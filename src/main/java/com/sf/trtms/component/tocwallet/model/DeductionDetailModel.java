/*
 * Requests lease deduction details by posting caller params through SfRequest and decoding a
 * single DeductionDetailBean. Unlike AccountFlowModel, it applies no transformer to the returned
 * Flowable.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.DeductionDetailBean;
import com.sf.trtms.component.tocwallet.contract.DeductionDetailContract;

import io.reactivex.Flowable;

import java.util.HashMap;

public class DeductionDetailModel extends DeductionDetailContract.AbstractModel {
    @Override
    public Flowable<DeductionDetailBean> getDeductionDetail(HashMap<String, Object> params) {
        return SfRequest.getInstance().doPost("/bill-personal/leaseCollectionService/queryLeasePayment",
                params, DeductionDetailBean.class);
    }

}
