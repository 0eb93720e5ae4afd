/*
 * Swaps the plain content view for a data-binding layout, so mViewBinding holds the generated
 * binding from the start of onCreate, before the view model exists.
 */
package com.sf.trtms.lib.base.base.v3.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.lib.base.base.v3.viewmodel.BaseAViewModel;

/**
 * 适用于使用MVVM的Activity
 */
public abstract class BaseDataBindingActivity<T extends BaseAViewModel, U extends ViewDataBinding> extends BaseViewModelActivity<T> {


    public U mViewBinding;

    @Override
    public void setMyContentView() {
        mViewBinding = DataBindingUtil.setContentView(this, getContentViewId());
    }
}
