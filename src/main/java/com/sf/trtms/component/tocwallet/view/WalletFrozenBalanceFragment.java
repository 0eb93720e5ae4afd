/*
 * Shows a paged list of frozen-balance account flow entries with pull-to-refresh and load-more.
 * Loading is handed to the presenter, which reports back through the public callbacks for success,
 * failure and finishing the gesture. The shared currentPage is reset to 1 on refresh and advanced
 * by one on each success, so load-more always asks for the page after the last one received. Each
 * successful page is also forwarded to the OnQueryListener, so setOnQueryListener must be called
 * before the first response arrives.
 */
package com.sf.trtms.component.tocwallet.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentFrozenBalanceBinding;
import com.sf.trtms.component.tocwallet.presenter.WalletFrozenBalancePresenter;
import com.sf.trtms.component.tocwallet.view.widget.OnQueryListener;
import com.sf.trtms.lib.base.base.DataBindingFragment;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.SimpleOneTypeBindingAdapter;
import com.sf.trtms.lib.widget.recyclerview.listener.OnItemClickListener;
import com.sf.walletlibrary.config.WalletConfig;
import com.sf.walletlibrary.util.WalletIntentUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletFrozenBalanceFragment extends DataBindingFragment<WalletFrozenBalancePresenter, TocwalletFragmentFrozenBalanceBinding> {

    private SimpleOneTypeBindingAdapter<FlowListBean.AccountFlowBean> mFrozenBalanceAdapter;

    private List<FlowListBean.AccountFlowBean> mFrozenBalanceList = new ArrayList<>();

    private int currentPage = 1;

    private OnQueryListener mOnQueryListener;

    @Override
    public void initView() {
        // The adapter is built over mFrozenBalanceList and binds each bean to the item layout's
        // BR.item variable.
        mFrozenBalanceAdapter = new SimpleOneTypeBindingAdapter<>(mFrozenBalanceList, R.layout.tocwallet_item_frozen_balance, BR.item);

        mViewBinding.srrvFrozenBalanceDetail.setEnableLoadMore(true);
        mViewBinding.srrvFrozenBalanceDetail.setEnableAutoLoadMore(true);
        // 仅在登录状态下自动加载下一页
        mViewBinding.srrvFrozenBalanceDetail.setEnableAutoLoadMore(SlBaseConfig.isLogin());
        mViewBinding.srrvFrozenBalanceDetail.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        mViewBinding.srrvFrozenBalanceDetail.setEmptyImageResDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tocwallet_icon_content_empty));
        mViewBinding.srrvFrozenBalanceDetail.setEmptyText(R.string.tocwallet_default_empty);
        mViewBinding.srrvFrozenBalanceDetail.setAdapter(mFrozenBalanceAdapter);
    }

    @Override
    public void bindEvents() {
        // 加载下一页
        mViewBinding.srrvFrozenBalanceDetail.setOnLoadMoreListener(refreshLayout -> requestFrozenBalanceList(true, true));
        // 刷新
        mViewBinding.srrvFrozenBalanceDetail.setOnRefreshListener(refreshLayout -> requestFrozenBalanceList(false, true));
        // 跳转详情
        mViewBinding.srrvFrozenBalanceDetail.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FlowListBean.AccountFlowBean flowBean = mFrozenBalanceAdapter.getItem(position);
                // Only entries whose canNavigate returns true open the flow detail screen; taps on
                // other rows do nothing.
                if (flowBean.canNavigate()) {
                    WalletIntentUtil.jumpWalletFlowDetail(getContext(), flowBean.getFlowItemId(), flowBean.getBusinessType());
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load requests page 1 without a progress dialog, while pull gestures pass true
        // for the dialog.
        requestFrozenBalanceList(false, false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_fragment_frozen_balance;
    }

    @Override
    public boolean inflateNavigatorBar() {
        return false;
    }

    @Override
    public void initArguments(Bundle arguments) {
    }

    @Override
    public void initNavigatorBar(NavigatorBar bar) {
    }

    /**
     * When isPaging is false, the page number is reset to 1. When it is true, currentPage is used
     * as is, because the last success has already advanced it to the next page.
     */
    private void requestFrozenBalanceList(boolean isPaging, boolean showProgressDialog) {
        if (!isPaging) {
            currentPage = 1;
        }
        mPresenter.getFrozenBalanceList(isPaging, showProgressDialog, currentPage);
    }

    public void requestFrozenBalanceListSuccess(boolean isLoadMore, FlowListBean flowListBean) {
        List<FlowListBean.AccountFlowBean> pageFlowItems = flowListBean.getAccountFreezingFlowWaters();
        // After page 1 succeeds, currentPage becomes 2, so the next load-more asks for page 2. A
        // page shorter than WalletConfig.PAGE_ITEM_SIZE marks the list as having no more data,
        // while a full page keeps load-more enabled.
        currentPage++;

        // 是否加载更多
        mViewBinding.srrvFrozenBalanceDetail.setNoMoreData(WalletConfig.PAGE_ITEM_SIZE > pageFlowItems.size());
        if (isLoadMore) {
            mFrozenBalanceList.addAll(pageFlowItems);
            mFrozenBalanceAdapter.notifyDataSetChanged();
        } else {
            // On a refresh, the field is pointed at the new page so that later load-more results
            // are appended to these items rather than to the old ones.
            mFrozenBalanceList = pageFlowItems;
            mFrozenBalanceAdapter.setItems(pageFlowItems);
        }
        mOnQueryListener.onSuccess(flowListBean);
    }

    /**
     * The list and currentPage stay unchanged on failure, so a retry asks for the same page.
     */
    public void requestFrozenBalanceListFail(String errorMsg) {
        ToastUtil.showMessageForShort(errorMsg);
    }

    /**
     * Stops the footer or the header spinner, depending on which gesture started the request.
     */
    public void finishLoadMoreOrRefresh(boolean isLoadMore) {
        if (isLoadMore) {
            mViewBinding.srrvFrozenBalanceDetail.finishLoadMore();
        } else {
            mViewBinding.srrvFrozenBalanceDetail.finishRefresh();
        }
    }

    public void setOnQueryListener(OnQueryListener onQueryListener) {
        this.mOnQueryListener = onQueryListener;
    }
}
