/*
 * Shows one row per month of a year's income, with the amount, a change percentage, a rise-or-fall
 * icon and month images. The adapter reads the list passed to its constructor. onCreateViewHolder
 * inflates a data-binding row, onBindViewHolder passes the bean at that position to
 * MonthViewHolder.bind, and a tap on a row reports that row's bean to the adapter's listener, if
 * one is set.
 */
package com.sf.trtms.component.tocwallet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.InComeMonthOfYearBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemIncomeYearBinding;
import com.sf.trtms.component.tocwallet.util.InComePicUtil;
import com.sf.trtms.lib.util.StringUtil;

import java.util.List;

public class IncomeYearAdapter extends RecyclerView.Adapter<IncomeYearAdapter.MonthViewHolder> {

    /**
     * This list is held by reference and must not be null, because getItemCount calls size on it.
     */
    private List<InComeMonthOfYearBean> datas;

    public IncomeYearAdapter(List<InComeMonthOfYearBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The listener is read at click time, so a listener set after rows are bound still receives
     * taps.
     */
    private OnMonthClickListener mListener;

    public void setOnMonthClickListener(OnMonthClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnMonthClickListener {
        void onClick(InComeMonthOfYearBean bean);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        InComeMonthOfYearBean bean = datas.get(position);
        holder.bind(bean);
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TocwalletItemIncomeYearBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.tocwallet_item_income_year, parent, false);
        return new MonthViewHolder(binding);
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public TocwalletItemIncomeYearBinding binding;

        public MonthViewHolder(TocwalletItemIncomeYearBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = binding.getRoot().getContext();
        }

        private void onItemClick(InComeMonthOfYearBean bean, View view) {
            if (mListener != null) {
                mListener.onClick(bean);
            }
        }

        public void bind(InComeMonthOfYearBean bean) {
            binding.incomePercent.setText(bean.getChangePercent());
            // The icon helper receives the inverse of isFalling, which is true for any month that
            // is not falling.
            binding.incomeStatus.setImageDrawable(InComePicUtil.getInComeStatusResource(context, !bean.isFalling()));
            final String amountStr = StringUtil.removeLastZeroIfNumberIsInteger(bean.getAmountStr());
            // When the trimmed amount is exactly "0", the percent block becomes INVISIBLE, so it
            // keeps its space and the row layout does not shift. Both branches set visibility
            // because rows are recycled.
            if ("0".equals(amountStr)) {
                binding.percentLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.percentLayout.setVisibility(View.VISIBLE);
            }
            binding.money.setText(binding.money.getContext().getString(R.string.tocwallet_money_flag_str, amountStr));
            binding.monthPic.setImageDrawable(InComePicUtil.getMonthResource(context, bean.getMonth()));
            binding.monthTagPic.setImageDrawable(InComePicUtil.getMonthTagResource(context, bean.getMonth()));
            // The click listener is replaced on every bind, so a recycled row reports its current
            // bean and not one it showed before.
            binding.getRoot().setOnClickListener(view -> onItemClick(bean, view));
        }
    }
}
