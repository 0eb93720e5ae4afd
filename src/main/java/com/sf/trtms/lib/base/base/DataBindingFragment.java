/*
 * Builds a fragment's views with data binding in two steps. The final inflateBaseLayout inflates
 * the shared base layout without attaching it, and addContent then inflates the layout from
 * getContentViewId into the LinearLayout it is given, attached, keeping that binding in
 * mViewBinding.
 */
package com.sf.trtms.lib.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.lib.base.R;
import com.sf.trtms.lib.base.mvp.BasePresenter;

public abstract class DataBindingFragment<P extends BasePresenter, V extends ViewDataBinding> extends BaseFragment<P> {

    public V mViewBinding;

    @Override
    public final View inflateBaseLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //使用DataBinding绑定Base布局
        ViewDataBinding viewBinding = DataBindingUtil.inflate(inflater, R.layout.base_fragment_databinding_layout, container, false);
        // Only the root view is returned; the binding of the base layout itself is not kept.
        return viewBinding.getRoot();
    }

    @Override
    public void addContent(LayoutInflater inflater, LinearLayout rootLayout) {
        //使用DataBinding绑定内容布局
        mViewBinding = DataBindingUtil.inflate(inflater, getContentViewId(), rootLayout, true);
    }

}
