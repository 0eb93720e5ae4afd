/*
 * Shows the driver's pending-account amount above a paged list of pending-account entries, with
 * pull-to-refresh and manual load-more. requestData attaches observers for the amount and the
 * first page. refresh and loadMore only re-request data through the view model. The shared flag
 * mIsLoadMore tells the list callbacks whether to replace or append items. A success counter hides
 * the top error tip only once both the amount and a first page have arrived since the last
 * refresh.
 */
package com.sf.trtms.component.tocwallet.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.PendingAccountListBean;
import com.sf.trtms.component.tocwallet.presenter.PendingAccountListViewModel;
import com.sf.trtms.lib.base.base.v2.BaseActivity;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.SimpleOneTypeBindingAdapter;
import com.sf.trtms.lib.widget.recyclerview.listener.OnItemClickListener;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;
import com.sf.walletlibrary.config.WalletConfig;
import com.sf.walletlibrary.util.WalletIntentUtil;

import java.util.ArrayList;
import java.util.List;

public class PendingAccountListActivity extends BaseActivity<PendingAccountListViewModel> {

    private TextView mTopTipView, mPendingAccountTv;
    private StatusRefreshRecycleView mRecyclerView;

    private SimpleOneTypeBindingAdapter<PendingAccountListBean> mRecyclerAdapter;
    /**
     * Backing list handed to the adapter at construction; later updates go through setItems and
     * addItem on the adapter.
     */
    private List<PendingAccountListBean> mWalletList = new ArrayList<>();
    /**
     * Set by refresh and loadMore before each request so the shared list callbacks know which
     * branch applies.
     */
    private boolean mIsLoadMore;
    /**
     * Page numbers start at 1; refresh resets to 1 and loadMore pre-increments before requesting.
     */
    private int mCurrentPage = 1;
    /**
     * Reset to 0 by refresh; only the amount success and a first-page list success increment it,
     * load-more pages never do.
     */
    private int fetchSuccessCount = 0;
    // Amount and first list page must both succeed before the error tip is hidden
    private static final int TOTAL_FETCH_COUNT = 2;

    private void loadAmountFail() {
        mTopTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the amount as a success even when the value is empty, in which case the previous text
     * is kept.
     */
    private void updateAmountView(String amount) {
        fetchSuccess();
        if (!TextUtils.isEmpty(amount)) {
            this.mPendingAccountTv.setText(amount);
        }
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_pending_account_list;
    }

    @Override
    public void initNavigatorBar(NavigatorBar navigatorBar) {
        navigatorBar.setTitle(R.string.tocwallet_pending_account);
    }

    @Override
    public void initView() {
        mTopTipView = findViewById(R.id.topTipView);
        mPendingAccountTv = findViewById(R.id.pendingAccountTv);
        mRecyclerAdapter = new SimpleOneTypeBindingAdapter<>(mWalletList, R.layout.tocwallet_item_pending_account, BR.pendingAccount);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setEnableRefresh(true);
        mRecyclerView.setEnableLoadMore(true);
        mRecyclerView.setEnableAutoLoadMore(false);
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyImageResId(R.drawable.tocwallet_icon_content_empty);
        mRecyclerView.setEmptyText(R.string.tocwallet_default_empty);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        // The empty placeholder is shown up front, before any data has been requested.
        mRecyclerView.showEmptyView();
    }

    @Override
    public void bindEvents() {
        mRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter holds the currently displayed items, so position maps directly to
                // the tapped entry.
                PendingAccountListBean bean = mRecyclerAdapter.getItem(position);
                if (bean.canNavigate())
                    WalletIntentUtil.jumpWalletFlowDetail(PendingAccountListActivity.this, bean.getFlowItemId(), bean.getBusinessType());
            }
        });
        mRecyclerView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    @Override
    public void requestData() {
        // Amount failure shows the tip but leaves the counter untouched, so the tip stays visible
        // until a later refresh succeeds for both requests.
        mViewModel.getAmount().observe(this, dataSource -> updateAmountView(dataSource.getStayIncomeBalance()),
                exception -> loadAmountFail());
        mViewModel.getList(mCurrentPage).observe(this, this::onGetListDataSuccess, exception -> onGetListDataFail());
    }


    @Override
    public PendingAccountListViewModel newViewModel() {
        return ViewModelProviders.of(this).get(PendingAccountListViewModel.class);
    }

    private void onGetListDataSuccess(List<PendingAccountListBean> list) {
        // A page shorter than PAGE_ITEM_SIZE is taken as the last one and disables load-more; a
        // full page leaves it enabled even if nothing follows.
        if (list.size() < WalletConfig.PAGE_ITEM_SIZE) {
            mRecyclerView.setNoMoreData(true);
        } else {
            mRecyclerView.setNoMoreData(false);
        }
        if (mIsLoadMore) {
            mRecyclerView.finishLoadMore(true);
            mRecyclerAdapter.addItem(list);
        } else {
            mRecyclerView.finishRefresh(true);
            mRecyclerAdapter.setItems(list);
            // With the amount also loaded, this second increment brings the count to 2 and hides
            // the tip.
            fetchSuccess();
        }
    }

    private void onGetListDataFail() {
        if (mIsLoadMore) {
            mRecyclerView.finishLoadMore(false);
            // Undoes the pre-increment from loadMore so a retry asks for the same page: page 3
            // fails, the counter returns to 2, and the next loadMore asks for 3 again.
            mCurrentPage--;
        } else {
            mRecyclerView.finishRefresh(false);
            mTopTipView.setVisibility(View.VISIBLE);
        }
    }

    private void fetchSuccess() {
        fetchSuccessCount++;
        // Equality rather than at least, so the tip is hidden exactly once per refresh cycle.
        if (fetchSuccessCount == TOTAL_FETCH_COUNT) {
            mTopTipView.setVisibility(View.GONE);
        }
    }

    private void loadMore() {
        mIsLoadMore = true;
        // The returned value is not observed here; results are handled only by the observers
        // attached in requestData.
        mViewModel.getList(++mCurrentPage);
    }

    private void refresh() {
        mIsLoadMore = false;
        mCurrentPage = 1;
        // Clearing the counter makes a refresh require both requests to succeed again before the
        // tip is hidden.
        fetchSuccessCount = 0;
        mViewModel.getAmount();
        mViewModel.getList(mCurrentPage);
    }
}
