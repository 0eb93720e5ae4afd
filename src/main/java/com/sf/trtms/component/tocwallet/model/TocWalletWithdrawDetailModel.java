/*
 * Queries the result of a cash withdrawal through SfRequest, posting caller params and decoding
 * one WalletWithDrawDetail. No transformer is applied to the Flowable.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.WalletWithDrawDetail;
import com.sf.trtms.component.tocwallet.contract.TocWalletWithdrawDetailContract;

import io.reactivex.Flowable;

import java.util.HashMap;

public class TocWalletWithdrawDetailModel extends TocWalletWithdrawDetailContract.Model {
    @Override
    public Flowable<WalletWithDrawDetail> withdrawDetail(HashMap<String, Object> params) {
        return SfRequest.getInstance().doPost("/bill-personal/accountInfoService/queryCashWithdrawalResult", params, WalletWithDrawDetail.class);
    }
}
