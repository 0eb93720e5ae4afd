package com.sf.trtms.lib.base.base.v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import app.base.mvvm.BaseMvvmActivity;
import com.sf.trtms.lib.base.R;
import com.sf.trtms.lib.base.base.v2.vm.BaseViewModel;
import com.sf.trtms.lib.base.helpers.ActivityHelper;
import com.sf.trtms.lib.util.StatusBarUtil;
import com.sf.trtms.lib.widget.NavigatorBar;

/**
 * onCreate fixes the order: inject, register, process, intent, layout, navigator bar, status bar,
 * views, events, request, observe.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends BaseMvvmActivity<VM> {

    public static final int NO_ID = -1;

    /**
     * 公共导航栏
     */
    private NavigatorBar mNavigatorBar;


    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before process and handleIntent, so both can use injected fields.
        ARouter.getInstance().inject(this);
        // Paired with removeActivity in onDestroy.
        ActivityHelper.addActivity(this);

        // Runs before setLayout. The content child may not exist yet, in which case nothing
        // changes.
        process(savedInstanceState);

        handleIntent(getIntent(), savedInstanceState);

        setLayout();

        initNavigatorBarIfNecessary();
        // setStatusBar reads mNavigatorBar, so it must follow initNavigatorBarIfNecessary.
        setStatusBar();

        initView();
        bindEvents();

        requestData();

        observeRequestData();
    }

    /**
     * do something before setLayout
     */
    public void process(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 主内容视图
            ViewGroup contentView = findViewById(android.R.id.content);
            // 获取子视图
            View childView = contentView.getChildAt(0);
            if (childView != null) {
                // 子视图不是全屏模式时
                if (!isUseFullScreenMode()) {
                    // Only on M and above, and only when not in full-screen mode, the content
                    // keeps clear of the system bars.
                    childView.setFitsSystemWindows(true);
                }
            }
        }
    }

    public void handleIntent(Intent intent, Bundle saveInstance) {
    }

    /**
     * set layout
     */
    public void setLayout() {
        setContentView(getContentViewId());
    }

    /**
     * whether the page is apply full screen mode
     *
     * @return boolean
     */
    public boolean isUseFullScreenMode() {
        return false;
    }

    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                //将状态栏设置为透明色
                StatusBarUtil.transparencyBar(this);
                StatusBarUtil.setLightStatusBar(this, true);
            } else {
                //如果不是全屏模式且设置了导航栏并且指定导航栏与状态栏保持一致
                //将状态栏颜色设置为导航栏颜色
                if (getNavigatorBarId() != NO_ID && mNavigatorBar.isSyncStatusBar()) {
                    StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
                    StatusBarUtil.setLightStatusBar(this, isUserLightMode());
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, R.color.base_status_bar_color);
        }
    }

    /**
     * 获取状态栏颜色
     *
     * @return color
     */
    public int getStatusBarColor() {
        // Needs mNavigatorBar; within this class it is only reached when a navigator bar id is
        // set.
        return mNavigatorBar.getBackgroundColor();
    }

    /**
     * 状态栏是白色时启用浅色模式
     *
     * @return boolean
     */
    public boolean isUserLightMode() {
        // Light mode is enabled only for exact white.
        return getStatusBarColor() == Color.WHITE ? true : false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHelper.removeActivity(this);
    }

    /**
     * 指定layout 资源id
     *
     * @return layout id
     */
    public abstract int getContentViewId();

    /**
     * 初始化视图以及 数据 binding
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
     * get NavigatorBar
     *
     * @return navigatorBar
     */
    public NavigatorBar getNavigatorBar() {
        return mNavigatorBar;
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
            mNavigatorBar = findViewById(getNavigatorBarId());
            // The default back action is onBackPressed. initNavigatorBar runs afterwards, so an
            // override can replace it.
            mNavigatorBar.setBackClickListener(this::onBackPressed);
            initNavigatorBar(mNavigatorBar);
        }
    }
}
