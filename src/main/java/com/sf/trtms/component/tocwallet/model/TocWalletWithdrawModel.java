/*
 * Serves the withdraw screen with three SfRequest calls: a balance lookup, the user's bank card
 * list and the withdrawal submission itself. Each call posts params that the caller builds. The
 * card list uses the same endpoint as BankUnbindModel.obtainList.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.SfRequest;
import com.sf.trtms.component.tocwallet.bean.BankCardInfo;
import com.sf.trtms.component.tocwallet.bean.WalletBalanceBean;
import com.sf.trtms.component.tocwallet.contract.TocWalletWithdrawContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class TocWalletWithdrawModel extends TocWalletWithdrawContract.Model {
    @Override
    public Flowable<WalletBalanceBean> getBalanceInfo(HashMap<String, Object> params) {
        return SfRequest.getInstance().doPost("/bill-personal/accountBalanceService/findAccountBalancebyUserId", params, WalletBalanceBean.class);
    }

    @Override
    public Flowable<List<BankCardInfo>> getBankCardList(HashMap<String, Object> params) {
        return SfRequest.getInstance().doPostGetList("/bill-personal/userBankInfoService/queryUserBankInfoList", params, BankCardInfo.class);
    }

    @Override
    public Flowable<Boolean> withdraw(HashMap<String, Object> params) {
        // Submits the withdrawal and decodes only a Boolean, so any further result details need
        // another call, such as the withdraw detail query.
        return SfRequest.getInstance().doPost("/bill-personal/payToBankService/addPayToBank", params, Boolean.class);
    }
}
