/*
 * Confirmation dialog configured through chained setters before show, which store values in fields
 * that setViewParams applies once during initData, after initView has found the views. The
 * positive button is registered as click-only, so it does not close the dialog by itself. The
 * negative button is registered to dismiss only when it is shown. Both clicks reach
 * handleClickEvent, which calls the matching listener if one is set.
 */
package com.sf.trtms.lib.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.trtms.lib.widget.R;

/**
 * 提示弹窗
 */
public class ConfirmDialog extends BaseDialog {

    private TextView mTitleTv;
    private TextView mMessageTv;

    private Button mNegativeBtn;

    private Button mPositiveBtn;

    private View mBtnLayout;

    private OnPositiveClickListener onPositiveClickListener;

    private OnNegativeClickListener onNegativeClickListener;

    /**
     * Off unless title() or showTitle(true) is called; negative button and button row default to
     * shown.
     */
    private boolean mShowTitle;
    private boolean mShowNegative = true;
    private boolean mShowBtns = true;
    private String mTitle;
    private String mMessage;

    public ConfirmDialog() {
    }

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    /**
     * 设置控件属性
     */
    private void setViewParams() {

        mTitleTv.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
        mNegativeBtn.setVisibility(mShowNegative ? View.VISIBLE : View.GONE);
        // Registered during initData, before onActivityCreated attaches listeners; when hidden, it
        // gets no listener and its callback never fires.
        if (mShowNegative) {
            addDismissButton(R.id.btn_confirm_negative);
        }

        mBtnLayout.setVisibility(mShowBtns ? View.VISIBLE : View.GONE);

        // A null or empty value keeps the layout's own text.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            mMessageTv.setText(mMessage);
        }

    }

    @Override
    public void bindEvents() {
        // Click-only, so closing after a positive click is up to the listener.
        addClickButton(R.id.btn_confirm_positive);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void handleClickEvent(int viewId) {
        if (viewId == R.id.btn_confirm_positive) {
            if(onPositiveClickListener != null) {
                onPositiveClickListener.onPositive();
            }
        } else if (viewId == R.id.btn_confirm_negative) {
            // Runs after onClick has already requested dismiss.
            if(onNegativeClickListener != null) {
                onNegativeClickListener.onNegative();
            }
        }
    }

    @Override
    public void initData() {
        setViewParams();
    }

    @Override
    public void initView() {
        mTitleTv = mRootView.findViewById(R.id.tv_confirm_title);
        mMessageTv = mRootView.findViewById(R.id.tv_confirm_message);
        mNegativeBtn = mRootView.findViewById(R.id.btn_confirm_negative);
        mPositiveBtn = mRootView.findViewById(R.id.btn_confirm_positive);
        mBtnLayout = mRootView.findViewById(R.id.rlayout_confirm_btns);
    }

    /**
     * Also turns the title on; a later showTitle(false) hides it again, so call order matters.
     */
    public ConfirmDialog title(String title) {
        this.mTitle = title;
        this.mShowTitle = true;
        return this;
    }

    public ConfirmDialog message(String message) {
        this.mMessage = message;
        return this;
    }


    public ConfirmDialog showTitle(boolean showTitle) {
        this.mShowTitle = showTitle;
        return this;
    }

    public ConfirmDialog showBtns(boolean showBtns) {
        this.mShowBtns = showBtns;
        return this;
    }

    public ConfirmDialog showNegative(boolean showNegative) {
        this.mShowNegative = showNegative;
        return this;
    }


    public ConfirmDialog onPositiveClickListener(OnPositiveClickListener listener) {
        this.onPositiveClickListener = listener;
        return this;
    }

    public ConfirmDialog onNegativeClickListener(OnNegativeClickListener listener) {
        this.onNegativeClickListener = listener;
        return this;
    }

    public interface OnPositiveClickListener {
        public void onPositive();
    }

    public interface OnNegativeClickListener {
        public void onNegative();
    }

}
