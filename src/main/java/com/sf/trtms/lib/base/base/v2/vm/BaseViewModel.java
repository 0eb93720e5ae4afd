/*
 * Gives view models one CompositeDisposable that gathers subscriptions through addDisposable and
 * disposes them together in onCleared, plus a RequestStatus LiveData that observers watch for
 * request state.
 */
package com.sf.trtms.lib.base.base.v2.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.sf.trtms.lib.base.base.v2.RequestStatus;

public class BaseViewModel extends ViewModel {


    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private MutableLiveData<RequestStatus> mRequestStatus = new MutableLiveData<>();


    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public MutableLiveData<RequestStatus> getRequestStatus() {
        return mRequestStatus;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // After this, the disposed composite disposes any further added disposable at once;
        // postRequestStatus works from any thread, setRequestStatus needs the main thread.
        mCompositeDisposable.dispose();
    }

    public void postRequestStatus(RequestStatus requestStatus) {
        mRequestStatus.postValue(requestStatus);
    }


    public void setRequestStatus(RequestStatus requestStatus) {
        mRequestStatus.setValue(requestStatus);
    }

}
