/*
 * Loading dialog with an optional message: loadingText stores the text before show and initData
 * applies it once initView has found the view. It is non-cancelable unless created with
 * newInstance(true), which sets mCancelable before onCreate reads it.
 */
package com.sf.trtms.lib.widget.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import com.sf.trtms.lib.widget.R;

/**
 * 加载中弹窗
 */
public class LoadingCommonDialog extends BaseDialog  {

    private TextView mLoadingTv;

    public static LoadingCommonDialog newInstance() {
        return newInstance(false);
    }

    public static LoadingCommonDialog newInstance(boolean cancelable) {
        LoadingCommonDialog dialog = new LoadingCommonDialog();
        dialog.mCancelable = cancelable;
        return dialog;
    }
    private String mLoadingText;

    /**
     * 设置控件属性
     */
    private void setViewParams() {
        // Null or empty text keeps the layout's text.
        if (!TextUtils.isEmpty(mLoadingText)) {
            mLoadingTv.setText(mLoadingText);
        }
    }

    @Override
    public void bindEvents() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_loading_common;
    }

    @Override
    public void initData() {
        setViewParams();
    }

    @Override
    public void initView() {
        mLoadingTv = mRootView.findViewById(R.id.loading_text);
    }

    /**
     * Only takes effect if called before the view is created.
     */
    public LoadingCommonDialog loadingText(String text) {
        this.mLoadingText = text;
        return this;
    }
}
