/*
 * Overlay that switches between hidden, loading, empty and error states by toggling the visibility
 * of a root layout and an inner content block. showEmpty and showError share one icon view and one
 * text view. They fill these from the configurable empty or error fields at call time and differ
 * only in whether the retry button can be seen. The retry button forwards clicks to a
 * RetryListener set through setOnRetryListener.
 */
package com.solrodor.ferryman.lib.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodor.ferryman.R;
import app.calendar.RetryListener;
import app.calendar.ViewIds;

/**
 * 空页面、错误页面视图
 * 页面加载 显示loading
 * 页面请求成功-暂无数据 显示empty
 * 页面请求失败-网络错误 显示error
 */
public class CommonEmptyErrorView extends RelativeLayout {
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public ImageView iconView;
    public TextView textView;
    public TextView retryButton;

    /**
     * These four values are read only when showEmpty or showError runs, so the setters below
     * affect the next such call, not a state already on screen.
     */
    public int emptyIcon = R.drawable.icon_empty;
    public int errorIcon = R.drawable.icon_neterror;
    public String emptyText = "暂无数据";
    public String errorText = "网络连接失败，请稍后重试";

    public Context context;

    public CommonEmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void initView() {
        inflate(context, R.layout.view_common_empty_error, this);
        rootLayout = findViewById(ViewIds.rl_empty_error_root);
        contentLayout = findViewById(ViewIds.ll_empty_error_container);
        iconView = findViewById(ViewIds.iv_empty_error_icon);
        textView = findViewById(ViewIds.tv_empty_error_text);
        retryButton = findViewById(ViewIds.tv_empty_error_retry_btn);

        // The listener field is read at click time, so a listener set after construction is still
        // used. With none set, clicks do nothing.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
    }

    // 重试接口
    public RetryListener retryListener;

    /**
     * 隐藏空错页面
     */
    public void hide() {
        rootLayout.setVisibility(GONE);
    }

    /**
     * 显示空页面、错误页面，页面加载loading
     */
    public void showLoading() {
        rootLayout.setVisibility(VISIBLE);
        // The root stays visible while the icon, text and retry block is removed, so the root is
        // shown without that content.
        contentLayout.setVisibility(GONE);
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        rootLayout.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);

        // INVISIBLE keeps the button's space, so the content block has the same size as on the
        // error screen.
        retryButton.setVisibility(INVISIBLE);

        iconView.setImageResource(emptyIcon);
        textView.setText(emptyText);
    }

    /**
     * 显示错误页面
     */
    public void showError() {
        rootLayout.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);

        retryButton.setVisibility(VISIBLE);

        iconView.setImageResource(errorIcon);
        textView.setText(errorText);
    }

    public void setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    public void setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setOnRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
