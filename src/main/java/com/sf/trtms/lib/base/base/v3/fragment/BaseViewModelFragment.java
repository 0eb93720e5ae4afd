/*
 * Base fragment that inflates getContentViewId in a final onCreateView, reads its arguments in
 * onCreate, and does the rest of its setup in init. That setup goes in order: router injection,
 * view model lookup, navigator bar, then initView, bindEvents and loadData. The view model class
 * is the first generic argument found up the class hierarchy, scoped to this fragment. It is
 * linked to the host activity's view model, so its dialog and toast calls surface through the
 * activity.
 */
package com.sf.trtms.lib.base.base.v3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.trtms.lib.base.base.BaseVisibleFragment;
import com.sf.trtms.lib.base.base.v3.activity.BaseViewModelActivity;
import com.sf.trtms.lib.base.base.v3.viewmodel.BaseFViewModel;
import com.sf.trtms.lib.util.GenericUtil;
import com.sf.trtms.lib.widget.NavigatorBar;

import java.lang.reflect.Type;

/**
 * 适用于使用MVVM的Fragment
 */
public abstract class BaseViewModelFragment<T extends BaseFViewModel> extends BaseVisibleFragment {
    public static final int NO_ID = -1;

    private NavigatorBar mNavigatorBar;


    public T mViewModel;

    private void initNavigatorBarIfNecessary() {
        final int navId = getNavigatorBarId();
        if (navId != NO_ID) {
            // Uses getView, so this needs the view from onCreateView; unlike the activity version,
            // no back listener is attached.
            mNavigatorBar = getView().findViewById(navId);
            initNavigatorBar(mNavigatorBar);
        }
    }

    private void initViewModel() {
        Class<?> clazz = getClass();
        Type[] actualTypes = null;
        while (actualTypes == null && clazz != null) {
            actualTypes = GenericUtil.getActualTypeArguments(clazz);
            clazz = clazz.getSuperclass();
        }
        if (actualTypes != null && actualTypes.length > 0) {
            mViewModel = ViewModelProviders.of(this).get((Class<T>) actualTypes[0]);
            // The cast throws ClassCastException unless the host is a BaseViewModelActivity; the
            // link is set again on each init, so a kept view model gets the current activity's
            // view model.
            mViewModel.setActivityViewModel(((BaseViewModelActivity) getActivity()).getViewModel());
        } else {
            throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供泛型参数");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        return inflater.inflate(getContentViewId(), container, false);
    }

    public void handleArguments(Bundle bundle, Bundle savedInstanceState) {

    }

    public abstract void initView();

    public abstract void bindEvents();

    public abstract void loadData();

    public NavigatorBar getNavigatorBar() {
        return mNavigatorBar;
    }


    public void initNavigatorBar(NavigatorBar navigatorBar) {

    }

    @Override
    public void init() {
        ARouter.getInstance().inject(this);
        initViewModel();
        initNavigatorBarIfNecessary();
        initView();
        bindEvents();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments(getArguments(), savedInstanceState);
    }


    public abstract int getContentViewId();

    public int getNavigatorBarId() {
        return NO_ID;
    }

}
