/*
 * A full-width bottom popup that lists bank cards with the chosen one checked, followed by an "add
 * bank card" row. The constructor stores the list and listener, sizes the window from the card
 * count and attaches a BankCardAdapter whose rows call back into the outer window. Tapping a card
 * marks it as the only checked one, and tapping the add row reports onAddBankCard; both then
 * dismiss the window. Every dismissal, including one from the close icon, goes through the
 * overridden dismiss and reports onDismiss.
 */
package com.sf.trtms.component.tocwallet.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.BankCardInfo;
import com.sf.trtms.lib.util.DisplayUtil;

import java.util.List;

public class SelectBankCardPopupWindow extends PopupWindow {
    /**
     * These heights are in dp and are converted to pixels in calculateHeight.
     */
    private static final int MAX_HEIGHT = 557;
    private static final int ITEM_HEIGHT = 65;
    private static final int TITLE_HEIGHT = 60;
    private ImageView mCloseImg;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    /**
     * This list is shared with the caller, and selectBank writes isChecked on its elements
     * directly. It may be null, which leaves only the add row.
     */
    private List<BankCardInfo> mBankCardInfoList;
    private Context mContext;
    private OperationListener mOperationListener;

    public interface OperationListener {
        void onAddBankCard();

        void onBankSelected(BankCardInfo bankInfo);

        void onDismiss();
    }

