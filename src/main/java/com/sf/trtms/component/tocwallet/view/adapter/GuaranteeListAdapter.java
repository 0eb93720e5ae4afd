/*
 * Data-binding adapter for guarantee records that lets the user select the withdrawable ones. Each
 * record's isSelect flag lives on the bean itself. A tap toggles the flag and notifies the
 * OnInnerClickListener, so the host can recount using the counting, select-all and selected-list
 * helpers. setContext must be called before rows bind, because the status text color is resolved
 * through mContext.
 */
package com.sf.trtms.component.tocwallet.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeListBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemViewGuaranteeListBinding;
import com.sf.trtms.component.tocwallet.domain.GuaranteeStatusType;
import com.sf.trtms.component.tocwallet.domain.PaymentWayType;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.BaseBindingViewHolder;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.BaseOneTypeBindingAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuaranteeListAdapter extends BaseOneTypeBindingAdapter<WalletGuaranteeListBean> {

    private Context mContext;
    private OnInnerClickListener mInnerClickListener;

    public GuaranteeListAdapter(List<WalletGuaranteeListBean> datas, OnInnerClickListener onInnerClickListener) {
        super(datas);
        mInnerClickListener = onInnerClickListener;
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public GuaranteeListAdapter setContext(Context context) {
        this.mContext = context;
        return this;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.tocwallet_item_view_guarantee_list;
    }

    @Override
    public BaseBindingViewHolder<WalletGuaranteeListBean> createViewHolder(ViewDataBinding binding) {
        return new GuaranteeViewHolder(binding);
    }

    public class GuaranteeViewHolder extends BaseBindingViewHolder<WalletGuaranteeListBean> {
        public GuaranteeViewHolder(ViewDataBinding itemViewBinding) {
            super(itemViewBinding);
        }

        @Override
        public void bindView(final WalletGuaranteeListBean item, List<Object> payloads) {
            super.bindView(item, payloads);
            final TocwalletItemViewGuaranteeListBinding binding = (TocwalletItemViewGuaranteeListBinding) mDataBinding;
            // The payment method and status codes are mapped to display strings through their enum
            // lookups, and the status entry also supplies the text color.
            binding.tvGuaranteePayment.setText(PaymentWayType.getPayMentWay(item.paymentMethod).getDisplayId());
            binding.tvTradeStatus.setText(GuaranteeStatusType.getGuaranteeStatus(item.appStatusName).getDisplayId());
            binding.tvTradeStatus.setTextColor(ContextCompat.getColor(mContext, GuaranteeStatusType.getGuaranteeStatus(item.appStatusName).getColorId()));
            // 不可提现时隐藏选择框
            binding.cbSelectOne.setVisibility(item.isAbleWithdraw() ? View.VISIBLE : View.INVISIBLE);

            // Rows with a hidden checkbox (INVISIBLE, so it keeps its space and rows stay aligned)
            // ignore taps.
            binding.llGuaranteeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!item.isAbleWithdraw()) {
                        return;
                    }
                    // The flag is flipped before the listener runs, so the host sees the new
                    // state. The checkbox is then set directly instead of rebinding the row.
                    item.isSelect = !item.isSelect;
                    mInnerClickListener.onChildClick();
                    binding.cbSelectOne.setChecked(item.isSelect);
                }
            });
        }

        @Override
        public int getVariableId() {
            return BR.guarantee;
        }
    }

    public interface OnInnerClickListener {
        void onChildClick();
    }

    /**
     * 判断能否全选
     *
     * @return true, 有可选择项。 false,没有可选择项
     */
    public boolean checkIsAbleSelectAll() {
        // Stops at the first withdrawable item. An empty list or one with no withdrawable items
        // gives false.
        boolean isAbleSelectAll = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).isAbleWithdraw()) {
                isAbleSelectAll = true;
                break;
            }
        }
        return isAbleSelectAll;
    }

    /**
     * 获取可选择项个数
     */
    public int getAbleSelectCount() {
        // For example, 5 records of which 3 are withdrawable give 3.
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).isAbleWithdraw()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 全选
     *
     * @param select true,全选；false,全不选择
     */
    public void setAllSelect(boolean select) {
        // Records that cannot be withdrawn keep whatever flag they had.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).isAbleWithdraw()) {
                getItem(i).isSelect = select;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects by isSelect alone, in list order.
     */
    public List<WalletGuaranteeListBean> getSelectedList() {
        List<WalletGuaranteeListBean> selectedList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).isSelect) {
                selectedList.add(getItem(i));
            }
        }
        return selectedList;
    }

    /**
     * 单选刷新
     */
    private void refreshByOneSelect(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            if (i != position) {
                getItem(i).isSelect = false;
            } else {
                getItem(i).isSelect = (getItem(i).isSelect ? false : true);
            }
        }
    }
}
