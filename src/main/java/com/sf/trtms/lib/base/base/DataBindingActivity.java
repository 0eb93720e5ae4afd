/*
 * Switches activity content setup to data binding: the layout from getContentViewId is set as
 * content, and its binding is kept in mViewBinding for subclasses.
 */
package com.sf.trtms.lib.base.base;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.lib.base.mvp.BasePresenter;

public abstract class DataBindingActivity<P extends BasePresenter, V extends ViewDataBinding> extends BaseActivity<P> {

    public V mViewBinding;

    @Override
    public void setupContentView() {
        mViewBinding = DataBindingUtil.setContentView(this, getContentViewId());
    }

}
