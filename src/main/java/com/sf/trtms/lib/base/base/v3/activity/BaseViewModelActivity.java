/*
 * Base activity that runs a fixed creation sequence for MVVM screens and ties the view model's UI
 * messages to a loading dialog and toasts. The view model class is the first generic argument
 * found up the class hierarchy and is fetched from ViewModelProviders, so it is kept across
 * configuration changes. Touches outside a focused EditText hide the soft keyboard.
 */
package com.sf.trtms.lib.base.base.v3.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sf.trtms.lib.base.base.v3.viewmodel.BaseAViewModel;
import com.sf.trtms.lib.base.helpers.ActivityHelper;
import com.sf.trtms.lib.util.GenericUtil;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.trtms.lib.widget.dialog.LoadingCarRunningDialog;

import java.lang.reflect.Type;

/**
 * 适用于使用MVVM的Activity
 */
public abstract class BaseViewModelActivity<T extends BaseAViewModel> extends AppCompatActivity {
    public static final int NO_ID = -1;

    private NavigatorBar mNavigatorBar;
    private BaseDialog mLoadingDialog;

    public T mViewModel;

    private void initNavigatorBarIfNecessary() {
        final int navId = getNavigatorBarId();
        if (navId != NO_ID) {
            mNavigatorBar = findViewById(navId);
            mNavigatorBar.setBackClickListener(this::onBackPressed);
            initNavigatorBar(mNavigatorBar);
        }
    }

    /**
     * Climbs from the runtime class through its superclasses while GenericUtil returns null; for
     * LoginActivity extends BaseViewModelActivity<LoginViewModel>, the first step yields
     * LoginViewModel.
     */
    private void initViewModel() {
        Class<?> clazz = getClass();
        Type[] actualTypes = null;
        while (actualTypes == null && clazz != null) {
            actualTypes = GenericUtil.getActualTypeArguments(clazz);
            clazz = clazz.getSuperclass();
        }
        if (actualTypes != null && actualTypes.length > 0) {
            // The unchecked cast assumes the first generic argument is the view model type.
            mViewModel = ViewModelProviders.of(this).get((Class<T>) actualTypes[0]);
        } else {
            throw new IllegalArgumentException(getClass().getSimpleName() + "需要提供泛型参数");
        }

    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        // 获取view相对于屏幕的坐标
        view.getGlobalVisibleRect(rect);
        return rect.contains(x, y);
    }

    /**
     * 多个输入框 封装一层dispatchTouchEvent事件 核心就是isTouchPointInView中
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return super.dispatchTouchEvent(me);
        }
        View view = getCurrentFocus();
        if (view == null || (view.getWindowToken() == null) || !(view instanceof EditText)) {
            return super.dispatchTouchEvent(me);
        }
        // 用View.getGlobalVisibleRect来判断当前点击的点是不是在这个View内
        if (isTouchPointInView(view, (int) me.getRawX(), (int) me.getRawY())) {
            return super.dispatchTouchEvent(me);
        }
        // The keyboard is hidden but the event is not consumed, so the touched view still receives
        // it.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return super.dispatchTouchEvent(me);
    }


    public abstract int getContentViewId();

    public int getNavigatorBarId() {
        return NO_ID;
    }

    public NavigatorBar getNavigatorBar() {
        return mNavigatorBar;
    }

    public void handleIntent(Intent intent, Bundle savedInstanceState) {

    }

    public void initNavigatorBar(NavigatorBar navigatorBar) {

    }

    public abstract void initView();

    public abstract void bindEvents();

    public abstract void loadData();

    public T getViewModel() {
        return mViewModel;
    }

    public void liveDataObserve() {
        // Type codes match BaseAViewModel: 1 shows the loading dialog, 2 dismisses it, 3 and 4
        // show short and long toasts, and any other value is ignored.
        mViewModel.getUiMessageLiveData().observe(this, message -> {
            switch (message.getType()) {
                case 1:
                    showLoadingDialog();
                    break;
                case 2:
                    dismissLoadingDialog();
                    break;
                case 3:
                    Toast.makeText(BaseViewModelActivity.this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(BaseViewModelActivity.this, message.getMessage(), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }

        });
    }


    /**
     * Final so the order holds: the content view must exist before the navigator bar lookup, and
     * the view model before its observer and the initView, bindEvents and loadData hooks.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        ActivityHelper.addActivity(this);
        setMyContentView();
        initViewModel();
        liveDataObserve();
        handleIntent(getIntent(), savedInstanceState);
        initNavigatorBarIfNecessary();
        initView();
        bindEvents();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHelper.finishActivity(this);
    }

    public void setMyContentView() {
        setContentView(getContentViewId());
    }

    /**
     * Set this before the first showLoadingDialog; otherwise a default dialog is created and
     * reused.
     */
    public void setProgressDialog(BaseDialog dialog) {
        mLoadingDialog = dialog;
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingCarRunningDialog.newInstance();
        }
        mLoadingDialog.show(getSupportFragmentManager());

    }
}
