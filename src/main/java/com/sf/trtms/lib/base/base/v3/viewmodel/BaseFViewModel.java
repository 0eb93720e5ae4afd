/*
 * Fragment-level view model that forwards its loading-dialog and toast calls to the activity view
 * model given through setActivityViewModel, so fragment messages reach the host activity's
 * observer. BaseViewModelFragment sets that reference right after creating this view model; a call
 * made before then throws NullPointerException.
 */
package com.sf.trtms.lib.base.base.v3.viewmodel;

import android.app.Application;

public class BaseFViewModel extends BaseViewModel {
    private BaseAViewModel mActivityViewModel;

    public BaseFViewModel(Application application) {
        super(application);
    }

    public void dismissLoadingDialog() {
        mActivityViewModel.dismissLoadingDialog();
    }

    /**
     * The unchecked cast to the caller's expected type means a wrong type fails where the result
     * is assigned.
     */
    public <T> T getActivityViewModel() {
        return (T) mActivityViewModel;
    }

    public void setActivityViewModel(BaseAViewModel activityViewModel) {
        this.mActivityViewModel = activityViewModel;
    }


    public void showLoadingDialog() {
        mActivityViewModel.showLoadingDialog();
    }


    public void showToast(String msg) {
        mActivityViewModel.showToast(msg);
    }

    public void showToastLong(String msg) {
        mActivityViewModel.showToastLong(msg);
    }

    public void showToast(int resId) {
        mActivityViewModel.showToast(resId);
    }

    public void showToastLong(int resId) {
        mActivityViewModel.showToastLong(resId);
    }

    public void showToast(int resId, Object... args) {
        mActivityViewModel.showToast(resId, args);
    }

    public void showToastLong(int resId, Object... args) {
        mActivityViewModel.showToastLong(resId, args);
    }
}
