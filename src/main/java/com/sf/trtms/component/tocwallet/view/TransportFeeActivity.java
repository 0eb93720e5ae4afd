/*
 * Freight management screen built on BaseTabActivity, whose tab fragment is a WalletTabFragment
 * opened at the TAB_POSITION extra, or at the available-balance tab when that extra is missing.
 */
package com.sf.trtms.component.tocwallet.view;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.base.BaseTabActivity;
import com.sf.trtms.component.tocwallet.base.WalletBaseTabFragment;
import com.sf.trtms.lib.base.mvp.EmptyContact;

/**
 * 运费管理界面
 */
public class TransportFeeActivity extends BaseTabActivity<EmptyContact.EmptyPresenter> {
    @Override
    public WalletBaseTabFragment createTabFragment() {
        return WalletTabFragment.newInstance(getIntent().getIntExtra(WalletTabFragment.TAB_POSITION, WalletTabFragment.POSITION_AVAILABLE_BALANCE));
    }

    @Override
    public void initView() {
        // The base setup runs first; only the title is set here.
        super.initView();
        mNavigatorBar.setTitle(R.string.tocwallet_freight);
    }

}
