/*
 * SmartRefreshLayout base: every constructor leads to the three-argument one, which installs a
 * CarRefreshHeader and a ClassicsFooter and turns on pull-to-refresh and load-more with automatic
 * load-more off.
 */
package com.sf.trtms.lib.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sf.trtms.lib.widget.refreshview.header.CarRefreshHeader;

public abstract class AbsRefreshView extends SmartRefreshLayout {

    public AbsRefreshView(Context context) {
        this(context, null);
    }

    public AbsRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so subclasses' constructor code runs later and can override these
        // defaults.
        initView();
    }

    /**
     * 设置刷新头和加载尾，开启下拉刷新和上拉加载，关闭自动加载
     */
    private void initView() {
        setRefreshHeader(new CarRefreshHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
        setEnableRefresh(true);
        setEnableLoadMore(true);
        setEnableAutoLoadMore(false);
    }
}
