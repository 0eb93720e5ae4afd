/*
 * Gives each fragment a ViewModel and turns the ViewModel's request status into loading-dialog and
 * toast feedback. onCreateView builds the ViewModel through the subclass's newViewModel() and
 * subscribes this fragment as observer before handing off to the superclass. The overloaded
 * newViewModel variants pass this fragment, as the delegate, plus an owner to
 * MvvmViewModelFactory. The owner is a fragment or an activity, with an optional factory. Loading
 * display comes from the dialog delegate in UiDelegateFragment.
 */
package com.sf.trtms.lib.base.base.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;
import com.sf.trtms.lib.base.base.v2.vm.IMvvmDelegate;
import com.sf.trtms.lib.base.base.v2.vm.MvvmViewModelFactory;

public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends UiDelegateFragment implements
        IMvvmDelegate,
        Observer<RequestStatus> {

    public VM mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreateView, and BaseFragment calls this method before initView,
        // bindEvents and requestData, so mViewModel is already set when those run. A new ViewModel
        // is requested every time the view is recreated.
        mViewModel = newViewModel();
        mViewModel.getRequestStatus().observe(this, this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Maps each emitted status to UI. Null only hides the dialog. A running status shows it. Any
     * finished status hides it and toasts a non-empty message. For example, RequestStatus(false,
     * "timeout") dismisses the dialog and shows "timeout".
     */
    @Override
    public void onChanged(RequestStatus status) {
        if (status == null) {
            dismissLoadingDialog();
            return;
        }

        if (status.isRunning()) {
            showLoadingDialog(getFragmentManager());
        } else {
            dismissLoadingDialog();
            if (!TextUtils.isEmpty(status.getMessage())) {
                Toast.makeText(getActivity(), status.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public ViewModel newViewModel(Fragment fragment, Class modelClass) {
        return MvvmViewModelFactory.create(this, fragment, modelClass);
    }

    @Override
    public ViewModel newViewModel(Fragment fragment, Class modelClass, ViewModelProvider.Factory factory) {
        return MvvmViewModelFactory.createWithFactory(this, fragment, modelClass, factory);
    }

    @Override
    public ViewModel newViewModel(FragmentActivity activity, Class modelClass) {
        return MvvmViewModelFactory.createForOwner(this, activity, modelClass);
    }

    @Override
    public ViewModel newViewModel(FragmentActivity activity, Class modelClass, ViewModelProvider.Factory factory) {
        return MvvmViewModelFactory.createForOwnerWithFactory(this, activity, modelClass, factory);
    }

    /**
     * 创建ViewModel的实例
     *
     * @return ViewModel
     */
    @Override
    public abstract VM newViewModel();
}
