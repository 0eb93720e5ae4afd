/*
 * Lets the user choose a bank from a list the presenter loads, filtered as the user types a name,
 * and returns the choice to the caller. When the presenter reports success, the full list is
 * stored. refreshScreenBankList then copies the matching banks into a separate filtered list, and
 * the adapter shows that list. Tapping a row puts that bank in the result intent under
 * INTENT_KEY_SELECT_BANK with RESULT_OK and closes the screen. Pull-to-refresh starts disabled and
 * is only turned on after a failed or empty load, so the user can retry.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.WalletBankInfoBean;
import com.sf.trtms.component.tocwallet.contract.TocSelectBankContract;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivitySelectBankBinding;
import com.sf.trtms.component.tocwallet.presenter.TocSelectBankPresenter;
import com.sf.trtms.lib.base.adapter.TextWatcherAdapter;
import com.sf.trtms.lib.base.base.DataBindingActivity;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.SimpleOneTypeBindingAdapter;
import com.sf.trtms.lib.widget.recyclerview.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TocSelectBankActivity extends DataBindingActivity<TocSelectBankPresenter, TocwalletActivitySelectBankBinding> implements TocSelectBankContract.View, View.OnClickListener {

    private List<WalletBankInfoBean> mBankList = new ArrayList<>();
    private List<WalletBankInfoBean> mScreenBankList = new ArrayList<>();
    private SimpleOneTypeBindingAdapter<WalletBankInfoBean> mListAdapter;
    /**
     * Callers read the chosen bank back from the result intent under this key.
     */
    public static final String INTENT_KEY_SELECT_BANK = "select_bank";

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_select_bank;
    }

    @Override
    public void initData() {
        mPresenter.getBankList();
    }

    @Override
    public void initView() {
        initNavigationBar();
        // Refresh starts off and is enabled only by the presenter callbacks when a retry makes
        // sense.
        mViewBinding.refreshRecycleView.setEnableRefresh(false);
        mViewBinding.refreshRecycleView.setEnableLoadMore(false);
        mViewBinding.refreshRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.refreshRecycleView.setEmptyImageResId(R.drawable.tocwallet_task_executing_empty);
        mViewBinding.refreshRecycleView.setEmptyText(R.string.tocwallet_no_data);
        mListAdapter = new SimpleOneTypeBindingAdapter<>(mBankList, R.layout.tocwallet_bank_search_item, BR.bank);
        mViewBinding.refreshRecycleView.setAdapter(mListAdapter);
    }

    @Override
    public void bindEvents() {
        mViewBinding.refreshRecycleView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The adapter shows the filtered list, so the position refers to the filtered
                // bank, not an index into mBankList; the cast throws ClassCastException if the
                // bean is not Serializable.
                intent.putExtra(INTENT_KEY_SELECT_BANK, (Serializable) mListAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mViewBinding.etBankName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon follows the trimmed text, so input made only of spaces keeps it
                // hidden.
                mViewBinding.ivClearSearch.setVisibility(TextUtils.isEmpty(getBankName()) ? View.GONE : View.VISIBLE);
                refreshScreenBankList();
            }
        });

        mViewBinding.ivClearSearch.setOnClickListener(this);

        mViewBinding.refreshRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getBankList();
            }
        });
    }

    private void initNavigationBar() {
        mNavigatorBar.setTitle(R.string.tocwallet_select_bank);
        mNavigatorBar.setShowBack(true);
    }

    // Filters the loaded banks by the name typed in the search box
    private void refreshScreenBankList() {
        mScreenBankList.clear();
        for (int i = 0; i < mBankList.size(); i++) {
            // String.contains is case-sensitive, and an empty query matches every bank, so
            // clearing the box shows the full list again.
            if (mBankList.get(i).bankName.contains(getBankName())) {
                mScreenBankList.add(mBankList.get(i));
            }
        }
        // One filtered list is reused: it is cleared and refilled on each call instead of being
        // replaced.
        mListAdapter.setItems(mScreenBankList);
    }

    private String getBankName() {
        return mViewBinding.etBankName.getText().toString().trim();
    }

    @Override
    public void getBankListFailed(String msg) {
        ToastUtil.showMessage(msg);
        mViewBinding.refreshRecycleView.finishRefresh(false);
        // Enabling refresh here lets the user pull down to retry after a failure.
        mViewBinding.refreshRecycleView.setEnableRefresh(true);
    }

    @Override
    public void getBankListSuccess(List<WalletBankInfoBean> bankList) {
        mViewBinding.refreshRecycleView.finishRefresh(true);
        // Refresh stays available only when the result is empty; a non-empty list turns it off
        // again.
        mViewBinding.refreshRecycleView.setEnableRefresh(bankList.isEmpty());
        this.mBankList = bankList;
        // Reapplies any text already typed, so the new data appears already filtered.
        refreshScreenBankList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear_search) {
            // Setting empty text triggers afterTextChanged, which hides the icon and restores the
            // full list.
            mViewBinding.etBankName.setText("");
        }
    }
}
