/*
 * Loads the pending account total and a paged pending account list. getAmount uses the inherited
 * loadDataWithResult. getList subscribes by hand so it can unwrap a PageWrapper into a typed list
 * and handle request status and error delivery itself. Both methods return the LiveData that
 * receives the result.
 */
package com.sf.trtms.component.tocwallet.presenter;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.bean.PageWrapper;
import com.sf.tbp.lib.slbase.network.SfBusinessException;
import com.sf.tbp.lib.slbase.network.mvvm.ExtendedLiveData;
import com.sf.tbp.lib.slbase.network.mvvm.HttpViewModel;
import com.sf.trtms.component.tocwallet.bean.PendingAccountAmountBean;
import com.sf.trtms.component.tocwallet.bean.PendingAccountListBean;
import com.sf.trtms.component.tocwallet.model.PendingAccountListRepository;
import com.sf.trtms.lib.base.base.v2.RequestStatus;
import com.sf.walletlibrary.config.WalletConfig;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class PendingAccountListViewModel extends HttpViewModel {
    private PendingAccountListRepository mRepository = new PendingAccountListRepository();
    private ExtendedLiveData<PendingAccountAmountBean> mAmountLiveData = new ExtendedLiveData<>();
    private ExtendedLiveData<List<PendingAccountListBean>> mListLiveData = new ExtendedLiveData<>();

    public ExtendedLiveData<PendingAccountAmountBean> getAmount() {
        return loadDataWithResult(mRepository.getPendingAmount(), mAmountLiveData);
    }

    /**
     * Each call starts a new subscription and returns the same mListLiveData, so existing
     * observers also receive every later page.
     */
    public ExtendedLiveData<List<PendingAccountListBean>> getList(int pageNumber) {
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("pageNumber", pageNumber);
        param.put("pageSize", WalletConfig.PAGE_ITEM_SIZE);
        addDisposable(mRepository.getPendingAccountList(param)
                .doOnSubscribe(subscription -> postRequestStatus(new RequestStatus(true, ""))).subscribe((PageWrapper wrapper) -> {
                    setRequestStatus(new RequestStatus(false, ""));
                    // The anonymous TypeToken keeps the full generic type
                    // List<PendingAccountListBean> at runtime, so the wrapper can convert its list
                    // to that element type.
                    mListLiveData.setValue(wrapper.getList(new TypeToken<List<PendingAccountListBean>>() {
                    }.getType()));
                }, throwable -> {
                    // Only SfBusinessException carries an error code; any other failure is
                    // reported with an empty code.
                    String errorCode = throwable instanceof SfBusinessException ? ((SfBusinessException) throwable).getErrorCode() : "";
                    postRequestStatus(new RequestStatus(false, throwable.getMessage(), errorCode));
                    MutableLiveData<Throwable> onErrorLiveData = mListLiveData.onErrorLiveData;
                    // The error LiveData is optional. When it is unset, the failure is reported
                    // only through the request status.
                    if (onErrorLiveData != null) {
                        onErrorLiveData.setValue(throwable);
                    }
                }));

        return mListLiveData;
    }
}
