/*
 * Loads the wallet information list with no request parameters and wraps the Flowable with the
 * io2mainFlowable transformer.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.WalletInfo;
import com.sf.trtms.component.tocwallet.contract.WalletInfoContract;
import com.sf.trtms.lib.util.RxTransformerUtil;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class WalletInfoModel extends WalletInfoContract.Model {
    @Override
    public Flowable<List<WalletInfo>> getWalletInfo() {
        // A map with zero initial capacity is enough because nothing is put into it.
        return SfRequest.getInstance().doPostGetList("/bill-personal/accountInfoService/queryWalletInfo", new HashMap<String, Object>(0), WalletInfo.class)
                .compose(RxTransformerUtil.io2mainFlowable());
    }
}
