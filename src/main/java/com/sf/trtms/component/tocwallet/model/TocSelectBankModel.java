/*
 * Fetches the list of selectable banks by posting caller params through the SfRequest singleton
 * and decoding each element as WalletBankInfoBean.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;
import com.sf.trtms.component.tocwallet.contract.TocSelectBankContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class TocSelectBankModel extends TocSelectBankContract.Model {
    @Override
    public Flowable<List<WalletBankInfoBean>> getBankList(HashMap<String, Object> params) {
        return SfRequest.getInstance().doPostGetList("/bill-personal/bankInformationService/queryBankInfoList", params, WalletBankInfoBean.class);
    }
}
