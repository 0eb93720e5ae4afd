/*
 * Loading dialog that shows an image in a GifImageView with optional text, configured through
 * loadingText and loadingImage before show and applied in initView. The image is chosen in order:
 * an explicit drawable id, then the theme's loadingImageResId attribute, then the built-in
 * default. It is non-cancelable unless created with newInstance(true).
 */
package com.sf.trtms.lib.widget.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.sf.trtms.lib.widget.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 加载中Processing弹窗
 */
public class LoadingCarRunningDialog extends BaseDialog  {

    private GifImageView mLoadingIv;
    private TextView mLoadingTv;
    private String mLoadingText;
    /**
     * Zero means no explicit image was set.
     */
    private int mDrawableId;

    public static LoadingCarRunningDialog newInstance() {
        return newInstance(false);
    }

    public static LoadingCarRunningDialog newInstance(boolean cancelable) {
        LoadingCarRunningDialog dialog = new LoadingCarRunningDialog();
        // Must be set here, before onCreate passes it to setCancelable.
        dialog.mCancelable = cancelable;
        return dialog;
    }

    @Override
    public void bindEvents() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_loading_car_blue;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mLoadingIv = mRootView.findViewById(R.id.iv_loading);
        mLoadingTv = mRootView.findViewById(R.id.tv_loading);

        // Null or empty text keeps the layout's text.
        if (!TextUtils.isEmpty(mLoadingText)) {
            mLoadingTv.setText(mLoadingText);
        }
        // Without an attached activity no image is set, leaving the layout's own.
        if (null != getActivity()) {
            TypedValue typedValue = new TypedValue();
            // If the theme lacks the attribute, resourceId stays 0 and the default drawable is
            // used.
            getActivity().getTheme().resolveAttribute(R.attr.loadingImageResId, typedValue, true);

            // set custom drawable
            if(mDrawableId != 0){
                mLoadingIv.setImageResource(mDrawableId);
            } else if (typedValue.resourceId != 0) {
                //往Dialog中添加一个主题中定义的drawable
                mLoadingIv.setImageResource(typedValue.resourceId);
            } else {
                //往Dialog中添加默认的drawable
                mLoadingIv.setImageResource(R.drawable.loading_car_blue);
            }

        }
    }

    public LoadingCarRunningDialog loadingText(String text) {
        this.mLoadingText = text;
        return this;
    }

    public LoadingCarRunningDialog loadingImage(@DrawableRes int drawableId) {
        this.mDrawableId = drawableId;
        return this;
    }
}
