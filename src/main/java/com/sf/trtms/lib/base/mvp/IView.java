/*
 * Loading-dialog callbacks that a presenter can call through its mView.
 */
package com.sf.trtms.lib.base.mvp;

public interface IView {
    void showLoadingDialog();

    void dismissLoadingDialog();
}
