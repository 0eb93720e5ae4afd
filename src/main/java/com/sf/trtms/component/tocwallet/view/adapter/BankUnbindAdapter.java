/*
 * RecyclerView adapter for bank cards, with an edit mode that reveals a delete button on each
 * card. The card list is held by reference from setData, and addData, removeItem and setShowDelete
 * mutate that same list. Those three therefore need setData to have been called with a mutable
 * list first. Delete taps are reported by adapter position to the OnDeleteClick listener, and
 * redraws are done with full notifyDataSetChanged calls.
 */
package com.sf.trtms.component.tocwallet.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.BankCardInfo;
import com.sf.trtms.lib.util.DisplayUtil;

import java.util.List;

public class BankUnbindAdapter extends RecyclerView.Adapter<BankUnbindAdapter.BankUnbindViewHolder> {

    private List<BankCardInfo> mData;
    private Context mContext;
    private OnDeleteClick mDeleteClickListener;

    public BankUnbindAdapter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public BankUnbindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tocwallet_item_view_bank_unbind, parent, false);
        return new BankUnbindViewHolder(view);

    }

    @Override
    public void onBindViewHolder(BankUnbindViewHolder holder, int position) {

        BankCardInfo cardInfo = mData.get(position);
        // Status 0 hides the overlay. Any other status shows the overlay, but only status 1 also
        // shows the invalid label, so status 2 gets the overlay without the label.
        holder.invalidView.setVisibility(cardInfo.status == 0 ? View.GONE : View.VISIBLE);
        holder.invalidLabel.setVisibility(cardInfo.status == 1 ? View.VISIBLE : View.GONE);
        holder.bankIcon.setImageDrawable(ContextCompat.getDrawable(mContext, cardInfo.getBankIcon()));
        holder.bankName.setText(cardInfo.getCombineBankName());
        holder.bankNumber.setText(cardInfo.bankCardNumber);
        holder.bankContent.setBackgroundResource(cardInfo.getBankBg());
        RelativeLayout.LayoutParams bankContentViewLayoutParams = (RelativeLayout.LayoutParams) holder.bankContent.getLayoutParams();
        // In delete mode the card is shifted left with a -12dp left margin and no right margin,
        // leaving room for the button. Normal mode uses 16dp on both sides, and the top and bottom
        // margins are kept in both modes.
        if (cardInfo.isShowDelete) {
            bankContentViewLayoutParams.setMargins(DisplayUtil.dp2px(mContext, -12), bankContentViewLayoutParams.topMargin, 0, bankContentViewLayoutParams.bottomMargin);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            bankContentViewLayoutParams.setMargins(DisplayUtil.dp2px(mContext, 16), bankContentViewLayoutParams.topMargin, DisplayUtil.dp2px(mContext, 16), bankContentViewLayoutParams.bottomMargin);
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.bankContent.setLayoutParams(bankContentViewLayoutParams);
        // The position is read at click time rather than captured at bind time, so it stays
        // correct after earlier rows are removed. mDeleteClickListener must be set before any tap.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteClickListener.onDeleteClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Before setData, the list shows no rows.
        if (mData == null)
            return 0;
        return mData.size();
    }

    public void setData(List<BankCardInfo> cardInfos) {
        mData = cardInfos;
        notifyDataSetChanged();
    }

    public void addData(List<BankCardInfo> cardInfos) {
        // Appends to the list passed to setData, so it fails if setData was never called.
        mData.addAll(cardInfos);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes by index and redraws every row, so the remaining rows rebind with their shifted
        // positions.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public BankCardInfo getItem(int position) {
        // Returns null before setData; a position out of range throws from List.get.
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * The flag is stored on each bean so edit mode survives rebinding while scrolling.
     */
    public void setShowDelete(boolean isShowDelete) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isShowDelete = isShowDelete;
        }
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClick listener) {
        this.mDeleteClickListener = listener;
    }

    public class BankUnbindViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemContainer;
        public RelativeLayout bankContent;
        public ImageView bankIcon;
        public TextView bankName;
        public TextView bankNumber;
        public TextView deleteButton;
        public TextView invalidLabel;
        public View invalidView;

        public BankUnbindViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.rl_item_bank);
            bankContent = itemView.findViewById(R.id.rl_bank_content);
            bankIcon = itemView.findViewById(R.id.iv_bank_icon);
            bankName = itemView.findViewById(R.id.tv_bank_name);
            bankNumber = itemView.findViewById(R.id.tv_bank_num);
            deleteButton = itemView.findViewById(R.id.tv_bank_delete);
            invalidLabel = itemView.findViewById(R.id.tv_invalid);
            invalidView = itemView.findViewById(R.id.view_invalid);

        }
    }

    public interface OnDeleteClick {
        void onDeleteClick(int position);
    }

}
