/*
 * Concrete payment-row binding that copies three strings from a PaymentBean into TextViews.
 * setPaymentBean, or setVariable with BR.paymentBean, stores the bean, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. When executeBindings runs, it snapshots and
 * clears the flags under the lock, then reads the status, balance and creation time from the bean.
 * It pushes these values through TextViewBindingAdapter.setText. A null bean leaves all three
 * strings null, and each null is passed to setText.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;

public class TocwalletItemEntryPaymentBindingImpl extends TocwalletItemEntryPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the hint has an id lookup. The other views are located by mapBindings into slots 1
        // to 3, and the hint takes slot 4, so the array has 5 slots.
        sViewsWithIds.put(R.id.tv_payment_amount_hint, 4);
    }
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView statusText;

    public TocwalletItemEntryPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, date, amount, status and hint.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TocwalletItemEntryPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order: amount is slot 2, hint is slot 4, date is slot 1. Slot 3, the status
        // text, is kept privately because the superclass has no field for it.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared on the root and on the three views whose text is bound. The hint is not
        // touched, because no value is bound to it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (android.widget.TextView) bindings[3];
        this.statusText.setTag(null);
        this.tvPaymentAmount.setTag(null);
        this.tvPaymentDate.setTag(null);
        setRootTag(root);
        // Queues the first pass, which sets all three texts from the still-null bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask tested in executeBindings, so a full
                // invalidation refreshes every text even when the bean is unchanged.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either flag bit remains set, until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (BR.paymentBean == variableId) {
            // A value of another type throws ClassCastException at this cast.
            setPaymentBean((com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean.PaymentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPaymentBean(@Nullable com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean.PaymentBean PaymentBean) {
        // The bean is stored before the flag is raised so that the next pass reads the new value.
        // notifyPropertyChanged then tells listeners on this binding that paymentBean changed.
        this.mPaymentBean = PaymentBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.paymentBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshotting and clearing the flags in one locked step means a set that arrives during
        // binding raises a fresh bit and gets another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one bean, even if setPaymentBean replaces the field
        // meanwhile.
        com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean.PaymentBean PaymentBean = mPaymentBean;
        java.lang.String statusStrPaymentBean = null;
        java.lang.String paymentBalancePaymentBeanGetPaymentBa = null;
        java.lang.String createTimePaymentBean = null;

        // The 0x3 mask covers both the bean bit and the invalidate bit. For example, after only
        // setPaymentBean, the flags are 0x1, and 0x1 & 0x3 = 0x1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null bean, the three strings stay null instead of dereferencing it.
                if (PaymentBean != null) {
                    // read PaymentBean.getPaymentBalance()
                    paymentBalancePaymentBeanGetPaymentBa = PaymentBean.getPaymentBalance();
                    // read PaymentBean.getCreateTime()
                    createTimePaymentBean = PaymentBean.getCreateTime();
                    // read PaymentBean.getStatusStr()
                    statusStrPaymentBean = PaymentBean.getStatusStr();
                }
            }
        // The same mask gates the writes, so a pass with no dirty bits changes no view.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusStrPaymentBean);
            TextViewBindingAdapter.setText(this.tvPaymentAmount, paymentBalancePaymentBeanGetPaymentBa);
            TextViewBindingAdapter.setText(this.tvPaymentDate, createTimePaymentBean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paymentBean
        flag 1 (0x2L): null
    flag mapping end*/
}
