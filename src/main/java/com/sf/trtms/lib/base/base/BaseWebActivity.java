/*
 * Hosts a BaseWebFragment in the fl_web container, configured from intent extras for the title,
 * back button, navigator visibility and URL. All setup happens in initView, which BaseActivity
 * calls after it has found the navigator bar; the URL extra is copied into the fragment arguments
 * under "url". Back presses go to the fragment first, and the activity finishes only when the
 * fragment does not handle them. Subclasses can register extra JS handlers through
 * onAddJsResponse.
 */
package com.sf.trtms.lib.base.base;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sf.trtms.lib.base.R;
import com.sf.trtms.lib.base.mvp.EmptyContact;
import com.sf.trtms.lib.widget.NavigatorBar;

import java.util.HashMap;

public class BaseWebActivity extends BaseActivity<EmptyContact.EmptyPresenter> {
    /**
     * 网页url
     */
    public static final String KEY_FOR_WEB_VIEW_URL = "web_view_url";
    /**
     * 网页标题
     */
    public static final String KEY_FOR_WEB_VIEW_TITLE = "web_view_title";
    /**
     * 是否显示返回按钮
     */
    public static final String KEY_FOR_WEB_VIEW_IS_SHOW_BACK = "web_view_is_show_back";
    /**
     * 是否显示 navigationBar
     */
    public static final String KEY_FOR_WEB_VIEW_IS_SHOW_NAVIGATION = "web_view_is_show_navigation";

    /**
     * Assigned in initView, and onBackPressed dereferences it.
     */
    public BaseWebFragment webFragment;

    @Override
    public int getContentViewId() {
        return R.layout.base_activity_web_view;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra(KEY_FOR_WEB_VIEW_TITLE);
        boolean isShowBack = getIntent().getBooleanExtra(KEY_FOR_WEB_VIEW_IS_SHOW_BACK, false);
        // Both flags default to false, so without these extras the navigator bar is hidden.
        boolean isShowNavigation = getIntent().getBooleanExtra(KEY_FOR_WEB_VIEW_IS_SHOW_NAVIGATION, false);
        if (isShowNavigation) {
            initNavigationBar(title, isShowBack);
        } else {
            if (mNavigatorBar != null) {
                mNavigatorBar.setVisibility(View.GONE);
            }
        }

        webFragment = new BaseWebFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All intent extras are reused as the fragment's arguments, with the URL added under "url"
        // on top.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) bundle = new Bundle();
        // 这里要取 intent 值，之前的 bundle 没有 url 值，需要手动 put 进去
        bundle.putString("url", getIntent().getStringExtra(KEY_FOR_WEB_VIEW_URL));
        webFragment.setArguments(bundle);
        transaction.add(R.id.fl_web, webFragment);
        // commit() only schedules the transaction, so the map below is read from the newly
        // constructed fragment before it is attached.
        transaction.commit();

        // 获取 fragment 提供的 jsResponseMap, 并注册额外的 action
        HashMap<String, BaseWebFragment.JsResponse> jsResponseMap = webFragment.getJsResponseMap();
        // Subclasses add entries to the same map the fragment uses, keyed by a string.
        onAddJsResponse(jsResponseMap);
    }

    /**
     * 提供给子类重写用来增加多余的 js response
     * @param jsResponseMap 父类创建的默认 jsResponseMap
     */
    public void onAddJsResponse(HashMap<String, BaseWebFragment.JsResponse> jsResponseMap) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvents() {

    }

    /**
     * 用于控制是否需要导航条
     *
     * @return 如果需要导航条应该 return R.id.navigator_bar
     */
    @Override
    public int getNavigatorBarId() {
        // Returning the bar id makes BaseActivity look the bar up, add the default back listener
        // and apply the status bar colour.
        return R.id.navigator_bar;
    }

    @Override
    public void onBackPressed() {
        // 使页面处理网页返回事件
        if (!webFragment.handleBackPress()) {
            // The activity finishes only when handleBackPress returns false.
            finish();
        }
    }

    private void initNavigationBar(String title, boolean isShowBack) {
        mNavigatorBar.setTitle(title);
        mNavigatorBar.setShowBack(isShowBack);
        // Replaces the listener BaseActivity set, and still routes the click through onBackPressed
        // so the web history is checked first.
        mNavigatorBar.setBackClickListener(new NavigatorBar.OnBackClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public AssetManager getAssets() {
        // On API 21 and 22 the AssetManager comes from getResources() instead of the default
        // context lookup.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return getResources().getAssets();
        }
        return super.getAssets();
    }
}
