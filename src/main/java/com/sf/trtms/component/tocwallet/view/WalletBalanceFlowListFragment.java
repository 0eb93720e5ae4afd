/*
 * Lists an account's transaction flows page by page and offers a withdraw or redemption action,
 * chosen by the account_type argument. Refresh and load-more both go through requestData to the
 * presenter. The presenter's success callback stores the account id and available balance,
 * advances the page counter, updates the list and forwards the response to the listener given to
 * setOnQueryListener. Withdrawal first asks the presenter for usable bank cards, then either opens
 * the withdraw screen or leads the user through binding a card. A successful result from the
 * withdraw or redemption screen reloads the list from the first page.
 */
package com.sf.trtms.component.tocwallet.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.AvailableBankCardBean;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;
import com.sf.trtms.component.tocwallet.bean.WalletCertInfo;
import com.sf.trtms.component.tocwallet.contract.AccountFlowContract;
import com.sf.trtms.component.tocwallet.databinding.TocwalletFragmentBalanceFlowBinding;
import com.sf.trtms.component.tocwallet.presenter.AccountFlowPresenter;
import com.sf.trtms.component.tocwallet.view.widget.OnQueryListener;
import com.sf.trtms.component.tocwallet.view.widget.QueryWalletDriverVehicleHandler;
import com.sf.trtms.component.tocwallet.view.widget.RoundBackgroundDialog;
import com.sf.trtms.lib.base.base.DataBindingFragment;
import com.sf.trtms.lib.util.NumberUtil;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.SimpleOneTypeBindingAdapter;
import com.sf.trtms.lib.widget.recyclerview.listener.OnItemClickListener;
import com.sf.walletlibrary.config.WalletConfig;
import com.sf.walletlibrary.util.WalletIntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>交易流水fragment</p>
 */
public class WalletBalanceFlowListFragment extends DataBindingFragment<AccountFlowPresenter, TocwalletFragmentBalanceFlowBinding> implements AccountFlowContract.View {
    /**
     * Pages are numbered from 1, and a refresh always asks for this page.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * These request codes tell onActivityResult which screen returned; both lead to a reload.
     */
    private static final int REDEMPTION_REQUEST_CODE = 158;
    private static final int WITHDRAW_REQUEST_CODE = 159;
    /**
     * 账户ID
     */
    private long mAccountId;
    /**
     * 交易流水列表适配器
     */
    private SimpleOneTypeBindingAdapter<FlowListBean.AccountFlowBean> mListAdapter;
    /**
     * 可用金额
     */
    private double availableBalance = 0.d;
    /**
     * 当前页码
     */
    private int mCurrPage = FIRST_PAGE;
    /**
     * 流水列表
     */
    private List<FlowListBean.AccountFlowBean> mWalletList = new ArrayList<>();
    /**
     * 请求回调
     */
    private OnQueryListener mOnQueryListener;

    @Override
    public boolean inflateNavigatorBar() {
        return false;
    }

    @Override
    public void initArguments(Bundle bundle) {
    }

    @Override
    public void initNavigatorBar(NavigatorBar navigatorBar) {
    }

    @Override
    public void initView() {
        mViewBinding.refreshRecycleView.setEnableRefresh(true);
        mViewBinding.refreshRecycleView.setEnableLoadMore(true);
        mViewBinding.refreshRecycleView.setEnableAutoLoadMore(true);
        mViewBinding.refreshRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        mViewBinding.refreshRecycleView.setEmptyImageResId(R.drawable.tocwallet_task_executing_empty);
        mViewBinding.refreshRecycleView.setEmptyText(R.string.tocwallet_default_empty);
        mListAdapter = new SimpleOneTypeBindingAdapter<>(mWalletList, R.layout.tocwallet_item_view_balance_list, BR.wallet);
        mViewBinding.refreshRecycleView.setAdapter(mListAdapter);
        // Type 1 labels the button as withdraw and type 2 as redemption. Any other value,
        // including 0 when no arguments were passed, keeps the layout's text.
        switch (getAccountType()) {
            case 1:
                mViewBinding.btnWithdrawDeposits.setText(getString(R.string.tocwallet_withdraw_deposits));
                break;
            case 2:
                mViewBinding.btnWithdrawDeposits.setText(getString(R.string.tocwallet_redemption));
                break;
            default:
                break;
        }
    }

