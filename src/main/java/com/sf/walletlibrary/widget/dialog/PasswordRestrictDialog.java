/*
 * Shows a password-restriction dialog with a message, a tip and a single forget-password action.
 * Title and tip strings are stored by chained setters and copied into the layout once, in
 * initView. The forget-password click dismisses the dialog and then notifies the listener if one
 * is set.
 */
package com.sf.walletlibrary.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.walletlibrary.R;
import com.sf.walletlibrary.widget.OnForgetPasswordListener;

/**
 * 密码限制弹框
 */
public class PasswordRestrictDialog extends BaseDialog {
    private String mTitleStr;
    private String mTipsStr;

    private View mForgetPasswordView;
    private OnForgetPasswordListener mOnForgetPasswordListener;


    @Override
    public void initView() {
        // Marks the dialog cancelable, so it can also be closed without pressing the button.
        setCancelable(true);
        mForgetPasswordView = mRootView.findViewById(R.id.forgetPasswordTv);
        TextView textView = mRootView.findViewById(R.id.msgTv);
        // A null or empty title keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(mTitleStr)) {
            textView.setText(mTitleStr);
        }
        // Reuses the same local for the tip view, which follows the same keep-the-default rule.
        textView = mRootView.findViewById(R.id.tipsTv);
        if (!TextUtils.isEmpty(mTipsStr)) {
            textView.setText(mTipsStr);
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void bindEvents() {
        mForgetPasswordView.setOnClickListener(view -> {
            dismiss();
            if (mOnForgetPasswordListener != null) {
                mOnForgetPasswordListener.forgetPassword();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_dialog_password_restrict;
    }

    @Override
    public void setStyle(int style, int theme) {
        super.setStyle(STYLE_NO_FRAME, R.style.tocwalletRadiusDialog);
    }


    /**
     * Text is read only in initView, so setting it after the view is built does not change what is
     * shown.
     */
    public PasswordRestrictDialog setTitleStr(String titleStr) {
        mTitleStr = titleStr;
        return this;
    }

    public PasswordRestrictDialog setTipsStr(String tipsStr) {
        mTipsStr = tipsStr;
        return this;
    }

    public PasswordRestrictDialog setOnForgetPasswordListener(OnForgetPasswordListener onForgetPasswordListener) {
        mOnForgetPasswordListener = onForgetPasswordListener;
        return this;
    }
}
