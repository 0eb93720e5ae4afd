/*
 * Shows one withdrawal order: initData reads the order number from the "paymentOrderNumber" extra
 * and asks the presenter for its detail. On success the header fields are filled in, and the
 * progress steps are shown in a RecyclerView with an extra "apply" step placed first. On failure
 * the message is toasted and logged.
 */
package com.sf.trtms.component.tocwallet.view;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.TocWalletWithdrawProgressBean;
import com.sf.trtms.component.tocwallet.bean.WalletWithDrawDetail;
import com.sf.trtms.component.tocwallet.contract.TocWalletWithdrawDetailContract;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityWithdrawDetailBinding;
import com.sf.trtms.component.tocwallet.presenter.TocWalletWithdrawDetailPresenter;
import com.sf.trtms.component.tocwallet.view.adapter.WalletWithDrawListAdapter;
import com.sf.trtms.lib.base.base.DataBindingActivity;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.init.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现详情
 */
public class TocWalletWithdrawDetailActivity extends DataBindingActivity<TocWalletWithdrawDetailPresenter, TocwalletActivityWithdrawDetailBinding> implements TocWalletWithdrawDetailContract.View {
    private static final String TAG = "TocWalletWithdrawDetail";
    private String paymentOrderNumber;  //订单号

    @Override
    public void bindEvents() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_withdraw_detail;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initData() {
        // Read from the intent extra and passed straight to the presenter; a missing extra gives
        // null.
        paymentOrderNumber = getIntent().getStringExtra("paymentOrderNumber");
        mPresenter.withdrawDetail(paymentOrderNumber);
    }

    @Override
    public void initView() {
        initNavigationBar();
    }

    private void initNavigationBar() {
        mNavigatorBar.setTitle(R.string.tocwallet_withdraw_detail);
    }


    @Override
    public void withdrawDetailFailed(String errorMsg) {
        ToastUtil.showMessage(errorMsg);
        Logger.d(TAG, errorMsg);
    }

    @Override
    public void withdrawDetailSuccess(WalletWithDrawDetail withDrawDetail) {
        // Nothing is rendered unless both the detail and its head are present.
        if (null != withDrawDetail && null != withDrawDetail.withdrawalHead) {
            WalletWithDrawDetail.WithDrawHead withdrawalHead = withDrawDetail.withdrawalHead;
            mViewBinding.tvWithdrawMoney.setText(withdrawalHead.paymentBalance);
            mViewBinding.tvAccount.setText(withdrawalHead.bankAccountName);
            mViewBinding.tvBankNum.setText(withdrawalHead.bankAccount);
            mViewBinding.tvBankName.setText(withdrawalHead.openBank);
            mViewBinding.tvOrderNum.setText(withdrawalHead.paymentOrderNumber);
            List<TocWalletWithdrawProgressBean> withdrawalProgress = withDrawDetail.withdrawalProgress;
            // A null progress list is replaced by an empty one so the apply step is still shown.
            if (null == withdrawalProgress) {
                withdrawalProgress = new ArrayList<>();
            }
            // Synthetic first step: status -1 and the order's creation time as its time, placed
            // ahead of the server's steps.
            TocWalletWithdrawProgressBean applyProgress = new TocWalletWithdrawProgressBean();
            applyProgress.status = -1;
            applyProgress.orderEndTime = withdrawalHead.createTime;
            // Inserting at index 0 puts it at the top and mutates the list held by the detail
            // object.
            withdrawalProgress.add(0,applyProgress);
            // The layout manager and a new adapter are set on every successful load.
            mViewBinding.rvWithdrawProgress.setLayoutManager(new LinearLayoutManager(this));
            WalletWithDrawListAdapter adapter = new WalletWithDrawListAdapter(withdrawalProgress).setContext(TocWalletWithdrawDetailActivity.this);
            mViewBinding.rvWithdrawProgress.setAdapter(adapter);
        }
    }
}
