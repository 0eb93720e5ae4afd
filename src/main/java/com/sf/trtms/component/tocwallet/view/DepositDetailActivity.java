/*
 * Shows one deposit flow record: a payment, a redemption or a failed redemption. handleIntent
 * reads the business type and record id. initNavigatorBar picks a title from that type, and
 * requestData asks the view model to query the record by id. initView observes the view model's
 * detail LiveData. On each non-null bean it refreshes the header and adds a detail view chosen by
 * the same business type, so mDepositType steers the title, the header and the content.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.DepositDetailBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityDepositDetailBinding;
import com.sf.trtms.component.tocwallet.presenter.DepositDetailViewModel;
import com.sf.trtms.component.tocwallet.widget.PayDetailView;
import com.sf.trtms.component.tocwallet.widget.RedemptionDetailView;
import com.sf.trtms.component.tocwallet.widget.RedemptionFailedDetailView;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.widget.NavigatorBar;
import com.sf.walletlibrary.domain.WalletFlowType;

public class DepositDetailActivity extends BaseBindingActivity<DepositDetailViewModel, TocwalletActivityDepositDetailBinding> {
    /**
     * Stays -1 when the intent has no "business_type". Then getType returns -1, so no title is set
     * and no detail view is added.
     */
    private int mDepositType = -1;
    /**
     * Replaced in handleIntent by the intent's "id" extra, which is null when that extra is
     * absent.
     */
    private String mId = "";
    /**
     * Indexed by getType, so the order must stay pay, redemption, failed redemption to match its
     * return values 0, 1 and 2.
     */
    private int[] mTitleIds = new int[]{R.string.tocwallet_pay_title, R.string.tocwallet_redemption_title, R.string.tocwallet_redemption_failed};

    @Override
    public void bindEvents() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_deposit_detail;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void handleIntent(Intent intent, Bundle savedInstanceState) {
        super.handleIntent(intent, savedInstanceState);
        mDepositType = intent.getIntExtra("business_type", -1);
        mId = intent.getStringExtra("id");

    }

    @Override
    public void initNavigatorBar(NavigatorBar navigatorBar) {
        super.initNavigatorBar(navigatorBar);
        int type = getType();
        // Skips an unknown type (index -1), which would otherwise index outside mTitleIds, and
        // leaves the default title in place.
        if (type >= 0) {
            navigatorBar.setTitle(getString(mTitleIds[type]));
        }
    }

    @Override
    public void initView() {
        // The observer follows this activity's lifecycle. Each non-null value adds another child
        // to the content container rather than replacing the earlier one.
        mViewModel.getDepositDetail().observe(this,depositDetailBean -> {
            if (depositDetailBean == null) return;
            updateHeader(depositDetailBean);
            addDetailView(depositDetailBean);
        });
    }

    private void updateHeader(DepositDetailBean depositDetailBean){

        // The header gets the raw business type, not the title index from getType.
        mBinding.depositHeader.updateView(depositDetailBean,mDepositType);
    }


    // 9: redemption, 8: payment, 10: failed redemption
    private void addDetailView(DepositDetailBean depositDetailBean){
        // Every detail view fills the container in both width and height. A type that matches no
        // branch below adds nothing.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        if(mDepositType == WalletFlowType.TYPE_REDEMPTION_DEPOSIT){
            RedemptionDetailView view = new RedemptionDetailView(this);
            view.setLayoutParams(lp);
            view.updateView(depositDetailBean);
            mBinding.content.addView(view);

        }else if(mDepositType == WalletFlowType.TYPE_PAY_DEPOSIT){
            PayDetailView view = new PayDetailView(this);
            view.setLayoutParams(lp);
            view.updateView(depositDetailBean);
            mBinding.content.addView(view);
        }else if(mDepositType == WalletFlowType.TYPE_REDEMPTION_DEPOSIT_FAIL){
            RedemptionFailedDetailView view =new  RedemptionFailedDetailView(this);
            view.setLayoutParams(lp);
            view.updateView(depositDetailBean);
            mBinding.content.addView(view);
        }

    }
    @Override
    public void requestData() {
        // mId is passed through unchecked, so it may be null when the intent had no "id".
        mViewModel.queryDetail(mId);

    }

    // Maps the deposit business type to an index into mTitleIds
    private int getType() {

        // Example: a pay-deposit type returns 0, which selects tocwallet_pay_title in
        // initNavigatorBar.
        if (mDepositType == WalletFlowType.TYPE_REDEMPTION_DEPOSIT) {
            return 1;
        } else if (mDepositType == WalletFlowType.TYPE_PAY_DEPOSIT) {
            return 0;
        } else if (mDepositType == WalletFlowType.TYPE_REDEMPTION_DEPOSIT_FAIL) {
            return 2;
        }
        return -1;
    }

    @Override
    public DepositDetailViewModel newViewModel() {

        // The base helper's result is cast to the concrete view model type this activity declares.
        return (DepositDetailViewModel) newViewModel(this, DepositDetailViewModel.class);
    }

}
