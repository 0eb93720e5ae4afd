/*
 * Routes the loading-dialog methods of ILoading to a LoadingDelegate owned by this fragment.
 * Subclasses get dialog handling without keeping dialog state themselves.
 */
package com.sf.trtms.lib.base.base.v2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sf.trtms.lib.widget.dialog.BaseDialog;

/**
 * <a> Fragment that hands the loading dialog to a LoadingDelegate </a>
 */
public abstract class UiDelegateFragment extends Fragment implements ILoading {

    private LoadingDelegate mLoadingDelegate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate exists only from onCreate on, so showLoadingDialog, setLoadingDialog and
        // dismissLoadingDialog must not be called before it. Each onCreate replaces the delegate,
        // along with any dialog set earlier.
        mLoadingDelegate = new LoadingDelegate();
    }

    @Override
    public void showLoadingDialog(FragmentManager fragmentManager) {
        mLoadingDelegate.showLoadingDialog(fragmentManager);
    }

    @Override
    public void setLoadingDialog(BaseDialog progressDialog) {
        mLoadingDelegate.setLoadingDialog(progressDialog);
    }

    @Override
    public void dismissLoadingDialog() {
        mLoadingDelegate.dismissLoadingDialog();
    }
}
