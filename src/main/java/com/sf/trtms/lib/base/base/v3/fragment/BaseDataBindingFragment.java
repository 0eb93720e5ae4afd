/*
 * Binds the already inflated fragment view with DataBindingUtil before the base init sequence
 * runs, so mViewBinding is ready for initView, bindEvents and loadData.
 */
package com.sf.trtms.lib.base.base.v3.fragment;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.lib.base.base.v3.viewmodel.BaseFViewModel;

/**
 * 适用于使用MVVM的Fragment
 */
public abstract class BaseDataBindingFragment<T extends BaseFViewModel, U extends ViewDataBinding> extends BaseViewModelFragment<T> {

    public U mViewBinding;


    @Override
    public void init() {
        mViewBinding = DataBindingUtil.bind(getView());
        super.init();
    }
}
