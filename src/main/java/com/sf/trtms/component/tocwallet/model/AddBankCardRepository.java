/*
 * Wraps four bank-card calls on HttpRepository: a first-step card check that returns card
 * information, a second-step check, binding a new card, and activating an existing card. Each call
 * posts params that the caller builds.
 */
package com.sf.trtms.component.tocwallet.model;

import com.sf.tbp.lib.slbase.network.mvvm.HttpRepository;
import com.sf.trtms.component.tocwallet.bean.CheckBankBean;

import io.reactivex.Flowable;

import java.util.HashMap;

public class AddBankCardRepository extends HttpRepository {
    public Flowable<CheckBankBean> getBankCardInfo(HashMap<String,Object> params){
        return fetchDataFromNet("/bill-personal/userBankInfoService/checkStepOneUserBankInfo",params,CheckBankBean.class);
    }

    public Flowable<Boolean> checkBankCardInfo(HashMap<String,Object> params){
        // The second-step check and both save calls decode the response as a Boolean.
        return fetchDataFromNet("/bill-personal/userBankInfoService/checkStepTwoUserBankInfo",params,Boolean.class);
    }

    public Flowable<Boolean> bindBankCard(HashMap<String, Object> params){
        return fetchDataFromNet("/bill-personal/userBankInfoService/saveUserBankInfo",params,Boolean.class);
    }

    public Flowable<Boolean> activeBankCard(HashMap<String, Object> params){
        return fetchDataFromNet("/bill-personal/userBankInfoService/saveExistsUserBankInfo",params,Boolean.class);
    }
}
