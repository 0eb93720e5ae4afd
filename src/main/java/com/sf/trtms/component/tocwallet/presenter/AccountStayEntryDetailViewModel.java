/*
 * Loads one record's detail by its entry code and exposes it through a single LiveData that the
 * screen observes. queryDetail hands the repository request and that LiveData to the inherited
 * loadData, so results arrive in the same instance the getter returns.
 */
package com.sf.trtms.component.tocwallet.presenter;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.network.mvvm.HttpViewModel;
import com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean;
import com.sf.trtms.component.tocwallet.model.AccountStayEntryDetailRepository;

public class AccountStayEntryDetailViewModel extends HttpViewModel {
    private MutableLiveData<AccountStayEntryDetailBean> beanMutableLiveData = new MutableLiveData<>();
    private AccountStayEntryDetailRepository repository = new AccountStayEntryDetailRepository();

    public MutableLiveData<AccountStayEntryDetailBean> getBeanMutableLiveData() {
        return beanMutableLiveData;
    }


    public void queryDetail(String entryCode) {
        loadData(repository.queryRecordDetail(entryCode), beanMutableLiveData);
    }
}
