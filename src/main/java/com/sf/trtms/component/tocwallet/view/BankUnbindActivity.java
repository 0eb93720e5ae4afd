/*
 * Lists the user's bank cards with pull-to-refresh and paged load-more, and lets the user delete a
 * card after entering their payment password. The presenter fetches pages and unbinds cards,
 * calling back into obtainListCb, obtainListFailed, unbindSuccess and unbindFailed. A
 * navigation-bar menu switches delete mode, which the adapter reapplies after every load. The list
 * reloads from the first page on every resume, on a new intent and after a successful unbind.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.BankCardInfo;
import com.sf.trtms.component.tocwallet.contract.BankUnbindContract;
import com.sf.trtms.component.tocwallet.presenter.BankUnbindPresenter;
import com.sf.trtms.component.tocwallet.view.adapter.BankUnbindAdapter;
import com.sf.trtms.lib.base.base.BaseActivity;
import com.sf.trtms.lib.util.EncryptUtil;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.trtms.lib.widget.refreshview.StatusRefreshRecycleView;
import com.sf.walletlibrary.view.PayFragment;

import java.util.List;

public class BankUnbindActivity extends BaseActivity<BankUnbindPresenter> implements BankUnbindContract.View {
    private Button btnAddBank;
    public StatusRefreshRecycleView mBankRecycleView;
    public BankUnbindAdapter mListAdapter;
    private PayFragment mPayFragment;
    private boolean isShowDelete;
    /**
     * Page numbers start at 1; mCurrPage is the next page a load-more will request.
     */
    public final int mStartPage = 1;
    public int mCurrPage = 1;
    /**
     * The card tapped for deletion, kept until the password callback arrives; it must be set
     * before tryUnbind runs.
     */
    private BankCardInfo toBeDeletedBankCard;

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_bank_unbind;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initView() {
        initNavigationBar();
        btnAddBank = findViewById(R.id.btn_add_bank);
        mBankRecycleView = findViewById(R.id.bank_recycle_view);
        mBankRecycleView.setEnableRefresh(true);
        mBankRecycleView.setEnableLoadMore(true);
        mBankRecycleView.setEnableAutoLoadMore(true);
        mBankRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mBankRecycleView.setEmptyImageResDrawable(null);
        mBankRecycleView.setEmptyText("");
        initAdapter();
        mBankRecycleView.setAdapter(mListAdapter);
    }

    private void initNavigationBar() {
        mNavigatorBar.setTitle(R.string.tocwallet_bank_card);
        mNavigatorBar.setShowMenu(true);
        mNavigatorBar.setMenuText(R.string.tocwallet_delete);
        mNavigatorBar.setMenuClickListener(() -> {
            // Delete mode cannot be entered while the list is empty, but it can always be left.
            if (!isShowDelete && mListAdapter.getItemCount() == 0) {
                return;
            }
            isShowDelete = !isShowDelete;
            mListAdapter.setShowDelete(isShowDelete);
            mNavigatorBar.setMenuText(isShowDelete ? R.string.tocwallet_delete_finish : R.string.tocwallet_delete);
        });
    }

    public void initAdapter() {
        mListAdapter = new BankUnbindAdapter(this);
    }

    @Override
    public void bindEvents() {
        // Load-more requests mCurrPage; refresh requests page 1.
        mBankRecycleView.setOnLoadMoreListener(refreshLayout -> requestData(true));
        mBankRecycleView.setOnRefreshListener(refreshLayout -> requestData(false));
        btnAddBank.setOnClickListener(view -> AddBankCardActivity.navigate(this));
        mListAdapter.setOnDeleteClickListener(position -> {
                    toBeDeletedBankCard = mListAdapter.getItem(position);
                    if (toBeDeletedBankCard == null) {
                        return;
                    }
                    // The password fragment is created once and reused; its callback always
                    // unbinds the card stored most recently in toBeDeletedBankCard.
                    if (mPayFragment == null) {
                        mPayFragment = PayFragment.inject(getSupportFragmentManager(), "", password -> tryUnbind(password));
                    }
                    mPayFragment.checkPassword(getString(R.string.tocwallet_delete_bank_card),
                            getString(R.string.tocwallet_pls_input_for_check_tips));
                }
        );
    }

    private void tryUnbind(String password) {
        // The entered password is encrypted with EncryptUtil and sent as hex together with the
        // stored card's id.
        String encrypt = EncryptUtil.mysqlEncryptToHex(password, "YOUR_ENCRYPT_KEY");
        mPresenter.unbind(toBeDeletedBankCard.id, encrypt);
    }

    public void requestData(boolean isLoadMore) {
        fetchData(isLoadMore, isLoadMore ? mCurrPage : mStartPage);
    }

    public void fetchData(boolean isLoadMore, int page) {
        mPresenter.obtainList(isLoadMore, page);
    }

    @Override
    public void obtainListCb(boolean isLoadMore, List<BankCardInfo> listData) {
        // listData must not be null, because isNoMoreData reads its size.
        boolean isNoMore = isNoMoreData(listData);
        mBankRecycleView.setNoMoreData(isNoMore);

        if (isLoadMore) {
            mBankRecycleView.finishLoadMore(true);
            mListAdapter.addData(listData);
        } else {
            // A refresh resets the page counter before the shared increment below; for example,
            // refresh loads page 1 and leaves mCurrPage at 2, and a load-more of page 2 leaves it
            // at 3.
            mCurrPage = mStartPage;
            mBankRecycleView.finishRefresh(true);
            mListAdapter.setData(listData);
        }
        mCurrPage++;
        // Reapplied after each load so rows that were just added follow the current delete mode.
        mListAdapter.setShowDelete(isShowDelete);
    }

    public boolean isNoMoreData(List<BankCardInfo> list){
        // A page shorter than BANK_LIST_MAX_NUM is taken as the last one, which turns off further
        // load-more.
        return list.size()< BankUnbindPresenter.BANK_LIST_MAX_NUM;
    }

    @Override
    public void obtainListFailed(boolean isLoadMore, String msg) {
        // On failure mCurrPage is not changed, so the next load-more asks for the same page again.
        if (isLoadMore) {
            mBankRecycleView.finishLoadMore(false);
        } else {
            mBankRecycleView.finishRefresh(false);
        }
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because every resume reloads page 1, returning from the add-card flow shows the updated
        // list.
        requestData(false);
    }

    @Override
    public void unbindFailed(String msg) {
        // An empty server message falls back to the generic unbind-failure text.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showMessage(R.string.tocwallet_unbind_fail);
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void unbindSuccess(boolean succ) {
        if (succ) {
            ToastUtil.showMessage(R.string.tocwallet_unbind_success);
            // After a successful unbind the list is reloaded from page 1 so the removed card
            // disappears.
            requestData(false);
        } else {
            ToastUtil.showMessage(R.string.tocwallet_unbind_fail);
        }
    }
}
