package com.sf.trtms.lib.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;
import com.sf.trtms.lib.util.GenericUtil;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.trtms.lib.widget.dialog.LoadingCarRunningDialog;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * @program: lazy fragment is used to create fragment with lazy load
 */
public abstract class LazyFragment<P extends BasePresenter, V extends ViewDataBinding> extends Fragment implements IView {

    /**
     * Sentinel returned by getNavigatorBarId when the page has no navigator bar;
     * initNavigatorBarIfNecessary skips the lookup for it.
     */
    public static final int NO_ID = -1;

    /**
     * the fragment root view
     */
    public View mRootView;

    public V mViewBinding;

    /**
     * the global context
     */
    public Context mContext;

    /**
     * presenter for initial
     */
    public P mPresenter;

    /**
     * whether current fragment's are prepared
     */
    public boolean isPrepared;

    /**
     * current fragment are visible
     */
    public boolean isFragmentVisible;

    /**
     * whether the fragment is first load
     */
    public boolean isFirstLoad = false;

    /**
     * whether the fragment is forced load
     */
    public boolean forceLoad = false;

    /**
     * loading dialog
     */
    private BaseDialog mProgressDialog;

    /**
     * this method mainly obtain generic type
     */
    private void attachPresenter() {
        // Reads the generic arguments of the concrete class first; if that yields null, it falls
        // back to the direct superclass, so one extra subclass level still resolves P.
        Type[] types = GenericUtil.getActualTypeArguments(getClass());
        if (types == null) {
            types = GenericUtil.getActualTypeArguments(Objects.requireNonNull(getClass().getSuperclass()));
        }
        if (types != null && types.length > 0) {
            // The first type argument is taken as the presenter class, so P must stay first in the
            // type parameter list. A null instance throws instead of leaving mPresenter unset.
            mPresenter = (P) GenericUtil.getInstance((Class<?>) types[0]);
            if (mPresenter == null) {
                throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供继承BasePresenter的泛型参数");
            }
            mPresenter.attachView(this);
        } else {
            throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供泛型参数");
        }
    }

    private NavigatorBar mNavigatorBar;

    @Override
    public void showLoadingDialog() {
        // The dialog is created once and reused until onDestroyView drops it.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingCarRunningDialog();
        }
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        mProgressDialog.show(getChildFragmentManager());
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever created.
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before attachPresenter and handleArguments, so both can read injected
        // fields.
        ARouter.getInstance().inject(this);

        attachPresenter();
        // The presenter is attached before handleArguments, so overrides may use mPresenter.
        handleArguments(getArguments(), savedInstanceState);
    }

    /**
     * handle arguments
     *
     * @param arguments         arguments
     * @param savedInstanceState savedInstanceState
     */
    public void handleArguments(Bundle arguments, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on every view creation, so a recreated view loads its data again through lazyLoad.
        isFirstLoad = true;
        mViewBinding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false);
        mRootView = mViewBinding.getRoot();
        // The navigator bar lookup needs mRootView, so it must follow the inflation.
        initNavigatorBarIfNecessary();
        initView();
        bindEvents();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //标志位，标志Fragment已经初始化完成
        isPrepared = true;
        //调用lazy load
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //当View被销毁的时候设置为false，以便重新加载
        isPrepared = false;

        if (mPresenter != null) {
            mPresenter.onDetached();
        }

        // The next showLoadingDialog builds a new dialog. A dialog set through setLoadingDialog is
        // discarded here too.
        mProgressDialog = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Lazy load
     */
    public void lazyLoad() {
        //如果mIsPrepared为false, 那么就return
        // 如果为true且不为初次请求且不是强制刷新, 就直接 return
        if (!isPrepared() || !isFragmentVisible() || (!forceLoad && !isFirstLoad())) {
            // Requests data only when the view exists, onVisible has run, and this is the first
            // load or a forced one. For example, after the first load a later onVisible does
            // nothing unless setForceLoad(true) was called.
            return;
        }

        // Both flags are cleared before requestData, so a lazyLoad reached from inside requestData
        // does not request again.
        forceLoad = false;

        //请求数据
        isFirstLoad = false;

        requestData();

    }

    /**
     * request data
     */
    public abstract void requestData();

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
     * initial navigator bar
     *
     * @param navigatorBar the default navigator bar,if you want to change the navigator,you need to override
     *                     the specify method
     */
    public void initNavigatorBar(NavigatorBar navigatorBar) {
    }

    /**
     * get navigator bar id,if it is not set the  navigation bar,need to return -1
     *
     * @return id
     */
    public int getNavigatorBarId() {
        return NO_ID;
    }

    /**
     * 初始化导航栏
     */
    public void initNavigatorBarIfNecessary() {
        if (getNavigatorBarId() != NO_ID) {
            mNavigatorBar = mRootView.findViewById(getNavigatorBarId());
            initNavigatorBar(mNavigatorBar);
        }
    }

    /**
     * switch to visible or invisible when the fragment is shown or hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show and hide transactions; setUserVisibleHint covers pager switching. Both end
        // in onVisible or onInvisible.
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }

    }

    /**
     * onVisible method
     */
    public void onVisible() {
        isFragmentVisible = true;
        // Before onViewCreated, isPrepared is false, so this call only records visibility and the
        // load waits for onViewCreated.
        lazyLoad();
    }

    /**
     * onInvisible method
     */
    public void onInvisible() {
        isFragmentVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * set load dialog
     *
     * @param progressDialog dialog
     */
    public void setLoadingDialog(BaseDialog progressDialog) {
        this.mProgressDialog = progressDialog;
    }

    /**
     * get root view
     *
     * @return view
     */
    public View getRootView() {
        return mRootView;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public NavigatorBar getNavigatorBar() {
        return mNavigatorBar;
    }

    /**
     * Applies to the next lazyLoad only; lazyLoad clears it after one use.
     */
    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }
}
