/*
 * Drives the add-bank-card steps of card lookup, card info check, binding and activation, each as
 * one repository request. Every request method builds a parameter map and passes it with its own
 * ExtendedLiveData to loadDataWithResult, then returns that same field, which the matching getter
 * also exposes. Callers can therefore observe either the returned object or the getter. The
 * userName and userCard arguments travel in every request under the keys name and userCard.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.tbp.lib.slbase.network.mvvm.ExtendedLiveData;
import com.sf.tbp.lib.slbase.network.mvvm.HttpViewModel;
import com.sf.trtms.component.tocwallet.bean.CheckBankBean;
import com.sf.trtms.component.tocwallet.model.AddBankCardRepository;
import com.sf.trtms.component.tocwallet.util.Utils;

import java.util.HashMap;

public class AddBankCardViewModel extends HttpViewModel {
    private AddBankCardRepository mRepository = new AddBankCardRepository();
    private ExtendedLiveData<CheckBankBean> mBankInfoLiveData = new ExtendedLiveData<>();
    private ExtendedLiveData<Boolean> mCheckBankInfoLiveData = new ExtendedLiveData<>();
    private ExtendedLiveData<Boolean> mBindCardLiveData = new ExtendedLiveData<>();
    private ExtendedLiveData<Boolean> mActiveCardLiveData = new ExtendedLiveData<>();

    /**
     * Sends only name, userCard and card number, and the result lands in mActiveCardLiveData.
     */
    public ExtendedLiveData<Boolean> activeBankCard(String userName, String userCard, String bankCard) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", userName);
        params.put("userCard", userCard);
        params.put("bankCardNumber", bankCard);
        return loadDataWithResult(mRepository.activeBankCard(params), mActiveCardLiveData);
    }

    public ExtendedLiveData<Boolean> bindBankCard(String userName, String userCard, String phone, String checkCode, CheckBankBean bankBean) {
        // Starts from the map Utils.bean2Map builds from the bean. The puts below then add or
        // replace name, userCard, phone and verificationCode, so these arguments win over any same
        // key taken from the bean.
        HashMap<String, Object> params = Utils.bean2Map(bankBean);
        params.put("name", userName);
        params.put("userCard", userCard);
        params.put("phone", phone);
        params.put("verificationCode", checkCode);
        return loadDataWithResult(mRepository.bindBankCard(params), mBindCardLiveData);
    }

    public ExtendedLiveData<Boolean> checkBankCardInfo(String userName, String userCard, String phone, CheckBankBean bankBean) {
        // Unlike bindBankCard, this method copies four bean fields by hand, so bankBean must be
        // non-null or it throws NullPointerException.
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("name", userName);
        params.put("userCard", userCard);
        params.put("phone", phone);
        params.put("bankCode", bankBean.bankCode);
        params.put("superOnlineBankNo", bankBean.superOnlineBankNo);
        params.put("bankName", bankBean.bankName);
        params.put("bankCardNumber", bankBean.bankCardNumber);
        return loadDataWithResult(mRepository.checkBankCardInfo(params), mCheckBankInfoLiveData);
    }

    public ExtendedLiveData<Boolean> getActiveCardLiveData() {
        return mActiveCardLiveData;
    }

    public ExtendedLiveData<CheckBankBean> getBankInfoLiveData() {
        return mBankInfoLiveData;
    }

    public ExtendedLiveData<Boolean> getBindCardLiveData() {
        return mBindCardLiveData;
    }

    public ExtendedLiveData<Boolean> getCheckBankInfoLiveData() {
        return mCheckBankInfoLiveData;
    }

    /**
     * The result is a CheckBankBean, the type that checkBankCardInfo and bindBankCard take as
     * input.
     */
    public ExtendedLiveData<CheckBankBean> queryBankCardInfo(String userName, String userCard, String bankCard) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("name", userName);
        params.put("userCard", userCard);
        params.put("bankCardNumber", bankCard);
        return loadDataWithResult(mRepository.getBankCardInfo(params), mBankInfoLiveData);
    }
}
