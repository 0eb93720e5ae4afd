package com.sf.trtms.lib.base.base.v2;

import androidx.fragment.app.FragmentManager;

import com.sf.trtms.lib.widget.dialog.BaseDialog;

/**
 * The fragment manager is passed on each show, so implementations need not hold one.
 */
public interface ILoading {
    /**
     * show loading dialog
     */
    void showLoadingDialog(FragmentManager fragmentManager);

    /**
     * set load dialog
     *
     * @param progressDialog dialog
     */
    void setLoadingDialog(BaseDialog progressDialog);

    /**
     * dismiss loading dialog
     */
    void dismissLoadingDialog();
}
