/*
 * AndroidViewModel base that creates its CompositeDisposable on the first addDisposable and
 * disposes everything collected in onCleared. A view model that never adds a disposable never
 * allocates the composite, which is why onCleared checks for null.
 */
package com.sf.trtms.lib.base.base.v3.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel {


    private CompositeDisposable mClearDisposable;

    public BaseViewModel(Application application) {
        super(application);
    }

    public void addDisposable(Disposable disposable) {
        if (mClearDisposable == null) {
            mClearDisposable = new CompositeDisposable();
        }
        mClearDisposable.add(disposable);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (mClearDisposable != null) {
            mClearDisposable.dispose();
        }
    }
}
