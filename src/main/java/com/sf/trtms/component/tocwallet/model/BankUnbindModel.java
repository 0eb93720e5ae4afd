/*
 * Lists the user's bank cards and unbinds a card through the SfRequest singleton. The list call
 * decodes each element as BankCardInfo, and the unbind call decodes a Boolean.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.BankCardInfo;
import com.sf.trtms.component.tocwallet.contract.BankUnbindContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class BankUnbindModel extends BankUnbindContract.Model {

    @Override
    public Flowable<List<BankCardInfo>> obtainList(HashMap<String, Object> params) {
        return SfRequest.getInstance().doPostGetList(
                "/bill-personal/userBankInfoService/queryUserBankInfoList",
                params, BankCardInfo.class);
    }

    @Override
    public Flowable<Boolean> unbind(HashMap<String, Object> params) {
        // Unbinding posts to an update endpoint; params alone decide which card is changed and
        // how.
        return SfRequest.getInstance().doPost(
                "/bill-personal/userBankInfoService/updateUserBankInfo",
                params, Boolean.class);
    }
}
