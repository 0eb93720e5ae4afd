/*
 * Renders a withdrawal's progress steps as a vertical timeline, one row per step bean. The base
 * adapter inflates the row layout and gets its holder from createViewHolder. bindView then fills
 * the connector lines, step icon, step name, time and failure reason from the bean's status code
 * through WalletWithDrawProgressType. Colors and strings are resolved through the context given to
 * setContext, so setContext must be called before any row with a status is bound.
 */
package com.sf.trtms.component.tocwallet.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.TocWalletWithdrawProgressBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemWithdrawProgressBinding;
import com.sf.trtms.component.tocwallet.domain.WalletWithDrawProgressType;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.StringUtil;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.BaseBindingViewHolder;
import com.sf.trtms.lib.widget.recyclerview.adapter.databinding.BaseOneTypeBindingAdapter;

import java.util.List;

public class WalletWithDrawListAdapter extends BaseOneTypeBindingAdapter<TocWalletWithdrawProgressBean> {

    /**
     * This field is set only through setContext, and bindView dereferences it for every row that
     * has a status.
     */
    private Context mContext;

    public WalletWithDrawListAdapter(List<TocWalletWithdrawProgressBean> list) {
        super(list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.tocwallet_item_withdraw_progress;
    }

    @Override
    public BaseBindingViewHolder<TocWalletWithdrawProgressBean> createViewHolder(ViewDataBinding binding) {
        return new ProgressViewHolder(binding);
    }

    public class ProgressViewHolder extends BaseBindingViewHolder<TocWalletWithdrawProgressBean> {

        public ProgressViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public int getVariableId() {
            // The generated data-binding variable id that this holder reports for the row's bean.
            return BR.withdrawProgress;
        }

        @Override
        public void bindView(TocWalletWithdrawProgressBean walletWithdrawProgressBean,
                             List<Object> payloads) {
            super.bindView(walletWithdrawProgressBean, payloads);
            TocwalletItemWithdrawProgressBinding binding = (TocwalletItemWithdrawProgressBinding) this.mDataBinding;

            final Integer status = walletWithdrawProgressBean.status;
            // With no status code, the error is logged and the row's views keep whatever a
            // recycled row showed before.
            if (status == null) {
                Logger.e("WalletWithDrawListAdapter", "返回参数错误");
                return;
            }

            //进度条
            binding.viewTop.setVisibility(getAdapterPosition() == 0 ? View.GONE :
                    View.VISIBLE);
            // Only the top connector is tinted by status; this method does not change the bottom
            // connector's background.
            binding.viewTop.setBackgroundResource(WalletWithDrawProgressType
                    .getLineColorResWithCode(status));
            // The line above the icon is hidden on the first row and the line below it on the last
            // row. With three steps, row 0 shows only its bottom line, row 1 shows both and row 2
            // shows only its top line. getItemCount here resolves to the adapter's count.
            binding.viewBottom.setVisibility(getAdapterPosition() == getItemCount() - 1 ?
                    View.GONE : View.VISIBLE);
            binding.tvLogo.setBackgroundResource(WalletWithDrawProgressType
                    .getImgResWithCode(status));

            //显示
            binding.tvOperateType.setText(WalletWithDrawProgressType
                    .getTypeNameWithCode(status, mContext));

            // For a predicted-payment step, the name and the time share the same muted color and
            // the time is formatted into the prediction template. Other steps show the raw end
            // time in a darker color.
            binding.tvOperateType.setTextColor(mContext.getResources().getColor(
                   WalletWithDrawProgressType.isPredictPay(status) ? R.color.wallet_color_bbb : R
                           .color.wallet_color_black));

            if (WalletWithDrawProgressType.isPredictPay(status)) {
                binding.tvOperateTime.setText(String
                        .format(mContext.getString(R.string.tocwallet_withdraw_predict_string),
                                walletWithdrawProgressBean.orderEndTime));

                binding.tvOperateTime.setTextColor(mContext.getResources()
                        .getColor(R.color.wallet_color_bbb));
            } else {
                binding.tvOperateTime.setText(walletWithdrawProgressBean.orderEndTime);

                binding.tvOperateTime.setTextColor(mContext.getResources()
                        .getColor(R.color.wallet_color_262626));
            }

            // A blank error message sets empty text, which also clears a reason left by a recycled
            // row. Otherwise the message is formatted into the failure-reason template.
            binding.tvDescribe.setText(StringUtil.isBlank(walletWithdrawProgressBean.errMsg)
                    ? "" : (String.format(mContext.getString(R.string
                    .tocwallet_withdraw_fail_reason), walletWithdrawProgressBean.errMsg)));
        }
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public WalletWithDrawListAdapter setContext(Context context) {
        this.mContext = context;
        return this;
    }

}
