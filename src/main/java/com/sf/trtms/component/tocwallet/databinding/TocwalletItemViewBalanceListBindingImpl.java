/*
 * Fills a balance-list row from a FlowListBean.AccountFlowBean. setWallet, or setVariable with
 * BR.wallet, stores the entry, sets bit 1 in mDirtyFlags and requests a rebind. When bit 1 or 2 is
 * set, executeBindings reads the title, amount, time, explanation, error message and canNavigate.
 * The explanation is hidden when empty, and its color depends on whether an error message exists.
 * The arrow is visible exactly when navigation is allowed. The constructor maps eight slots and
 * calls invalidateAll, so the first pass binds every view.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.FlowListBean;

public class TocwalletItemViewBalanceListBindingImpl extends TocwalletItemViewBalanceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ImageView arrowView;
    @NonNull
    private final RelativeLayout rootLayout;
    // 用于记录当前绑定生效的 layout 及 view 是否发生变化
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // 用于缓存 View 信息
        sViewsWithIds = new SparseIntArray();
        // The two containers have ids but no expressions, so they take slots 6 and 7, after the
        // root at 0 and the bound views at 1-5.
        sViewsWithIds.put(R.id.ll_bill_info, 6);
        sViewsWithIds.put(R.id.ll_trade_money, 7);
    }

    public TocwalletItemViewBalanceListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: root, five bound views and two id-only containers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock keeps a setter that runs during this pass
        // from losing its mark.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String errorMsg = null;
        String flowExplain = null;
        String title = null;
        String operateAmountStr = null;
        String createTime = null;
        boolean canNavigate = false;
        int colorAccount = 0;
        boolean explainEmpty = false;
        FlowListBean.AccountFlowBean wallet = mWallet;
        // With a null wallet every string stays null and canNavigate stays false: the arrow
        // becomes invisible and the explanation is hidden.
        if ((3 & dirtyFlags) != 0) {
            if (wallet != null) {
                errorMsg = wallet.getErrorMsg();
                canNavigate = wallet.canNavigate();
                flowExplain = wallet.getFlowExplain();
                title = wallet.getTitle();
                operateAmountStr = wallet.getOperateAmountStr();
                createTime = wallet.getCreateTime();
            }
            // canNavigate chooses the bit, so the 3 bits of the mask stay set and the apply steps
            // below still run.
            if (canNavigate) {
                dirtyFlags = dirtyFlags | 128L;
            } else {
                dirtyFlags = dirtyFlags | 64L;
            }
            boolean errorMsgEmpty = TextUtils.isEmpty(errorMsg);
            boolean flowExplainEmpty = TextUtils.isEmpty(flowExplain);
            if ((dirtyFlags & 3) != 0) {
                if (errorMsgEmpty) {
                    dirtyFlags = dirtyFlags | 8;
                } else {
                    dirtyFlags = dirtyFlags | 4;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (flowExplainEmpty) {
                    dirtyFlags = dirtyFlags | 32;
                } else {
                    dirtyFlags = dirtyFlags | 16;
                }
            }

            // Example: an errorMsg of null or "" selects wallet_color_262626, and a message such
            // as "failed" selects wallet_color_main_text; the color is resolved through
            // tvTradeExplain's context.
            colorAccount = ViewDataBinding.getColorFromResource(tvTradeExplain,
                    errorMsgEmpty ? R.color.wallet_color_262626 : R.color.wallet_color_main_text);
            explainEmpty = flowExplainEmpty;
        }
        // 为视图 View 绑定其对应的属性值
        if ((dirtyFlags & 3) != 0) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the amount column does not
            // move.
            int visibility = canNavigate ? View.VISIBLE : View.INVISIBLE;
            arrowView.setVisibility(visibility);
        }
        if ((3 & dirtyFlags) != 0) {
            // Text and color are set together, so the color always matches the current entry's
            // error state.
            TextViewBindingAdapter.setText(tvTradeExplain, flowExplain);
            tvTradeExplain.setTextColor(colorAccount);
        }
        if ((3 & dirtyFlags) != 0) {
            // An empty explanation is removed from the layout with GONE instead of leaving a blank
            // line.
            tvTradeExplain.setVisibility(explainEmpty ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(tvTradeMoney, operateAmountStr);
            TextViewBindingAdapter.setText(tvTradeTime, createTime);
            TextViewBindingAdapter.setText(tvTradeType, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes every mask-3 check, so the next pass rewrites all views.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int varId, @Nullable Object data) {
        boolean varSet = true;
        if (BR.wallet == varId) {
            setWallet((FlowListBean.AccountFlowBean) data);
        } else {
            return false;
        }
        return varSet;
    }

    @Override
    public void setWallet(@Nullable FlowListBean.AccountFlowBean w) {
        // The entry is stored before flagging, so the pass triggered by bit 1 reads it.
        mWallet = w;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(BR.wallet);
        super.requestRebind();
    }
    private TocwalletItemViewBalanceListBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots go to the superclass in its parameter order: 6 and 7 are the containers, 3
        // explanation, 4 money, 2 time, 1 type; these must match sViewsWithIds and the layout
        // tags.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (LinearLayout) bindings[7],
               (TextView) bindings[3],  (TextView) bindings[4], (TextView) bindings[2],
               (TextView) bindings[1]);
        // Slot 0 is always the layout's root view.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        arrowView = (ImageView) bindings[5];
        arrowView.setTag(null);
        tvTradeExplain.setTag(null);
        tvTradeMoney.setTag(null);
        tvTradeTime.setTag(null);
        tvTradeType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there is nothing to react to, so this returns false.
        return false;
    }
}
