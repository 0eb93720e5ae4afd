/*
 * Shows one account's guarantee deposit records as a paged list, lets the user select entries, and
 * redeems the selected entries after a payment password is entered. handleIntent reads the account
 * id, initView builds the adapter and the refresh list, and initData asks the presenter for page
 * one. The presenter answers through getGuaranteeListSuccess or getGuaranteeListFailed, which
 * update paging, the rows and the select-all state. Selection changes from the adapter
 * (onChildClick) or from the select-all checkbox recompute the total and the button state. The
 * redeem button opens a PayFragment, whose password callback sends the joined ids to
 * presenter.drawback, and the outcome returns through drawbackSuccess or drawbackFailed.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeFlowBean;
import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeListBean;
import com.sf.trtms.component.tocwallet.contract.WalletGuaranteeListContract;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityRedemptionBinding;
import com.sf.trtms.component.tocwallet.presenter.WalletGuaranteeFlowListPresenter;
import com.sf.trtms.component.tocwallet.view.adapter.GuaranteeListAdapter;
import com.sf.trtms.component.tocwallet.widget.dialog.WalletDialog;
import com.sf.trtms.lib.base.base.DataBindingActivity;
import com.sf.trtms.lib.util.ClickUtil;
import com.sf.trtms.lib.util.EncryptUtil;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.trtms.lib.widget.dialog.BaseDialog;
import com.sf.walletlibrary.config.WalletConfig;
import com.sf.walletlibrary.view.PayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 保证金赎回页面
 */
public class TocWalletRedemptionActivity extends DataBindingActivity<WalletGuaranteeFlowListPresenter, TocwalletActivityRedemptionBinding> implements WalletGuaranteeListContract.View, GuaranteeListAdapter.OnInnerClickListener, View.OnClickListener {
    /**
     * Caller supplies the account id under this key; if it is missing, accountId becomes 0.
     */
    public static final String INTENT_EXTRA_ACCOUNT_ID = "accountID";
    private static final int FIRST_PAGE = 1;
    /**
     * 账户id
     */
    private long accountId;
    /**
     * Next page to request on load-more: a successful refresh sets it to 1 and then increments it,
     * so the first load-more asks for page 2.
     */
    private int mCurrPage = FIRST_PAGE;
    private GuaranteeListAdapter mGuaranteeListAdapter;
    private List<WalletGuaranteeListBean> mGuaranteeList = new ArrayList<>();
    /**
     * Created on the first redeem click and reused for later clicks.
     */
    private PayFragment mPayFragment;

    /**
     * 选中金额
     *
     * @return 选中条目的金额合计
     */
    private double getSelectTotalMoney() {
        // Sums the paymentBalance strings of the selected rows; an empty selection gives 0.0, and
        // entries "100.50" and "20" give 120.5.
        double money = 0.00;
        for (int i = 0; i < mGuaranteeListAdapter.getSelectedList().size(); i++) {
            money += Double.parseDouble(mGuaranteeListAdapter.getSelectedList().get(i).paymentBalance);
        }
        return money;
    }

