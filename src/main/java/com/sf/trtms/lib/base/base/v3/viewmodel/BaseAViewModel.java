/*
 * Activity-level view model that turns UI requests into UIMessage values on a LiveData, which
 * BaseViewModelActivity observes. The type codes are 1 for show loading, 2 for dismiss, 3 for a
 * short toast and 4 for a long toast. The resource-id overloads resolve the string through the
 * Application, then call the String forms.
 */
package com.sf.trtms.lib.base.base.v3.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.sf.trtms.lib.base.base.v3.UIMessage;

public class BaseAViewModel extends BaseViewModel {

    private MutableLiveData<UIMessage> uiMessageLiveData = new MutableLiveData<>();


    /**
     * One instance is mutated and re-set for each call, so an inactive observer sees only the last
     * request; setValue must run on the main thread.
     */
    private UIMessage uiMessage = new UIMessage(0, null);

    public BaseAViewModel(Application application) {
        super(application);
    }

    public void dismissLoadingDialog() {
        uiMessage.setType(2);
        uiMessageLiveData.setValue(uiMessage);
    }

    public MutableLiveData<UIMessage> getUiMessageLiveData() {
        return uiMessageLiveData;
    }

    public void showLoadingDialog() {
        uiMessage.setType(1);
        uiMessageLiveData.setValue(uiMessage);
    }


    public void showToast(String msg) {
        uiMessage.setType(3);
        uiMessage.setMessage(msg);
        uiMessageLiveData.setValue(uiMessage);
    }

    public void showToastLong(String msg) {
        uiMessage.setType(4);
        uiMessage.setMessage(msg);
        uiMessageLiveData.setValue(uiMessage);
    }

    public void showToast(int resId) {
        showToast(getApplication().getString(resId));
    }

    public void showToastLong(int resId) {
        showToastLong(getApplication().getString(resId));
    }

    public void showToast(int resId, Object... args) {
        showToast(getApplication().getString(resId, args));
    }

    public void showToastLong(int resId, Object... args) {
        showToastLong(getApplication().getString(resId, args));
    }

}
