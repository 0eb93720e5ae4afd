/*
 * Builds the activity's content view through data binding instead of a plain layout, so subclasses
 * reach their views through mBinding once BaseActivity.onCreate has run setLayout.
 */
package com.sf.trtms.lib.base.base.v2;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;

public abstract class BaseBindingActivity<VM extends BaseViewModel, Binding extends ViewDataBinding> extends BaseActivity<VM> {

    public Binding mBinding;

    @Override
    public void setLayout() {
        mBinding = DataBindingUtil.setContentView(this, getContentViewId());
    }
}
