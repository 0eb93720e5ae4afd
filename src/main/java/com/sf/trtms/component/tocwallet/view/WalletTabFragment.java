/*
 * Hosts the wallet's tab screen. Tab 0 holds a balance flow list and tab 1 the frozen balance
 * list, and each tab header shows a title, an icon and an amount. Whenever either child list
 * loads, its FlowListBean carries both the available and the frozen balance. These are written
 * into the shared mWalletTabBeans and pushed to the tab adapter, so both headers stay current. The
 * tab selected first comes from the argument stored by newInstance. refreshTabData indexes
 * positions 0 and 1, so createTabAdapter must have filled the bean list before any child result
 * arrives.
 */
package com.sf.trtms.component.tocwallet.view;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.base.WalletBaseTabFragment;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;
import com.sf.trtms.component.tocwallet.bean.WalletInfo;
import com.sf.trtms.component.tocwallet.contract.WalletInfoContract;
import com.sf.trtms.component.tocwallet.presenter.WalletInfoPresenter;
import com.sf.trtms.component.tocwallet.view.tab.WalletTabBean;
import com.sf.trtms.component.tocwallet.view.widget.OnQueryListener;
import com.sf.trtms.component.tocwallet.widget.tab.TabAdapter;
import com.sf.trtms.lib.util.DisplayUtil;
import com.sf.trtms.lib.util.init.ToastUtil;
import com.sf.trtms.lib.widget.NavigatorBar;

import java.util.ArrayList;
import java.util.List;

public class WalletTabFragment extends WalletBaseTabFragment<WalletInfoPresenter> implements WalletInfoContract.View{

    public static final String TAB_POSITION = "tab_position";

    public static final int POSITION_AVAILABLE_BALANCE = 0;
    public static final int POSITION_FROZEN_BALANCE = 1;
    public static final int POSITION_GUARANTEE_MONEY = 2;

    private List<WalletTabBean> mWalletTabBeans = new ArrayList<>();

    /**
     * The child fragments are created together with this fragment, so the listeners set in
     * bindEvents and the list returned by initFragments refer to the same instances.
     */
    private WalletBalanceFlowListFragment basicFlowFragment = new WalletBalanceFlowListFragment();
    private WalletFrozenBalanceFragment frozenBalanceFragment = new WalletFrozenBalanceFragment();

    public static WalletTabFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_POSITION, position);
        WalletTabFragment fragment = new WalletTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindEvents() {
        super.bindEvents();

        basicFlowFragment.setOnQueryListener(new OnQueryListener() {
            @Override
            public void onSuccess(FlowListBean flowListBean) {
                // A result from either child updates the amounts on both tab headers.
                mTabAdapter.invalidate(refreshTabData(flowListBean));
            }
        });
        frozenBalanceFragment.setOnQueryListener(new OnQueryListener() {
            @Override
            public void onSuccess(FlowListBean flowListBean) {
                mTabAdapter.invalidate(refreshTabData(flowListBean));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        if(null != bundle){
            // Falls back to the available-balance tab when the key is absent. Without an argument
            // bundle, no tab is selected here.
            int position = bundle.getInt(TAB_POSITION,POSITION_AVAILABLE_BALANCE);
            setCurrentItem(position);
        }
    }

    /**
     * Mutates the two existing beans in place and hands the adapter a new list that holds the same
     * bean instances.
     */
    private List<WalletTabBean> refreshTabData(FlowListBean flowListBean) {
        mWalletTabBeans.get(POSITION_AVAILABLE_BALANCE).value = flowListBean.getAvailableBalance();
        mWalletTabBeans.get(POSITION_FROZEN_BALANCE).value = flowListBean.getFreezingBalance();
        return new ArrayList<>(mWalletTabBeans);
    }

    @Override
    public void initTabLayout(TabLayout mTabLayout) {
        super.initTabLayout(mTabLayout);
        ViewGroup.LayoutParams layoutParams = mTabLayout.getLayoutParams();
        // The tab strip height is fixed at 88dp, converted to pixels for the device.
        layoutParams.height = DisplayUtil.dp2px(mTabLayout.getContext(), 88);

        mTabLayout.setLayoutParams(layoutParams);
    }

    @Override
    public TabAdapter createTabAdapter() {
        // Clearing first keeps repeated calls from piling up beans. Insertion order must match
        // POSITION_AVAILABLE_BALANCE and POSITION_FROZEN_BALANCE.
        mWalletTabBeans.clear();
        WalletTabBean availableBalanceTab = new WalletTabBean(getString(R.string.tocwallet_available_balance), R.drawable.tocwallet_icon_available_balance);
        WalletTabBean frozenMoneyTab = new WalletTabBean(getString(R.string.tocwallet_frozen_money), R.drawable.tocwallet_icon_frozen_money);
        mWalletTabBeans.add(availableBalanceTab);
        mWalletTabBeans.add(frozenMoneyTab);
        return new TabAdapter<>(mWalletTabBeans);
    }

    @Override
    public SparseIntArray getLayoutResArray(int tabCount) {
        // Every tab index from 0 to tabCount - 1 gets the same tab layout.
        SparseIntArray lineLayoutResArray = new SparseIntArray();
        for (int index = 0; index < tabCount; index++) {
            lineLayoutResArray.put(index, R.layout.tocwallet_tab_wallet_instance);
        }
        return lineLayoutResArray;
    }

    @Override
    public List<Fragment> initFragments() {
        List<Fragment> fragments = new ArrayList<>();

        Bundle args = new Bundle();
        // Only the balance flow fragment receives arguments (account_type 1). The fragment order
        // here must match the tab order.
        args.putInt("account_type", 1);
        basicFlowFragment.setArguments(args);
        fragments.add(basicFlowFragment);
        fragments.add(frozenBalanceFragment);

        return fragments;
    }

    @Override
    public void onQuerySucceed(List<WalletInfo> walletList) {
        // Exactly two accounts are expected. Any other count, including zero, shows the authorize
        // hint, and the list is otherwise not used here.
        if (walletList.size() != 2) { // 异常，未返回全部账户信息(基本、冻结金额)
            ToastUtil.showMessage(R.string.tocwallet_tip_to_authorize);
        }
    }

    @Override
    public void onQueryFailed(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void initArguments(Bundle arguments) {
    }

    @Override
    public void initNavigatorBar(NavigatorBar bar) {
    }
}
