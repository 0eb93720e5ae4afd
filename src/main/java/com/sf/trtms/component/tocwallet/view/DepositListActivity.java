/*
 * Guarantee deposit screen. It hosts a WalletBalanceFlowListFragment set to account type 2 and
 * shows the available balance that the fragment reports through its query listener. bindEvents
 * uses the fragment field that initView creates, so initView must run first or that call hits a
 * null field. The activity itself loads nothing; its view model is the empty NullViewModel.
 */
package com.sf.trtms.component.tocwallet.view;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.sf.tbp.lib.slbase.network.mvvm.NullViewModel;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityDepositBinding;
import com.sf.trtms.component.tocwallet.view.widget.OnQueryListener;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.widget.NavigatorBar;

// 保证金
public class DepositListActivity extends BaseBindingActivity<NullViewModel, TocwalletActivityDepositBinding> {

    /**
     * Created in initView and kept so bindEvents can attach the balance listener to it.
     */
    private WalletBalanceFlowListFragment guaranteeFlowFragment;

    @Override
    public void bindEvents() {
        guaranteeFlowFragment.setOnQueryListener(new OnQueryListener() {
            @Override
            public void onSuccess(FlowListBean bean) {
                // Each successful query in the fragment overwrites the shown balance with the
                // bean's available balance.
                mBinding.tvDepositMoney.setText(bean.getAvailableBalance());
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_deposit;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initNavigatorBar(NavigatorBar navigatorBar) {
        navigatorBar.setTitle(R.string.tocwallet_guarantee_deposit);
    }

    @Override
    public void initView() {
        guaranteeFlowFragment = new WalletBalanceFlowListFragment();

        Bundle bundle = new Bundle();
        // account type 2: guarantee deposit account
        bundle.putInt("account_type", 2);
        guaranteeFlowFragment.setArguments(bundle);

        // The "depositFragment" tag names the fragment in the container. The commit runs
        // asynchronously, after this method returns.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.rl_deposit_view, guaranteeFlowFragment, "depositFragment")
                .commit();
    }

    @Override
    public NullViewModel newViewModel() {
        // Obtained through ViewModelProviders, so the instance is scoped to this activity.
        return ViewModelProviders.of(this).get(NullViewModel.class);
    }

    @Override
    public void requestData() {

    }

}
