/*
 * Holds one loading dialog per instance and forwards show and dismiss calls to it. A caller can
 * swap in its own dialog through setLoadingDialog.
 */
package com.sf.trtms.lib.base.base.v2;

import androidx.fragment.app.FragmentManager;

import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.trtms.lib.widget.dialog.LoadingCarRunningDialog;

/**
 * <a>负责显示、隐藏加载对话框的代理</a>
 */
public class LoadingDelegate implements ILoading {

    private BaseDialog mProgressDialog;

    {
        // The instance initializer creates the default dialog for every delegate, so show and
        // dismiss have a dialog until setLoadingDialog replaces it.
        mProgressDialog = LoadingCarRunningDialog.newInstance();
    }

    @Override
    public void showLoadingDialog(FragmentManager fragmentManager) {
        mProgressDialog.show(fragmentManager);
    }

    @Override
    public void setLoadingDialog(BaseDialog progressDialog) {
        this.mProgressDialog = progressDialog;
    }

    @Override
    public void dismissLoadingDialog() {
        mProgressDialog.dismissAllowingStateLoss();
    }
}
