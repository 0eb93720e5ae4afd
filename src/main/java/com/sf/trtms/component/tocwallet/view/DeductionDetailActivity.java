/*
 * Shows the details of one rent deduction. initData reads an order number and an item id from the
 * launching intent and asks the presenter for the record. The presenter then calls back either
 * loadDataFail, which only shows a toast, or loadDataSuccess, which fills the bound text views. No
 * state is kept between these calls; everything shown comes from the single bean passed to the
 * success callback.
 */
package com.sf.trtms.component.tocwallet.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.DeductionDetailBean;
import com.sf.trtms.component.tocwallet.contract.DeductionDetailContract;
import com.sf.trtms.component.tocwallet.databinding.TocwalletActivityDeductionDetailBinding;
import com.sf.trtms.component.tocwallet.presenter.DeductionDetailPresenter;
import com.sf.trtms.lib.base.base.DataBindingActivity;
import com.sf.trtms.lib.util.StringUtil;
import com.sf.trtms.lib.util.init.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeductionDetailActivity
    extends DataBindingActivity<DeductionDetailPresenter, TocwalletActivityDeductionDetailBinding>
    implements DeductionDetailContract.View {

  @Override
  public int getContentViewId() {
    return R.layout.tocwallet_activity_deduction_detail;
  }

  @Override
  public int getNavigatorBarId() {
    return R.id.navigator_bar;
  }

  @Override
  public void initData() {
    String orderNumber = getIntent().getStringExtra("orderNumber");
    // getSerializableExtra returns null when no "itemId" was passed, so this boxed Long can be
    // null.
    Long deductionItemId = (Long) getIntent().getSerializableExtra("itemId");
    // The request is sent when at least one key is present, and both values go to the presenter as
    // they are, so either may be empty or null there. When both are missing, nothing loads and the
    // views keep their layout defaults.
    if (!TextUtils.isEmpty(orderNumber) || null != deductionItemId) {
      mPresenter.getDeductionDetail(orderNumber, deductionItemId);
    }
  }

  @Override
  public void initView() {
    mNavigatorBar.setTitle(R.string.tocwallet_reduction_detail);
    mNavigatorBar.setShowBack(true);
  }

  @Override
  public void bindEvents() {

  }

  @Override
  public void loadDataFail(String msg) {
    ToastUtil.showMessage(msg);
  }

  @Override
  public void loadDataSuccess(DeductionDetailBean deductionDetailBean) {
    if (null != deductionDetailBean) {
      // Only an exact zero hides the group: 0.0 hides it and shows the top title, while 0.01
      // leaves the layout's default visibility. No branch turns these visibilities back.
      if (Double.compare(deductionDetailBean.getOutstandingAmount(), 0) == 0) {
        mViewBinding.undeductedAmountAboveZeroGroup.setVisibility(View.GONE);
        mViewBinding.topTitleTv.setVisibility(View.VISIBLE);
      }
      mViewBinding.undeductedAmountTv.setText(StringUtil.getValue(deductionDetailBean.getOutstandingAmount()));
      mViewBinding.deductibleAmountTv.setText(StringUtil.getValue(deductionDetailBean.getPermittedRent()));
      mViewBinding.deductedAmountTv.setText(StringUtil.getValue(deductionDetailBean.getDeductedAmount()));
      // The tip resource is parsed as HTML, so any markup in the string is rendered as styled text
      // rather than shown raw.
      mViewBinding.deductionTipTv.setText(Html.fromHtml(getString(R.string.tocwallet_reduction_tips)));
      mViewBinding.leasingCompanyTv.setText(StringUtil.getValue(deductionDetailBean.getSupplierName()));
      mViewBinding.contractNumberTv.setText(deductionDetailBean.getContractNumber());
      mViewBinding.currentLeaseTv.setText(StringUtil.getValue(deductionDetailBean.getLeaseNumber()));
      mViewBinding.leaseMonthTv.setText(StringUtil.getValue(deductionDetailBean.getLeaseDt()));
      // The pattern gives a zero-padded four-digit year, two-digit month and two-digit day, joined
      // by dashes.
      String paymentDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(deductionDetailBean.getPlanDeductionDate());
      mViewBinding.paymentDateTv.setText(StringUtil.getValue(paymentDateStr));
      mViewBinding.orderNumberTv.setText(deductionDetailBean.getPaymentOrderNumber());
    }
  }
}
