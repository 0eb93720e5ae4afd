/*
 * Base for MVP screens. onCreate runs a fixed sequence: route injection, registration with
 * ActivityHelper, presenter creation from the class's first generic argument, intent handling,
 * content layout, window fitting, navigator bar and status bar setup, and then the subclass hooks
 * initView, bindEvents and initData. The presenter is created before every hook, so each hook can
 * use mPresenter. The navigator bar is looked up before setStatusBar, which reads its colour. The
 * class also provides a loading dialog that is created on first use, and hides the soft keyboard
 * when a touch lands outside the focused EditText.
 */
package com.sf.trtms.lib.base.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.trtms.lib.base.R;
import com.sf.trtms.lib.base.helpers.ActivityHelper;
import com.sf.trtms.lib.base.mvp.BasePresenter;
import com.sf.trtms.lib.base.mvp.IView;
import com.sf.trtms.lib.util.GenericUtil;
import com.sf.trtms.lib.util.StatusBarUtil;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.trtms.lib.widget.dialog.LoadingCarRunningDialog;

import java.lang.reflect.Type;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {
    /**
     * Sentinel meaning there is no navigator bar. getNavigatorBarId returns it unless a subclass
     * overrides it.
     */
    public static final int NO_ID = -1;

    public P mPresenter;
    public NavigatorBar mNavigatorBar;
    private BaseDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ActivityHelper.addActivity(this);
        // Throws IllegalArgumentException when no presenter type argument can be found, so
        // creating the activity fails before any layout is set.
        attachPresenter();
        handleIntent(getIntent(), savedInstanceState);
        setupContentView(); // xml 的加载是强行依赖，统一放在配置方法里加载
        // process looks up the first child of the content container, so it must run after
        // setupContentView.
        process(savedInstanceState);
        // Must run before setStatusBar, which calls mNavigatorBar.isSyncStatusBar and
        // getBackgroundColor.
        initNavigatorBar();
        setStatusBar();
        initView();
        bindEvents();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHelper.removeActivity(this);
        // The presenter is detached here, matching the attachView call made in onCreate.
        if (mPresenter != null) mPresenter.onDetached();
    }

    /**
     * 获取当前页面的内容视图id的抽象方法
     */
    public abstract int getContentViewId();

    /**
     * 配置初始化 view 实例，包括 ClickListener、TextWatcher 等各个监听
     */
    public abstract void initView();

    /**
     * 显式 set 初始化数据
     */
    public abstract void bindEvents();

    /**
     * 加载页面数据
     */
    public abstract void initData();

    /**
     * 处理生命周期逻辑：非全屏模式下让内容视图适配系统窗口
     */
    public void process(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isUseFullScreenMode()) {
            // The first child of android.R.id.content is the root of the layout set in
            // setupContentView; with no layout it is null and nothing changes.
            View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (contentView != null) {
                contentView.setFitsSystemWindows(true);
            }
        }
    }

    public void handleIntent(Intent intent, Bundle savedInstanceState) {

    }

    private void attachPresenter() {
        Type[] types = null;
        Class clazz = getClass();

        // 沿继承链向上查找泛型参数
        while (true) {
            // Starting from the runtime class, the loop climbs one superclass at a time until
            // GenericUtil reports type arguments or the chain ends at null.
            types = GenericUtil.getActualTypeArguments(clazz);
            if (types != null) break;
            clazz = clazz.getSuperclass();
            if (clazz == null) {
                break;
            }
        }
        if (types != null && types.length > 0) {
            // The first type argument is instantiated as the presenter; a null result is reported
            // as an IllegalArgumentException.
            mPresenter = (P) GenericUtil.getInstance((Class) types[0]);
            if (mPresenter != null) {
                mPresenter.attachView(this);
            } else {
                throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供继承BasePresenter的泛型参数");
            }
            return;
        }
        throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供泛型参数");
    }

    /**
     * 是否使用全屏模式，默认不使用
     *
     * @return 是否使用全屏模式
     */
    public boolean isUseFullScreenMode() {
        return false;
    }

    /**
     * 设置 status bar 的相关属性
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                StatusBarUtil.transparencyBar(this);
                StatusBarUtil.setLightStatusBar(this, true);
            } else if (getNavigatorBarId() != NO_ID && (mNavigatorBar.isSyncStatusBar())) {
                StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
                StatusBarUtil.setLightStatusBar(this, isUserLightMode());
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, R.color.base_status_bar_color);
        }
    }

    public int getStatusBarColor() {
        return mNavigatorBar.getBackgroundColor();
    }

    public boolean isUserLightMode() {
        // Dark status bar icons are used only when the bar background is exactly Color.WHITE.
        return getStatusBarColor() == Color.WHITE;
    }

    public void setupContentView() {
        setContentView(getContentViewId());
    }

    public int getNavigatorBarId() {
        return NO_ID;
    }

    private void initNavigatorBar() {
        if (getNavigatorBarId() != NO_ID) {
            mNavigatorBar = findViewById(getNavigatorBarId());
            // 默认添加返回事件
            mNavigatorBar.setBackClickListener(this::onBackPressed);
        }
    }

    public void setProgressDialog(BaseDialog progressDialog) {
        mProgressDialog = progressDialog;
    }

    @Override
    public void showLoadingDialog() {
        // A default loading dialog is created on first use unless one was supplied through
        // setProgressDialog.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingCarRunningDialog();
        }
        mProgressDialog.show(getSupportFragmentManager());
    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            // dismissAllowingStateLoss lets a dismiss after onSaveInstanceState go through without
            // throwing.
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 点击空白区域自动隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im == null)
            return super.dispatchTouchEvent(ev);

        View view = getCurrentFocus();

        // With no focused view, or one not attached to a window, there is nothing to hide.
        if (view == null || view.getWindowToken() == null) {
            return super.dispatchTouchEvent(ev);
        }

        if (view instanceof EditText) {
            // Raw screen coordinates are compared with the focused EditText's global visible
            // rectangle; a touch outside it hides the keyboard.
            if (!isTouchPointInView(view, (int) ev.getRawX(), (int) ev.getRawY())) {
                im.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }

        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) return false;

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        return rect.contains(x, y);
    }
}
