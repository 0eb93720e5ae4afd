/*
 * Inflates the fragment layout through data binding. BaseFragment.onCreateView calls inflateLayout
 * before initView, so subclasses can use mBinding there.
 */
package com.sf.trtms.lib.base.base.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;

public abstract class BaseBindingFragment<VM extends BaseViewModel, Binding extends ViewDataBinding> extends BaseFragment<VM> {

    public Binding mBinding;

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false);
        return mBinding.getRoot();
    }

}
