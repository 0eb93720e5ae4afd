/*
 * Generic activity that builds its view model in onCreate through the subclass's newViewModel().
 * It then observes the model's RequestStatus, showing the loading dialog while a request runs and
 * dismissing it otherwise, with an optional toast. The four overloads hand the creation of other
 * view models to MvvmViewModelFactory. Each passes this activity, a fragment or activity as owner,
 * and optionally a custom factory.
 */
package app.base.mvvm;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sf.trtms.lib.base.base.v2.vm.MvvmViewModelFactory;

import com.sf.trtms.lib.base.base.v2.RequestStatus;
import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;
import com.sf.trtms.lib.base.base.v2.vm.IMvvmDelegate;

public abstract class BaseMvvmActivity<VM extends BaseViewModel> extends BaseLoadingActivity implements IMvvmDelegate, Observer<RequestStatus> {
    @Override public abstract VM newViewModel();

    /**
     * Assigned in onCreate after super.onCreate, so the loading delegate already exists before any
     * status can arrive.
     */
    public VM mViewModel;

    @Override public ViewModel newViewModel(Fragment fragment, Class viewModelClass) {
        return MvvmViewModelFactory.create(this, fragment, viewModelClass);
    }

    @Override public ViewModel newViewModel(Fragment fragment, Class viewModelClass, ViewModelProvider.Factory factory) {
        return MvvmViewModelFactory.createWithFactory(this, fragment, viewModelClass, factory);
    }

    @Override public ViewModel newViewModel(FragmentActivity activity, Class viewModelClass) {
        return MvvmViewModelFactory.createForOwner(this, activity, viewModelClass);
    }

    @Override public ViewModel newViewModel(FragmentActivity fragmentActivity, Class viewModelClass, ViewModelProvider.Factory factory) {
        return MvvmViewModelFactory.createForOwnerWithFactory(this, fragmentActivity, viewModelClass, factory);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = newViewModel();
        // Using this activity as lifecycle owner means updates arrive only while it is at least
        // started, and the observer is removed on destroy.
        mViewModel.getRequestStatus().observe(this, this);
    }

    @Override public void onChanged(RequestStatus requestStatus) {
        // A null status is handled like a finished request with no message, so the dialog is
        // simply dismissed.
        if (requestStatus == null) {
            dismissLoadingDialog();
        } else if (requestStatus.isRunning()) {
            showLoadingDialog(getSupportFragmentManager());
        } else {
            // For example, a finished status with message text dismisses the dialog and then shows
            // a short toast. With an empty or null message it only dismisses.
            dismissLoadingDialog();
            if (!TextUtils.isEmpty(requestStatus.getMessage())) {
                Toast.makeText(this, requestStatus.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
