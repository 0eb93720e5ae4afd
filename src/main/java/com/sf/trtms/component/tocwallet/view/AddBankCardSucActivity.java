/*
 * Result screen of the add-card flow: it shows a titled page whose single button closes it and
 * opens the bank card list. It has no data to load and uses a view model that does nothing.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Intent;

import com.sf.tbp.lib.slbase.network.mvvm.NullViewModel;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityAddBankCardSucBinding;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;

public class AddBankCardSucActivity extends BaseBindingActivity<NullViewModel, TocwalletActivityAddBankCardSucBinding> {

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_add_bank_card_suc;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initView() {
        mBinding.navigatorBar.setTitle(R.string.tocwallet_add_result);
    }

    @Override
    public void requestData() {

    }

    @Override
    public NullViewModel newViewModel() {
        return (NullViewModel) newViewModel(this, NullViewModel.class);
    }

    @Override
    public void bindEvents() {
        mBinding.btnAddSuc.setOnClickListener(view -> {
            // finish comes before startActivity, so this result page drops off the back stack and
            // back from the card list does not land here again.
            finish();
            startActivity(new Intent(AddBankCardSucActivity.this, BankUnbindActivity.class));
        });
    }
}
