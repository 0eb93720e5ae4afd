/*
 * Lists income entries, each showing its amount, business title and formatted creation time.
 * Tapping an entry opens the income detail screen using the entry's business id and fee type.
 * setList replaces the backing list reference and redraws everything, while addList appends and
 * announces only the inserted range.
 */
package com.sf.trtms.component.tocwallet.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.IncomeDayOfMonthBean;
import com.sf.trtms.component.tocwallet.databinding.TocwalletItemIncomeDayOfMonthBinding;
import com.sf.trtms.lib.util.DateUtil;
import com.sf.walletlibrary.util.WalletIntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看收入明细适配器
 */

public class IncomeMonthAdapter extends RecyclerView.Adapter<IncomeMonthAdapter.IncomeMonthViewHolder> {

	private List<IncomeDayOfMonthBean> datas = new ArrayList<>();

	public void addList(List<IncomeDayOfMonthBean> datas) {
		// The parameter shadows the field, so datas.size() below counts the new items. With 10
		// rows and 5 new ones, this calls notifyItemRangeInserted(10, 5).
		int startPosition = this.datas.size();
		this.datas.addAll(datas);
		notifyItemRangeInserted(startPosition, datas.size());
	}
	public void setList(List<IncomeDayOfMonthBean> datas) {
		// Keeps the caller's list by reference, so a later addList appends into that same list.
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public IncomeMonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		TocwalletItemIncomeDayOfMonthBinding binding = DataBindingUtil.inflate(
				inflater,
				R.layout.tocwallet_item_income_day_of_month,
				parent,
				false
		);
		return new IncomeMonthViewHolder(binding);
	}


	@Override
	public void onBindViewHolder(IncomeMonthViewHolder holder, int position) {
		holder.bind(datas.get(position));
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	public class IncomeMonthViewHolder extends RecyclerView.ViewHolder {

		private TocwalletItemIncomeDayOfMonthBinding binding;

		public IncomeMonthViewHolder(TocwalletItemIncomeDayOfMonthBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		private void openDetail(IncomeDayOfMonthBean data, View view) {
			WalletIntentUtil.jumpIncomeMonthDetail(
					binding.getRoot().getContext(),
					data.getBusinessId(),
					data.getFeeType()
			);
		}

		public void bind(IncomeDayOfMonthBean data) {
			binding.tvMoney.setText(data.getAmountStr());
			binding.tvType.setText(data.getBusinessTitle());
			// Formats with a 24-hour HH pattern and Chinese year, month and day markers, with no
			// separator before the time.
			binding.tvTime.setText(DateUtil.formatDate(data.getDetailCreateTime(), "yyyy年MM月dd日HH:mm:ss"));
			// The listener is rebound on every bind, so a recycled holder opens the entry it
			// currently shows.
			binding.getRoot().setOnClickListener(view -> openDetail(data, view));
		}
	}
}