    public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final void bindAddItem(BankCardViewHolder holder) {
            // Both bind methods reset the click listener, logo margin and check icon, because a
            // recycled holder may have shown the other kind of row.
            holder.itemView.setOnClickListener(this::onAddClick);
            BankCardViewHolder.getLogoImg(holder).setImageResource(R.drawable.tocwallet_add_bank_card);
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) BankCardViewHolder.getLogoImg(holder).getLayoutParams();
            params.leftMargin = DisplayUtil.dp2px(mContext, 21);
            BankCardViewHolder.getLogoImg(holder).setLayoutParams(params);
            BankCardViewHolder.getCheckedImg(holder).setVisibility(View.GONE);
            BankCardViewHolder.getBankInfoText(holder).setText(R.string.tocwallet_add_bank_card_str);
        }

        private void onAddClick(View view) {
            notifyAddBankCard();
        }

        /**
         * onAddBankCard is reported before dismiss, so the listener receives it before onDismiss.
         */
        public final void notifyAddBankCard() {
            if (mOperationListener != null) {
                mOperationListener.onAddBankCard();
            }
            dismiss();
        }

        private void onBankClick(int position, View view) {
            selectBank(position);
        }

        public final void bindBankItem(RecyclerView.ViewHolder itemHolder, int position, final BankCardInfo bankCardInfo, BankCardViewHolder holder) {
            itemHolder.itemView.setOnClickListener(v -> {
                onBankClick(position, v);
            });
            if (bankCardInfo.isChecked) {
                BankCardViewHolder.getCheckedImg(holder).setVisibility(View.VISIBLE);
            } else {
                BankCardViewHolder.getCheckedImg(holder).setVisibility(View.GONE);
            }
            BankCardViewHolder.getBankInfoText(holder).setText(bankCardInfo.getCombineBankName());
            BankCardViewHolder.getLogoImg(holder).setImageResource(bankCardInfo.getBankIcon());
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) BankCardViewHolder.getLogoImg(holder).getLayoutParams();
            params.leftMargin = DisplayUtil.dp2px(mContext, 18);
            BankCardViewHolder.getLogoImg(holder).setLayoutParams(params);
        }

        /**
         * Tapping the card that is already checked only dismisses the popup. Otherwise the
         * listener receives the new card first, then every element is unchecked except that exact
         * object (compared by reference), and all rows are rebound.
         */
        public final void selectBank(int position) {
            final BankCardInfo bankCardInfo = mBankCardInfoList.get(position);
            if (!bankCardInfo.isChecked) {
                if (mOperationListener != null) {
                    mOperationListener.onBankSelected(bankCardInfo);
                }
                for (BankCardInfo info : mBankCardInfoList) {
                    info.isChecked = (info == bankCardInfo);
                }
                mAdapter.notifyDataSetChanged();
            }
            dismiss();
        }

        @Override
        public int getItemCount() {
            // One extra row is added for "add": three cards give four rows, with the add row at
            // position 3. A null list gives just the add row.
            return mBankCardInfoList != null ? mBankCardInfoList.size() + 1 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BankCardViewHolder viewHolder = (BankCardViewHolder) holder;
            if (isAddItem(position)) {
                bindAddItem(viewHolder);
            } else {
                final BankCardInfo bankCardInfo = mBankCardInfoList.get(position);
                bindBankItem(holder, position, bankCardInfo, viewHolder);

            }
        }

        // the "add bank card" item sits after the last card
        public final boolean isAddItem(int position) {
            // A null list makes any position the add row, which with a count of one is position 0.
            return mBankCardInfoList == null || position == mBankCardInfoList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View convertView = LayoutInflater.from(mContext).inflate(R.layout.tocwallet_recycler_item_bank_card, parent, false);
            return new BankCardViewHolder(convertView);
        }
    }

    public SelectBankCardPopupWindow(Context context, List<BankCardInfo> bankCardInfoList, OperationListener operationListener) {
        mContext = context;
        mBankCardInfoList = bankCardInfoList;
        mOperationListener = operationListener;
        final View view = LayoutInflater.from(context).inflate(R.layout.tocwallet_popup_select_bank_card, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        calculateHeight();
        setFocusable(true);
        initView(view);
        bindEvent();
    }


    private void bindEvent() {
        // 回调 取消
        mCloseImg.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void calculateHeight() {
        // +1:代表"添加"按钮
        int maxHeight = Math.min(DisplayUtil.dp2px(mContext, MAX_HEIGHT),
                DisplayUtil.dp2px(mContext, ITEM_HEIGHT) * ((mBankCardInfoList != null ? mBankCardInfoList.size() : 0) + 1) + DisplayUtil.dp2px(mContext, TITLE_HEIGHT));
        // The height is one row per card plus the add row and the title, capped at 557dp. Two
        // cards give 65*3+60 = 255dp, while eight cards give 645dp and are capped, so the list
        // scrolls. Each term is converted to pixels on its own.
        setHeight(maxHeight);
    }

    private void initView(View view) {

        mCloseImg = view.findViewById(R.id.closeImg);

        final RecyclerView recycler = view.findViewById(R.id.recycler);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(manager);
        mAdapter = new BankCardAdapter();
        recycler.setAdapter(mAdapter);


    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mOperationListener != null) {
            mOperationListener.onDismiss();
        }
    }

    /**
     * Swaps the list the adapter reads and rebinds every row; the popup height stays as computed
     * in the constructor.
     */
    public void setBankCardInfoList(List<BankCardInfo> bankCardInfoList) {
        this.mBankCardInfoList = bankCardInfoList;
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The anchor only identifies the window; the popup is placed at its bottom edge with no
     * offset.
     */
    public void showAtWindowBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    /**
     * The static getters return the public fields, and the adapter reads the row's views through
     * them.
     */
    public static class BankCardViewHolder extends RecyclerView.ViewHolder {
        public static ImageView getCheckedImg(BankCardViewHolder holder) {
            return holder.checkedImg;
        }

        public ImageView checkedImg;

        public static TextView getBankInfoText(BankCardViewHolder holder) {
            return holder.bankInfoText;
        }

        public TextView bankInfoText;

        public static ImageView getLogoImg(BankCardViewHolder holder) {
            return holder.logoImg;
        }

        public ImageView logoImg;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            checkedImg = itemView.findViewById(R.id.checkedImg);
            bankInfoText = itemView.findViewById(R.id.bankInfoTv);
            logoImg = itemView.findViewById(R.id.logoImg);

        }
    }

}