    /**
     * 设置提示文字末尾高亮
     *
     * @return 带样式的提示文字
     */
    private SpannableString formatTipsDisplay() {
        String allTestAmount = getString(R.string.tocwallet_deposit_tips);
        SpannableString spannableString = new SpannableString(allTestAmount);
        // The last five characters are blue and the rest use the main text colour, so the tip
        // string needs at least five characters; for a 20-character tip, 0–15 is normal and 15–20
        // is highlighted.
        spannableString.setSpan(getNormalSpan(), 0, allTestAmount.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getHighlightSpan(), allTestAmount.length() - 5, allTestAmount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 高亮样式
     *
     * @return 样式
     */
    private ForegroundColorSpan getHighlightSpan() {
        // A fresh span is built on each call because setting the same span object again on a
        // Spannable moves it instead of adding a second one.
        return new ForegroundColorSpan(ContextCompat.getColor(this, R.color.wallet_color_blue));
    }

    /**
     * 正常样式
     *
     * @return 样式
     */
    private ForegroundColorSpan getNormalSpan() {
        return new ForegroundColorSpan(ContextCompat.getColor(this, R.color.wallet_color_main_text));
    }


    private void refreshButtonAndCount() {
        // Redeem is enabled only while at least one row is selected, which the password callback
        // relies on when it reads the first selected id.
        mViewBinding.btnDrawbackDeposits.setEnabled(!mGuaranteeListAdapter.getSelectedList().isEmpty());
        refreshCount();
    }

    private void refreshCount() {
        // 刷新选中金额
        mViewBinding.tvSelectedCount.setText(String.format(getString(R.string.tocwallet_all_count), getSelectTotalMoney()));
    }

    /**
     * 加载数据
     *
     * @param isLoadMore 是否加载更多
     * @param isShowDialog 是否显示加载 Dialog
     */
    private void requestData(boolean isLoadMore, boolean isShowDialog) {
        // Load-more asks for the tracked next page; a refresh always asks for page one.
        mPresenter.getGuaranteeList(isLoadMore, isShowDialog, accountId, isLoadMore ? mCurrPage : FIRST_PAGE);
    }

    /**
     * 设置数据显隐
     *
     * @param isDataShow 是否有数据显示
     */
    private void setDataShow(boolean isDataShow) {

        // Either the list or the empty view is shown, never both.
        mViewBinding.llTradeDetail.setVisibility(isDataShow ? View.VISIBLE : View.GONE);
        mViewBinding.llNoGuaranteeDetail.setVisibility(isDataShow ? View.GONE : View.VISIBLE);
        mViewBinding.llSelectAll.setVisibility(isDataShow ? View.VISIBLE : View.GONE);
    }


    /**
     * 赎回成功对话框
     */
    private void showSuccessDialog() {
        WalletDialog walletDialog = new WalletDialog();
        walletDialog.setContext(this)
                .setHeaderStr(R.string.tocwallet_redemption_deposit)
                .setMessage(getString(R.string.tocwallet_redemption_success_tip))
                .setShowCancel(false)
                .setOkStr(getString(R.string.tocwallet_already_known))
                .setPositiveClickListener(BaseDialog::dismiss).show(getSupportFragmentManager());
    }

    @Override
    public void bindEvents() {
        mViewBinding.btnDrawbackDeposits.setOnClickListener(this);
        mViewBinding.llNoGuaranteeDetail.setOnClickListener(this);
        // The lambda set below replaces this listener, so checkbox clicks are handled there and
        // not in onClick.
        mViewBinding.cbSelectAll.setOnClickListener(this);
        mViewBinding.refreshRecycleView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more runs without a loading dialog; a pull-to-refresh shows one.
                requestData(true, false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(false, true);
            }
        });

        mViewBinding.cbSelectAll.setOnClickListener(view -> {

            // A CheckBox toggles its own state before the click listener runs, so isChecked is
            // already the new state.
            if (mViewBinding.cbSelectAll.isChecked()) {
                mGuaranteeListAdapter.setAllSelect(true);
            } else {
                mGuaranteeListAdapter.setAllSelect(false);
            }

            refreshButtonAndCount();
        });
    }

    @Override
    public void drawbackFailed(String msg, String code) {
        // The error message and code are passed to the payment fragment, which shows the failure.
        mPayFragment.onPayFail(getSupportFragmentManager(), msg, code);
    }

