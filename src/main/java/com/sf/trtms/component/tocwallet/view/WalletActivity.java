/*
 * Shows the wallet summary screen. Three independent loads (profile balances, pending amount and
 * monthly income) fill the balance fields. Their success handlers share a counter that hides the
 * top tip view once all three have succeeded, while any failure shows the tip and ends the refresh
 * as failed. The profile result also decides whether the oil card row appears: a nonzero oil
 * balance shows it directly, and otherwise certification info decides, loaded once and cached in
 * mCertInfo. Pull-to-refresh resets the counter and triggers the three loads again, and tapping a
 * balance opens its detail screen.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.MonthlyIncomeBean;
import com.sf.trtms.component.tocwallet.bean.PendingAccountAmountBean;
import com.sf.trtms.component.tocwallet.bean.WalletCertInfo;
import com.sf.trtms.component.tocwallet.bean.WalletProfileBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityWalletBinding;
import com.sf.trtms.component.tocwallet.presenter.WalletViewModel;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.util.DoubleUtil;
import com.sf.trtms.lib.util.IntentUtil;
import com.sf.trtms.lib.util.NumberUtil;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.walletlibrary.util.WalletIntentUtil;

public class WalletActivity extends BaseBindingActivity<WalletViewModel, TocwalletActivityWalletBinding> {

    /**
     * Number of loads that must each report success before the tip view is hidden; it matches the
     * three loads started in requestData and refresh.
     */
    private static final int TOTAL_FETCH_COUNT = 3;

    /**
     * Counts successful loads since the last reset; refresh sets it back to 0.
     */
    private int fetchSuccessCount = 0;

    /**
     * Cached certification info, null until the first cert load succeeds, so later profile results
     * reuse it instead of loading it again.
     */
    private WalletCertInfo mCertInfo;
    private String oilCardAmount;

    /**
     * For example, after a refresh the profile, pending-amount and monthly-income handlers each
     * call this once, and the third call moves the count from 2 to 3 and hides the tip. The check
     * is for equality, so only the call that reaches exactly 3 hides it.
     */
    private void fetchSuccess() {
        fetchSuccessCount++;
        if (fetchSuccessCount == TOTAL_FETCH_COUNT) {
            mBinding.topTipView.setVisibility(View.GONE);
        }
    }

    private void jumpFreightDetail() {
        startActivity(new Intent(this, TransportFeeActivity.class));
    }

    private void jumpGuaranteeDetail() {
        startActivity(new Intent(this, DepositListActivity.class));
    }

    private void jumpMyIncomeDetail() {
        startActivity(new Intent(this, IncomeActivity.class));
    }

    private void jumpOilCardDetail() {
        IntentUtil.startImplicitIntent(this, WalletIntentUtil.getFuelCardWebIntent());
    }

    private void jumpPendingAccountList() {
        startActivity(new Intent(this, PendingAccountListActivity.class));
    }

    /**
     * Returns without effect when no cert info has been loaded. Oil card views are shown when the
     * driver is a fuel card driver or the account has double auth; otherwise they are left as they
     * are.
     */
    private void loadCertInfoSuccess() {
        if (mCertInfo == null) {
            return;
        }

        if ((mCertInfo.getDriver() != null && mCertInfo.getDriver().isFuelCardDriver()) || mCertInfo.isDoubleAuth()) {
            showOilCardViews();
        }
    }

    private void loadProfileInfoSuccess(WalletProfileBean profile) {
        fetchSuccess();
        mBinding.refreshLayout.finishRefresh(true);
        // Each balance field is filled and enabled only when the server value is non-empty; an
        // empty value leaves the field's earlier text and state in place.
        if (!TextUtils.isEmpty(profile.getTotalAccountBalance())) {
            mBinding.totalAmountTv.setText(profile.getTotalAccountBalance());
        }

        if (!TextUtils.isEmpty(profile.getBaseAccountBalance())) {
            mBinding.freightTv.setEnabled(true);
            mBinding.freightTitle.setEnabled(true);
            mBinding.freightTv.setText(profile.getBaseAccountBalance());
        }

        if (!TextUtils.isEmpty(profile.getBondAccountBalance())) {
            mBinding.guaranteeTv.setEnabled(true);
            mBinding.guaranteeTitle.setEnabled(true);
            mBinding.guaranteeTv.setText(profile.getBondAccountBalance());
        }

        // The oil balance is kept in a field so showOilCardViews can display it. A balance
        // DoubleUtil does not match to zero shows the row at once, while a zero balance falls back
        // to cert info, either cached or loaded here and then cached.
        oilCardAmount = profile.getOilAccountBalance();
        double amount = NumberUtil.convertToDouble(oilCardAmount);
        if (!DoubleUtil.compareDouble(amount, 0)) {
            showOilCardViews();
        } else {
            if (mCertInfo != null) {
                loadCertInfoSuccess();
            } else {
                // A failed cert load shows the same failure tip as the three main loads.
                mViewModel.loadCertInfo().observe(this, result -> {
                    mCertInfo = result;
                    loadCertInfoSuccess();
                }, (e) -> showFetchDataFailView());
            }
        }
    }

    /**
     * Reissues the three loads without registering new observers. The counter is reset first, so
     * the tip can be hidden again only after three more successes.
     */
    private void refresh() {
        fetchSuccessCount = 0;
        mViewModel.loadProfileInfo();
        mViewModel.loadPendingAmount();
        mViewModel.loadMonthIncome();
    }

    private void showFetchDataFailView() {
        mBinding.refreshLayout.finishRefresh(false);
        mBinding.topTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the oil card row only when the base context reports isSL, with "--" when no oil
     * balance text is available. In any other context the row is hidden, even when the caller
     * asked for it to be shown.
     */
    private void showOilCardViews() {
        if (SlBaseContext.getBaseContext().isSL()) {
            mBinding.oilCardTv.setVisibility(View.VISIBLE);
            mBinding.oilCardTitle.setVisibility(View.VISIBLE);
            mBinding.oilCardTv.setText(TextUtils.isEmpty(oilCardAmount) ? "--" : oilCardAmount);
        } else {
            mBinding.oilCardTv.setVisibility(View.GONE);
            mBinding.oilCardTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Like the other success handlers, it ends the refresh and counts toward the three successes
     * even when the amount is empty. The month label is set only when an amount is present.
     */
    private void updateCurrentMonthIncomeView(MonthlyIncomeBean income) {
        mBinding.refreshLayout.finishRefresh(true);
        fetchSuccess();
        if (!TextUtils.isEmpty(income.getAmount())) {
            mBinding.monthlyIncomeTv.setEnabled(true);
            mBinding.monthlyIncomeTv.setText(income.getAmount());
            mBinding.currentMonthTv.setText(getString(R.string.tocwallet_monthly_income, income.getMonth()));
        }
    }

    private void updatePendingAmountView(PendingAccountAmountBean amount) {
        mBinding.refreshLayout.finishRefresh(true);
        fetchSuccess();
        if (!TextUtils.isEmpty(amount.getStayIncomeBalance())) {
            mBinding.pendingAccountTv.setEnabled(true);
            mBinding.pendingAccountTv.setText(amount.getStayIncomeBalance());
        }
    }

    @Override
    public void bindEvents() {
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> refresh());

        mBinding.freightTv.setOnClickListener(v -> jumpFreightDetail());
        mBinding.freightTitle.setOnClickListener(v -> jumpFreightDetail());

        mBinding.guaranteeTv.setOnClickListener(v -> jumpGuaranteeDetail());
        mBinding.guaranteeTitle.setOnClickListener(v -> jumpGuaranteeDetail());

        mBinding.oilCardTv.setOnClickListener(v -> jumpOilCardDetail());
        mBinding.oilCardTitle.setOnClickListener(v -> jumpOilCardDetail());

        mBinding.pendingAccountTv.setOnClickListener(v -> jumpPendingAccountList());

        mBinding.monthlyIncomeTv.setOnClickListener(v -> jumpMyIncomeDetail());
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_wallet;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initNavigatorBar(NavigatorBar navigatorBar) {
        navigatorBar.setTitle(R.string.tocwallet_my_wallet);
    }

    @Override
    public void initView() {
        mBinding.refreshLayout.setEnableLoadMore(false);
        mBinding.refreshLayout.setEnableAutoLoadMore(false);
        mBinding.refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void requestData() {
        // Each load's failure callback shows the tip view and ends the refresh as failed; each
        // success goes to its matching update handler.
        mViewModel.loadProfileInfo().observe(this, this::loadProfileInfoSuccess, (e) -> showFetchDataFailView());

        mViewModel.loadPendingAmount().observe(this, this::updatePendingAmountView, (e) -> showFetchDataFailView());

        mViewModel.loadMonthIncome().observe(this, this::updateCurrentMonthIncomeView, (e) -> showFetchDataFailView());
    }

    @Override
    public WalletViewModel newViewModel() {
        return ViewModelProviders.of(this).get(WalletViewModel.class);
    }
}
