/*
 * Activity base that hosts a single tab fragment, supplied by the subclass, in the layout's
 * tab_fragment container. It binds no events and loads no data of its own. initView calls
 * createTabFragment and places the result with a fragment transaction under the tag
 * "BaseTabFragment".
 */
package com.sf.trtms.component.tocwallet.base;

import androidx.fragment.app.FragmentTransaction;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityBaseTabBinding;
import com.sf.trtms.lib.base.base.DataBindingActivity;
import com.sf.trtms.lib.base.mvp.BasePresenter;

public abstract class BaseTabActivity<P extends BasePresenter> extends DataBindingActivity<P, TocwalletActivityBaseTabBinding> {
    private WalletBaseTabFragment mTabFragment;

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_base_tab;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void bindEvents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        this.mTabFragment = this.createTabFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in that container, so only the new one remains
        // there.
        transaction.replace(R.id.tab_fragment, this.mTabFragment, "BaseTabFragment");
        // commit is asynchronous, so the fragment is not attached yet when initView returns.
        transaction.commit();
    }

    public abstract WalletBaseTabFragment createTabFragment();
}
