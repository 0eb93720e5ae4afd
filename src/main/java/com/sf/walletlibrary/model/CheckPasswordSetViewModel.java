/*
 * Exposes whether the current user has set a password as LiveData. checkPassword passes the
 * repository's network Flowable and resultLiveData to the inherited loadData. Observers read the
 * Boolean through resultLiveData().
 */
package com.sf.walletlibrary.model;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.network.mvvm.HttpViewModel;
import com.sf.walletlibrary.presenter.CheckPasswordSetRepository;

public class CheckPasswordSetViewModel extends HttpViewModel {

    private CheckPasswordSetRepository repository = new CheckPasswordSetRepository();
    private MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    public void checkPassword() {
        // Each call starts a new query against the same LiveData, so observers see only the latest
        // answer.
        loadData(repository.hasPassword(), resultLiveData);
    }

    public LiveData<Boolean> resultLiveData() {
        return resultLiveData;
    }
}