    @Override
    public void bindEvents() {
        mViewBinding.btnWithdrawDeposits.setOnClickListener(v -> {
            // Only type 1 goes through the bank card query, asking for the first page of 20 cards.
            // Every other type opens redemption with the account id from the last successful flow
            // query, which is still 0 if none has succeeded.
            if (getAccountType() == 1) {
                mPresenter.queryAvailableCard(FIRST_PAGE, 20);
            } else {
                Intent intent = new Intent(getContext(), TocWalletRedemptionActivity.class);
                intent.putExtra("accountID", mAccountId);
                startActivityForResult(intent, REDEMPTION_REQUEST_CODE);
            }
        });
        // Tapping the no-data area retries from the first page.
        mViewBinding.llNoTradeDetail.setOnClickListener(v -> requestData(false));
        mViewBinding.refreshRecycleView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }
        });
        mViewBinding.refreshRecycleView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FlowListBean.AccountFlowBean bean = mListAdapter.getItem(position);
                // An item opens the flow detail screen only when the bean allows navigation; other
                // taps do nothing.
                if (bean.canNavigate()) {
                    WalletIntentUtil.jumpWalletFlowDetail(getContext(), bean.getFlowItemId(), bean.getBusinessType());
                }
            }
        });
    }

    /**
     * 绑定银行卡提示框
     */
    private void bindCardDialog() {
        // Cancel only dismisses the dialog; confirming dismisses it and then checks name and ID
        // before the add-card screen opens.
        new RoundBackgroundDialog().setContext(getActivity())
                .setTips(R.string.tocwallet_withdraw_card_warning)
                .setShowCancel(true)
                .setCancelStr(R.string.tocwallet_cancel)
                .setOkStr(R.string.tocwallet_add_card)
                .setNegativeClickListener(BaseDialog::dismiss)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    checkNameAndIdNum();
                })
                .show(getFragmentManager());
    }

    /**
     * 验证姓名/身份证号
     */
    private void checkNameAndIdNum() {
        // On success the returned cert info is not inspected, and the add-card screen opens
        // whatever it holds. On failure the error message is shown as a toast.
        new QueryWalletDriverVehicleHandler().setQueryListener(new QueryWalletDriverVehicleHandler.QueryDriverVehicleListener() {
            @Override
            public void error(Throwable throwable) {
                ToastUtil.showMessage(throwable.getMessage());
            }

            @Override
            public void success(WalletCertInfo certInfo) {
                AddBankCardActivity.navigate(getContext());
            }
        }).queryDriverVehicle();
    }

    /**
     * 获取账户类型
     *
     * @return 账户类型
     */
    private int getAccountType() {
        // Returns 0 when the fragment was created without arguments.
        return getArguments() == null ? 0 : getArguments().getInt("account_type");
    }

    /**
     * 是否需要展示列表
     *
     * @param show 是否展示
     */
    private void setDataShow(boolean show) {
        // Exactly one of the list area and the no-data area is visible at a time.
        mViewBinding.llTradeDetail.setVisibility(show ? View.VISIBLE : View.GONE);
        mViewBinding.llNoTradeDetail.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 请求流水数据
     *
     * @param isLoadMore 是否是加载更多
     */
    private void requestData(boolean isLoadMore) {
        // Example: a refresh requests page 1 with the first flag true. A load-more passes the flag
        // false and requests mCurrPage, which is 2 once the first page has loaded.
        mPresenter.queryFlow(!isLoadMore, getAccountType(), !isLoadMore ? FIRST_PAGE : mCurrPage, WalletConfig.PAGE_ITEM_SIZE);
    }

    @Override
    public void initData() {
        // With availableBalance still 0, this disables the action button and shows the no-balance
        // text until the first response arrives.
        setErrorPrompt();
        requestData(false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_fragment_balance_flow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing. Either known request code reloads from page
        // 1, so the balance and list are fetched again.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REDEMPTION_REQUEST_CODE:
            case WITHDRAW_REQUEST_CODE:
                requestData(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onQueryAvailableCardFail(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void onQueryAvailableCardSuc(AvailableBankCardBean bean) {
        // When cards exist, the withdraw screen receives the current available balance, the
        // account id and the card list; otherwise the user is asked to bind a card first.
        if (bean.exists) {
            Intent intent = new Intent(getContext(), TocWalletWithdrawActivity.class);
            intent.putExtra("key_wallet_balance", availableBalance);
            intent.putExtra("key_wallet_id", mAccountId);
            intent.putParcelableArrayListExtra("key_bank_card_list", bean.bankList);
            startActivityForResult(intent, WITHDRAW_REQUEST_CODE);
        } else {
            bindCardDialog();
        }
    }

    @Override
    public void onQueryFlowFailed(String errorMsg, boolean isRefresh) {
        // Ends whichever animation the failed request started: load-more or refresh.
        if (!isRefresh) {
            mViewBinding.refreshRecycleView.finishLoadMore(false);
        } else {
            mViewBinding.refreshRecycleView.finishRefresh(false);
        }
        ToastUtil.showMessageForShort(errorMsg);
    }

    @Override
    public void onQueryFlowSucceed(boolean isRefresh, FlowListBean response) {
        mAccountId = response.getAccountId();
        // This enable state, taken from the status, is then overridden by setErrorPrompt below,
        // which enables the button only when the available balance is above 0.
        mViewBinding.btnWithdrawDeposits.setEnabled(response.getStatus() == 0);
        availableBalance = NumberUtil.convertToDouble(response.getAvailableBalance());
        setErrorPrompt();
        // A page shorter than PAGE_ITEM_SIZE is taken to be the last one, so load-more is switched
        // off. A full page leaves load-more on even when it is the last page.
        boolean isNoMore = response.getQueryAccountFlowWater().size() < WalletConfig.PAGE_ITEM_SIZE;
        mViewBinding.refreshRecycleView.setNoMoreData(isNoMore);
        // Load-more appends items, while a refresh replaces them and resets the page to 1. The
        // increment below then points mCurrPage at the next page to request, so it becomes 2 after
        // a refresh and 3 after the next load-more.
        if (!isRefresh) {
            mViewBinding.refreshRecycleView.finishLoadMore(true);
            mListAdapter.addItem(response.getQueryAccountFlowWater());
        } else {
            mCurrPage = FIRST_PAGE;
            mViewBinding.refreshRecycleView.finishRefresh(true);
            mListAdapter.setItems(response.getQueryAccountFlowWater());
        }
        mCurrPage++;
        setDataShow(mListAdapter.getItemCount() != 0);
        // setOnQueryListener must be called before the first successful query, because the
        // listener is called here without a null check.
        mOnQueryListener.onSuccess(response);
    }

    /**
     * 设置错误提示（用于提现/赎回）
     */
    private void setErrorPrompt() {
        // A balance of exactly 0 or below disables the action and shows the no-balance text; a
        // balance above 0 enables it and shows the default text.
        if (availableBalance > 0) {
            mViewBinding.btnWithdrawDeposits.setEnabled(true);
            mViewBinding.tvErrorDescription.setText(R.string.tocwallet_default_empty);
        } else {
            mViewBinding.btnWithdrawDeposits.setEnabled(false);
            mViewBinding.tvErrorDescription.setText(R.string.tocwallet_no_balance);
        }
    }

    /**
     * 设置请求回调
     *
     * @param onQueryListener 请求回调
     */
    public void setOnQueryListener(OnQueryListener onQueryListener) {
        mOnQueryListener = onQueryListener;
    }
}
