/*
 * Base for MVP fragments that builds its view in onCreateView. It injects route values, passes the
 * arguments to the subclass, inflates a base layout that must contain a LinearLayout with id
 * base_root, and optionally inflates a navigator bar from a ViewStub. It then adds the content,
 * creates the presenter from the first generic argument, and calls initView, bindEvents and
 * initData. The presenter is detached in onDestroyView, so it follows the view lifecycle rather
 * than the fragment's. Loading dialogs are shown through the child fragment manager.
 */
package com.sf.trtms.lib.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.trtms.lib.base.R;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;
import com.sf.trtms.lib.util.GenericUtil;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.trtms.lib.widget.dialog.LoadingCarRunningDialog;

import java.lang.reflect.Type;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {
    public P mPresenter;
    public View mRootView;
    private BaseDialog mProgressDialog;

    /**
     * 获取 fragment 显示的布局，该方法将自动将其添加到 root 视图中，然后直到 onDestroy 视图跟随 fragment 销毁
     *
     * @return 当前 fragment 显示的布局 resource id
     */
    public abstract int getContentViewId();

    /**
     * 处理传递的 arguments Bundle
     */
    public abstract void initArguments(Bundle arguments);

    /**
     * 设置基本布局所需的根布局
     *
     * @return 当前根布局
     */
    public abstract View inflateBaseLayout(LayoutInflater inflater, ViewGroup group, Bundle bundle);

    /**
     * 是否添加导航条
     *
     * @return 需要添加时为 true,否则为 false
     */
    public abstract boolean inflateNavigatorBar();

    /**
     * 添加内容视图
     */
    public abstract void addContent(LayoutInflater inflater, LinearLayout rootView);

    /**
     * 初始化导航条
     */
    public abstract void initNavigatorBar(NavigatorBar navigatorBar);

    /**
     * 配置初始化 view 实例，包括 ClickListener、TextWatcher 等各个监听
     */
    public abstract void initView();

    /**
     * 显式 set 初始化数据
     */
    public abstract void bindEvents();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        initArguments(getArguments());
        mRootView = inflateBaseLayout(inflater, container, savedInstanceState);
        // The layout returned by inflateBaseLayout must contain base_root; both the navigator stub
        // and the content are added to it.
        LinearLayout root = mRootView.findViewById(R.id.base_root);
        addNavigatorBar(root);
        addContent(inflater, root);
        // The presenter is created after the views exist and before initView, so every init hook
        // can use mPresenter.
        attachPresenter();
        initView();
        bindEvents();
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching on view destruction means each new onCreateView creates and attaches a fresh
        // presenter.
        if (mPresenter != null) mPresenter.onDetached();
    }

    private void addNavigatorBar(LinearLayout root) {
        if (inflateNavigatorBar()) {
            ViewStub stub = root.findViewById(R.id.navigator_bar_stub);
            // A ViewStub can be inflated only once, which holds here because each onCreateView
            // inflates a new base layout.
            View inflate = stub.inflate();
            NavigatorBar navigatorBar = inflate.findViewById(R.id.navigator_bar);
            initNavigatorBar(navigatorBar);
        }
    }

    private void attachPresenter() {
        Type[] types = null;
        Class clazz = getClass();
        // 沿继承链向上查找泛型参数
        while (true) {
            types = GenericUtil.getActualTypeArguments(clazz);
            if (types != null) break;
            clazz = clazz.getSuperclass();
            if (clazz == null) {
                break;
            }
        }
        // With no type arguments anywhere up the class chain, or a presenter that cannot be
        // created, view creation fails with IllegalArgumentException.
        if (types != null && types.length > 0) {
            mPresenter = (P) GenericUtil.getInstance((Class) types[0]);
            if (mPresenter != null) {
                mPresenter.attachView(this);
            } else {
                throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供继承BasePresenter的泛型参数");
            }
        } else {
            throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供泛型参数");
        }
    }

    public void setLoadingDialog(BaseDialog dialog) {
        this.mProgressDialog = dialog;
    }

    @Override
    public void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingCarRunningDialog();
        }
        // The child fragment manager ties the dialog to this fragment rather than to its activity.
        mProgressDialog.show(getChildFragmentManager());
    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
    }
}