    @Override
    public void drawbackSuccess(boolean isSuccess) {
        if (isSuccess) {
            // Disables the button at once, reloads page one without a dialog (which clears the
            // selection), and sets RESULT_OK so the caller learns a redemption happened.
            mViewBinding.btnDrawbackDeposits.setEnabled(false);
            requestData(false, false);
            showSuccessDialog();
            setResult(RESULT_OK);

        } else {
            ToastUtil.showMessage(R.string.tocwallet_drawback_fail);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_redemption;
    }

    @Override
    public void getGuaranteeListFailed(boolean isLoadMore, String msg) {
        // Only the spinning indicator is closed, marked as failed; the current rows stay.
        if (isLoadMore) {
            mViewBinding.refreshRecycleView.finishLoadMore(false);
        } else {
            mViewBinding.refreshRecycleView.finishRefresh(false);
        }
    }

    @Override
    public void getGuaranteeListSuccess(boolean isLoadMore, WalletGuaranteeFlowBean walletGuaranteeFlowBean) {

        // A page shorter than WalletConfig.PAGE_ITEM_SIZE, including an empty one, counts as the
        // last page and turns off further load-more.
        boolean hasNoMoreData = walletGuaranteeFlowBean.getAccountFlowWaters().size() < WalletConfig.PAGE_ITEM_SIZE;
        mViewBinding.refreshRecycleView.setNoMoreData(hasNoMoreData);

        if (isLoadMore) {
            mViewBinding.refreshRecycleView.finishLoadMore(true);
            mGuaranteeListAdapter.addItem(walletGuaranteeFlowBean.getAccountFlowWaters());
        } else {
            // Reset here and incremented below, so after a refresh the next request is for page 2.
            mCurrPage = FIRST_PAGE;
            mViewBinding.refreshRecycleView.finishRefresh(true);
            mGuaranteeListAdapter.setItems(walletGuaranteeFlowBean.getAccountFlowWaters());
        }

        // After page n loads, mCurrPage becomes n + 1.
        mCurrPage++;

        if (mGuaranteeListAdapter.getItemCount() == 0) {
            setDataShow(false);
            mViewBinding.llSelectAll.setVisibility(View.GONE);
        } else {
            setDataShow(true);
            // The select-all row appears only when the adapter reports that its rows can be
            // selected together.
            mViewBinding.llSelectAll.setVisibility(mGuaranteeListAdapter.checkIsAbleSelectAll() ? View.VISIBLE : View.GONE);
            if (isLoadMore) {
                // Load-more keeps the existing selection, so the button, total and checkbox are
                // synced again; newly added unselected rows leave select-all unchecked.
                onChildClick();
            } else {
                // A refresh replaces every row, so the selection and the checkbox are cleared.
                mViewBinding.cbSelectAll.setChecked(false);
                mGuaranteeListAdapter.setAllSelect(false);
                refreshButtonAndCount();
            }
        }
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void handleIntent(Intent intent, Bundle savedInstanceState) {
        // A value of 0 stands for "no account" and blocks the retry in onClick.
        accountId = intent.getLongExtra(INTENT_EXTRA_ACCOUNT_ID, 0);
    }

    @Override
    public void initData() {
        requestData(false, false);
    }

    @Override
    public void initView() {
        mViewBinding.navigatorBar.setTitle(R.string.tocwallet_redemption);
        mViewBinding.refreshRecycleView.setEnableRefresh(true);
        mViewBinding.refreshRecycleView.setEnableLoadMore(true);
        mViewBinding.refreshRecycleView.setEnableAutoLoadMore(true);
        mViewBinding.refreshRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.refreshRecycleView.setEmptyImageResId(R.drawable.tocwallet_task_executing_empty);
        mViewBinding.refreshRecycleView.setEmptyText(R.string.tocwallet_default_empty);
        // The adapter reports row selection changes back through onChildClick.
        mGuaranteeListAdapter = new GuaranteeListAdapter(mGuaranteeList, this).setContext(this);
        mViewBinding.refreshRecycleView.setAdapter(mGuaranteeListAdapter);
        mViewBinding.tvTips.setText(formatTipsDisplay());
    }

    @Override
    public void onChildClick() {

        refreshButtonAndCount();

        // 列表内容改变，更新全选 CheckBox 勾选状态
        mViewBinding.cbSelectAll.setChecked(mGuaranteeListAdapter.getSelectedList().size() == mGuaranteeListAdapter.getAbleSelectCount() && mGuaranteeListAdapter.getAbleSelectCount() != 0);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_drawback_deposits) {
            // Rapid repeat taps are ignored.
            if (ClickUtil.isMultipleClick()) {
                return;
            }

            if (mPayFragment == null) {
                // The callback reads the adapter's selection when the password is entered, not
                // when the fragment is created, so later selection changes are honoured.
                mPayFragment = PayFragment.inject(getSupportFragmentManager(), getString(R.string.tocwallet_redemption_deposit), inputPayPassword -> {

                    // The entered password is encrypted before it is passed to the presenter.
                    String encryptPwd = EncryptUtil.mysqlEncryptToHex(inputPayPassword, "WALLET_PASSWORD_KEY");


                    List<WalletGuaranteeListBean> selectedList = mGuaranteeListAdapter.getSelectedList();
                    // Selected ids are joined with commas, so ids a, b and c become "a,b,c".
                    StringBuilder sb = new StringBuilder(selectedList.get(0).id);
                    if (selectedList.size() > 1) {
                        for (int i = 1; i < selectedList.size(); i++) {
                            sb.append(",").append(selectedList.get(i).id);
                        }
                    }
                    mPresenter.drawback(sb.toString(), encryptPwd);
                });
            }
            // The amount is the selection total as text, so 120.5 becomes "120.5".
            mPayFragment.checkPayPassword(String.valueOf(getSelectTotalMoney()), "");
        } else if (view.getId() == R.id.ll_no_guarantee_detail) {
            // Tapping the empty view retries page one with a dialog, but only when an account id
            // was given.
            if (accountId != 0) {
                requestData(false, true);
            }
        }
    }
}
