package com.sf.trtms.lib.base.base.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * Unlike LazyFragment, requestData runs every time the view is created, including after returning
 * from the back stack.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends BaseMvvmFragment<VM> {

    public static final int NO_ID = -1;

    /**
     * the fragment root view
     */
    private View mRootView;

    /**
     * 公共导航栏
     */
    private NavigatorBar mNavigatorBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the injection in onCreateView, so injected fields are not yet
        // set here.
        handleArguments(getArguments(), savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass creates the ViewModel and starts observing; the view it returns is
        // ignored.
        super.onCreateView(inflater, container, savedInstanceState);

        ARouter.getInstance().inject(this);

        mRootView = inflateLayout(inflater, container);

        // Needs mRootView, so it must follow inflateLayout.
        initNavigatorBarIfNecessary();

        initView();
        bindEvents();

        // Called before observeRequestData, so status changes raised during requestData reach only
        // the status observer from BaseMvvmFragment.
        requestData();

        observeRequestData();

        return mRootView;
    }

    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getContentViewId(), container, false);
    }

    public void handleArguments(Bundle arguments, Bundle savedInstanceState) {
    }

    /**
     * set layout content id
     *
     * @return layout id
     */
    public abstract int getContentViewId();

    /**
     * this method is run for the fragment init View by dataBinding or findView
     */
    public abstract void initView();

    /**
     * bind events
     */
    public abstract void bindEvents();

    /**
     * request data
     */
    public abstract void requestData();

    /**
     * observeRequestData for request events
     */
    public void observeRequestData() {
    }

    /**
     * initial navigator bar
     *
     * @param navigatorBar the default navigator bar,if you want to change the navigator,you need to override
     *                     the specify method
     */
    public void initNavigatorBar(NavigatorBar navigatorBar) {
    }

    /**
     * get navigator bar id, override to return the id of the navigation bar; -1 means no navigation bar
     *
     * @return id
     */
    public int getNavigatorBarId() {
        return NO_ID;
    }

    /**
     * 初始化导航栏
     */
    private void initNavigatorBarIfNecessary() {
        if (getNavigatorBarId() != NO_ID) {
            mNavigatorBar = mRootView.findViewById(getNavigatorBarId());
            initNavigatorBar(mNavigatorBar);
        }
    }

    public NavigatorBar getNavigatorBar() {
        return mNavigatorBar;
    }
}
