package com.sf.trtms.lib.base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.lib.base.mvp.BasePresenter;

/**
 * <a> LazyUiFragment is used to dynamic create page only for ui </a>
 */
public abstract class LazyUiFragment<P extends BasePresenter, V extends ViewDataBinding> extends LazyFragment<P, V> {

    private ConstraintLayout mConstraintLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirstLoad = true;
        // Only an empty container is created here. super.onCreateView is not called, so
        // mViewBinding stays null until the first lazyLoad inflates the content.
        mConstraintLayout = new ConstraintLayout(getSafeContext(inflater, container));
        mConstraintLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView = mConstraintLayout;
        return mRootView;
    }

    @NonNull
    private Context getSafeContext(LayoutInflater inflater, ViewGroup container) {
        // Context is taken from the container, then the inflater, then the attach context; if all
        // are null, this throws.
        Context context = container != null ? container.getContext() : null;
        if (context == null) {
            context = inflater.getContext();
        }
        if (context == null) {
            context = mContext;
        }
        if (context == null) {
            throw new IllegalStateException(this.getClass().getSimpleName() + ":onCreateView: context is null");
        }
        return context;
    }

    @Override
    public void lazyLoad() {
        //如果mIsPrepared为false, 那么就return
        // 如果为true且不为初次请求且不是强制刷新, 就直接 return
        if (!isPrepared() || !isFragmentVisible() || (!forceLoad && !isFirstLoad())) {
            return;
        }

        // Same gate as in LazyFragment, but here the content layout is also inflated when the
        // container is still empty.
        forceLoad = false;

        //请求数据
        isFirstLoad = false;

        // inflate the content view
        if (mConstraintLayout.getChildCount() == 0) {
            inflateContent();
        }

        requestData();

    }

    /**
     * this method  to inflate content layout
     */
    private void inflateContent() {
        // attachToRoot is true, so the content is added as a child of mConstraintLayout.
        mViewBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentViewId(), mConstraintLayout, true);
        // This runs after inflation because mRootView is the container, and the bar only exists
        // once the content is inside it.
        initNavigatorBarIfNecessary();
        initView();
        bindEvents();
    }
}
