/*
 * A tip dialog with an OK button and an optional cancel button, configured through chained setters
 * before initView runs. initView copies the stored tip, cancel flag and button labels into the
 * views. bindEvents wires the buttons to the positive and negative listeners, and each listener
 * receives the dialog itself. Clicks do not close the dialog; a listener has to close it.
 */
package com.sf.trtms.component.tocwallet.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.lib.util.DisplayUtil;
import com.sf.trtms.lib.widget.dialog.BaseDialog;

public class RoundBackgroundDialog extends BaseDialog {
    private String mTips;
    private boolean mShowCancel;
    private String mCancelStr, mOkStr;
    /**
     * The resource-id setters need this context, so call setContext before them; without it they
     * leave the text unchanged.
     */
    private Context mContext;
    private Button mBtnCancel, mBtnOk;

    public interface OnPositiveClickListener {
        void onPositive(RoundBackgroundDialog dialog);
    }

    public interface OnNegativeClickListener {
        void onNegative(RoundBackgroundDialog dialog);
    }

    private OnPositiveClickListener mPositiveClickListener;
    private OnNegativeClickListener mNegativeClickListener;


    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_dialog_round_background;
    }


    @Override
    public void initView() {
        ((TextView) mRootView.findViewById(R.id.tv_tips)).setText(this.mTips);
        final View btnsContainer = mRootView.findViewById(R.id.fl_btns);
        mBtnCancel = mRootView.findViewById(R.id.btn_cancel);
        mBtnOk = mRootView.findViewById(R.id.btn_ok);
        // With cancel shown, the OK button gets a 130dp minimum width beside it. Without cancel,
        // OK alone is set to a width of 270dp.
        if (mShowCancel) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnOk.setMinWidth(DisplayUtil.dp2px(btnsContainer.getContext(), 130));
        } else {
            mBtnCancel.setVisibility(View.GONE);
            mBtnOk.setWidth(DisplayUtil.dp2px(btnsContainer.getContext(), 270));
        }

        // An empty or unset label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(mCancelStr)) {
            mBtnCancel.setText(mCancelStr);
        }

        if (!TextUtils.isEmpty(mOkStr)) {
            mBtnOk.setText(mOkStr);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvents() {
        // These listeners use the buttons found in initView, so initView must have run before
        // bindEvents.
        mBtnCancel.setOnClickListener(v -> {
            if (mNegativeClickListener != null) {
                mNegativeClickListener.onNegative(RoundBackgroundDialog.this);
            }
        });

        mBtnOk.setOnClickListener(v -> {
            if (mPositiveClickListener != null) {
                mPositiveClickListener.onPositive(RoundBackgroundDialog.this);
            }
        });
    }

    public RoundBackgroundDialog setContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    /**
     * Without a context, the id is ignored and the previous tip stays.
     */
    public RoundBackgroundDialog setTips(int resId) {
        if (mContext != null) {
            this.mTips = mContext.getString(resId);
        }
        return this;
    }

    public RoundBackgroundDialog setTips(String str) {
        this.mTips = str;
        return this;
    }

    /**
     * This flag is read only in initView, so changing it later has no effect on views already set
     * up.
     */
    public RoundBackgroundDialog setShowCancel(boolean showCancel) {
        this.mShowCancel = showCancel;
        return this;
    }

    public RoundBackgroundDialog setCancelStr(int textResourceId) {
        if (mContext != null) {
            this.mCancelStr = mContext.getString(textResourceId);
        }
        return this;
    }

    public RoundBackgroundDialog setOkStr(int textResourceId) {
        if (mContext != null) {
            this.mOkStr = mContext.getString(textResourceId);
        }
        return this;
    }

    public RoundBackgroundDialog setPositiveClickListener(OnPositiveClickListener listener) {
        this.mPositiveClickListener = listener;
        return this;
    }

    public RoundBackgroundDialog setNegativeClickListener(OnNegativeClickListener listener) {
        this.mNegativeClickListener = listener;
        return this;
    }

}
