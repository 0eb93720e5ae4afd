/*
 * Fills a guarantee-list row from a WalletGuaranteeListBean. setGuarantee, or setVariable with
 * BR.guarantee, stores the bean, sets bit 1 and requests a rebind. executeBindings then clears the
 * flags under the lock, reads the bean's public fields and sets the checkbox state, amount, time,
 * scene name and error message. The error text is shown exactly when it is non-empty. The
 * constructor maps eight slots and calls invalidateAll so the first pass binds every view. The
 * payment and status text views have ids but are never written here.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.WalletGuaranteeListBean;

public class TocwalletItemViewGuaranteeListBindingImpl extends TocwalletItemViewGuaranteeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // 用于记录当前绑定生效的 layout 及 view 是否发生变化
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // 用于缓存 View 信息
        sViewsWithIds = new SparseIntArray();
        // These id-only views take slots 6 and 7, after the bound views 0-5.
        sViewsWithIds.put(R.id.tv_guarantee_payment, 6);
        sViewsWithIds.put(R.id.tv_trade_status, 7);
    }

    public TocwalletItemViewGuaranteeListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: bound views 0-5 plus the two id-only text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Swapping the flags out under the lock keeps a concurrent setter's mark for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String paymentBalance = null;
        String sceneName = null;
        String errMsg = null;
        String createTime = null;
        boolean curChecked = false;
        int curUndoneVisibility = 0;

        WalletGuaranteeListBean curGuarantee = mGuarantee;
        // With a null bean the checkbox is unchecked, the texts are null and the undone view is
        // hidden.
        if ((3 & dirtyFlags) != 0) {
            if (curGuarantee != null) {
                paymentBalance = curGuarantee.paymentBalanceStr;
                curChecked = curGuarantee.isSelect;
                sceneName = curGuarantee.sceneName;
                errMsg = curGuarantee.errMsg;
                createTime = curGuarantee.createTime;
            }

            // paymentBalanceStr is used as the String.format argument for the money-with-unit
            // resource, and the result replaces the raw value; a null bean still goes through the
            // format, with a null argument.
            paymentBalance = String.format(tvGuaranteeMoney.getResources().getString(R.string.tocwallet_money_with_unit), paymentBalance);
            // True when errMsg is empty. Example: errMsg null gives GONE; errMsg "x" gives
            // VISIBLE, and its text is shown.
            boolean unExecuteVisibility = TextUtils.isEmpty(errMsg);
            if ((dirtyFlags & 3) != 0) {
                if (unExecuteVisibility) {
                    dirtyFlags = dirtyFlags | 8;
                } else {
                    dirtyFlags = dirtyFlags | 4;
                }
            }
            curUndoneVisibility = unExecuteVisibility ? View.GONE : View.VISIBLE;
        }
        // 为视图 View 绑定其对应的属性值
        if ((3 & dirtyFlags) != 0) {
            // The adapter calls setChecked only when the state differs, so a listener on the
            // checkbox does not fire for an unchanged value.
            CompoundButtonBindingAdapter.setChecked(cbSelectOne, curChecked);
            TextViewBindingAdapter.setText(tvGuaranteeMoney, paymentBalance);
            TextViewBindingAdapter.setText(tvTradeTime, createTime);
            TextViewBindingAdapter.setText(tvTradeType, sceneName);
            TextViewBindingAdapter.setText(tvTradeUndone, errMsg);
            tvTradeUndone.setVisibility(curUndoneVisibility);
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
            // Bit 2 satisfies every mask-3 check, forcing a full rebind.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setGuarantee(@Nullable WalletGuaranteeListBean g) {
        // Stored before flagging, so the triggered pass reads this bean.
        mGuarantee = g;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(BR.guarantee);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int varId, @Nullable Object data) {
        boolean varSet = true;
        // Any other id returns false; data of another type fails the cast.
        if (BR.guarantee == varId) {
            setGuarantee((WalletGuaranteeListBean) data);
        } else {
            return false;
        }
        return varSet;
    }

    private TocwalletItemViewGuaranteeListBindingImpl(DataBindingComponent bindingComponent, View root,
                                                      Object[] bindings) {
        // Slot 0, the root, is the detail container itself; 6 and 7 are the id-only views. The
        // order must match the superclass parameters.
        super(bindingComponent, root, 0, (CheckBox) bindings[1],
                (LinearLayout) bindings[0],  (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[2],
                (TextView) bindings[4]);
        cbSelectOne.setTag(null);
        llGuaranteeDetail.setTag(null);
        tvGuaranteeMoney.setTag(null);
        tvTradeTime.setTag(null);
        tvTradeType.setTag(null);
        tvTradeUndone.setTag(null);
        // Links the root to this binding for later lookup through DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }
}
