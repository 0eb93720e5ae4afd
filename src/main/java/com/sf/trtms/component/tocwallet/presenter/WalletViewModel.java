/*
 * ViewModel exposing four wallet data queries as LiveData. Each load method passes one
 * WalletRepository call and its own live data field to the inherited loadDataWithResult, and
 * returns whatever that call returns.
 */
package com.sf.trtms.component.tocwallet.presenter;

import com.sf.tbp.lib.slbase.network.mvvm.ExtendedLiveData;
import com.sf.tbp.lib.slbase.network.mvvm.HttpViewModel;
import com.sf.trtms.component.tocwallet.bean.MonthlyIncomeBean;
import com.sf.trtms.component.tocwallet.bean.PendingAccountAmountBean;
import com.sf.trtms.component.tocwallet.bean.WalletCertInfo;
import com.sf.trtms.component.tocwallet.bean.WalletProfileBean;
import com.sf.trtms.component.tocwallet.model.WalletRepository;

public class WalletViewModel extends HttpViewModel {
    /**
     * One repository instance per ViewModel, shared by all four load methods.
     */
    private WalletRepository mRepository = new WalletRepository();
    /**
     * Each live data field is created once and reused by its load method. Repeated calls therefore
     * hand loadDataWithResult the same instance rather than a new one.
     */
    private ExtendedLiveData<WalletProfileBean> mProfileLiveData = new ExtendedLiveData<>();
    private ExtendedLiveData<PendingAccountAmountBean> mAmountLiveData = new ExtendedLiveData<>();
    private ExtendedLiveData<MonthlyIncomeBean> mMonthlyIncomeLiveData = new ExtendedLiveData<>();
    private ExtendedLiveData<WalletCertInfo> mCertInfoLiveData = new ExtendedLiveData<>();

    public ExtendedLiveData<WalletCertInfo> loadCertInfo() {
        return loadDataWithResult(mRepository.getAuthInfo(), mCertInfoLiveData);
    }

    public ExtendedLiveData<MonthlyIncomeBean> loadMonthIncome() {
        return loadDataWithResult(mRepository.getCurrentMonthIncome(), mMonthlyIncomeLiveData);
    }

    public ExtendedLiveData<PendingAccountAmountBean> loadPendingAmount() {
        return loadDataWithResult(mRepository.getPendingAmount(), mAmountLiveData);
    }

    public ExtendedLiveData<WalletProfileBean> loadProfileInfo() {
        return loadDataWithResult(mRepository.getWalletProfile(), mProfileLiveData);
    }
}
