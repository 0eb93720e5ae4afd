/*
 * Shows a password-error dialog with two actions, retry and forget password. The views are looked
 * up in initView and given click handlers in bindEvents, so bindEvents must run after initView.
 * Each click first dismisses the dialog and then calls its listener only if one was set.
 */
package com.sf.walletlibrary.widget.dialog;

import android.view.View;

import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.walletlibrary.R;
import com.sf.walletlibrary.widget.OnForgetPasswordListener;

/**
 * 密码错误弹框
 */
public class PasswordErrorDialog extends BaseDialog {

    private View mRetryView;
    private View mForgetPasswordView;
    private OnRetryListener mOnRetryListener;
    private OnForgetPasswordListener mOnForgetPasswordListener;


    @Override
    public void initView() {
        mRetryView = mRootView.findViewById(R.id.retryTv);
        mForgetPasswordView = mRootView.findViewById(R.id.forgetPasswordTv);
    }


    @Override
    public void initData() {

    }

    @Override
    public void bindEvents() {
        mRetryView.setOnClickListener(view -> {
            dismiss();
            if (mOnRetryListener != null) {
                mOnRetryListener.onRetry();
            }
        });
        mForgetPasswordView.setOnClickListener(view -> {
            dismiss();
            if (mOnForgetPasswordListener != null) {
                mOnForgetPasswordListener.forgetPassword();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_dialog_password_error;
    }

    @Override
    public void setStyle(int style, int theme) {
        // Ignores the style and theme passed in and always applies the frameless style with the
        // radius theme.
        super.setStyle(STYLE_NO_FRAME, R.style.tocwalletRadiusDialog);
    }


    /**
     * Returns this so setters can be chained; leaving a listener null makes its button only
     * dismiss.
     */
    public PasswordErrorDialog setOnRetryListener(OnRetryListener onRetryListener) {
        mOnRetryListener = onRetryListener;
        return this;
    }

    public PasswordErrorDialog setOnForgetPasswordListener(OnForgetPasswordListener onForgetPasswordListener) {
        mOnForgetPasswordListener = onForgetPasswordListener;
        return this;
    }



    public interface OnRetryListener {
        void onRetry();
    }



}
