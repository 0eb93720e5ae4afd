/*
 * Shows the entry detail for one deduction order. The order number arrives as an intent extra and
 * initView stores it. requestData then asks the view model to query it, and the observer binds the
 * returned base info and payment list. requestData reads deductOrderNo, so it depends on initView
 * having run first. The business order id from the response is kept so that tapping the order
 * number can open the deal detail screen.
 */
package com.sf.trtms.component.tocwallet.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.tbp.lib.slbase.SlBaseContext;
import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityAccountStayEntryDetailBinding;
import com.sf.trtms.component.tocwallet.presenter.AccountStayEntryDetailViewModel;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.util.IntentUtil;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.SimpleOneTypeBindingAdapter;
import com.sf.walletlibrary.util.WalletIntentUtil;

/**
 * package  : com.sf.trtms.component.tocwallet.view
 * description :  停留入账明细
 */
public class AccountStayEntryDetailActivity extends BaseBindingActivity<AccountStayEntryDetailViewModel, TocwalletActivityAccountStayEntryDetailBinding> {

    private String deductOrderNo;
    private SimpleOneTypeBindingAdapter<AccountStayEntryDetailBean.PaymentBean> paymentBeanSimpleOneTypeBindingAdapter;
    private long orderId;//订单id

    /**
     * Stores the order number under the same "deduct_order_no" key that initView reads back.
     */
    public static void navigation(Context context, String deductOrderNo) {
        Intent intent = new Intent(context, AccountStayEntryDetailActivity.class);
        intent.putExtra("deduct_order_no", deductOrderNo);
        context.startActivity(intent);
    }


    @Override
    public void bindEvents() {
        mBinding.tvDeductionOrderId.setOnClickListener(v -> jumpDealDetail());
    }

    @Override
    public int getContentViewId() {
        return R.layout.tocwallet_activity_account_stay_entry_detail;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void initView() {
        // Starts with no items; the list arrives later through setItems in the observer.
        paymentBeanSimpleOneTypeBindingAdapter = new SimpleOneTypeBindingAdapter<>(null, R.layout.tocwallet_item_entry_payment, BR.paymentBean);
        mBinding.rvDeduction.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvDeduction.setAdapter(paymentBeanSimpleOneTypeBindingAdapter);
        deductOrderNo = getIntent().getStringExtra("deduct_order_no");
    }

    @Override
    public void observeRequestData() {
        // Base info and list are handled separately. A null baseInfo leaves the header and orderId
        // unchanged, but the list is still replaced.
        mViewModel.getBeanMutableLiveData().observe(this, bean -> {
            if (bean.baseInfo != null) {
                //添加表达式，便于xml中使用
                mBinding.setDetailBean(bean.baseInfo);
                orderId = bean.baseInfo.getBusinessOrderId();
                // The order row is hidden when the business order number is null or empty, even if
                // a numeric id came back.
                if (TextUtils.isEmpty(bean.baseInfo.getBusinessOrderNumber())) {
                    mBinding.llOrderId.setVisibility(View.GONE);
                } else {
                    mBinding.llOrderId.setVisibility(View.VISIBLE);
                }
            }
            paymentBeanSimpleOneTypeBindingAdapter.setItems(bean.list);
        });
    }

    @Override
    public void requestData() {
        mViewModel.queryDetail(deductOrderNo);
    }

    @Override
    public AccountStayEntryDetailViewModel newViewModel() {
        return (AccountStayEntryDetailViewModel) newViewModel(this, AccountStayEntryDetailViewModel.class);
    }

    /**
     * description 跳转订单详情
     */
    private void jumpDealDetail() {
        // orderId stays 0 until a response with base info arrives, so taps before then do nothing.
        if (orderId == 0) return;
        // Navigation only happens when isSL() is true; otherwise the tap is silently ignored.
        if (SlBaseContext.getBaseContext().isSL()) {
            IntentUtil.startImplicitIntent(this, WalletIntentUtil.getDealDetailIntent(orderId));
        }
    }
}
