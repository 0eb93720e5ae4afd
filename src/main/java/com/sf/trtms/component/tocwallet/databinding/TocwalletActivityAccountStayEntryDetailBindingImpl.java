/*
 * Fills the stay-entry detail screen from one StayEntryDetailBean. The constructor maps the
 * inflated tree into a 13-slot array, takes the typed fields from fixed indices, marks everything
 * dirty and requests a rebind. setDetailBean, called directly or through setVariable, stores the
 * bean, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and clears the bits
 * under the lock, and if 0x1 or 0x2 was set it writes eight bean strings to text views and shows
 * or hides one row. The dirty flags are the only state shared between setters and the rebind pass,
 * and all access to them synchronizes on this.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.AccountStayEntryDetailBean;
import com.sf.trtms.lib.widget.NavigatorBar;

public class TocwalletActivityAccountStayEntryDetailBindingImpl extends TocwalletActivityAccountStayEntryDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids get slots 10 to 12 of the bindings array, and slots 0 to 9 hold the views
        // that carry expressions. These indices must match the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigator_bar, 10);
        sViewsWithIds.put(R.id.ll_order_id, 11);
        sViewsWithIds.put(R.id.rv_deduction, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;

    public TocwalletActivityAccountStayEntryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 13, covering slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TocwalletActivityAccountStayEntryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which fits
        // onFieldChange always returning false. Slot 9 becomes tvDeductionOrderId even though it
        // has no entry in sViewsWithIds.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[11]
            , (NavigatorBar) bindings[10]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is reset to null once the view has been picked out of the array, so no
        // mapping tag is left on it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvDeductionOrderId.setTag(null);
        // This links the root view back to this binding, so a later bind on the same root can find
        // the existing binding.
        setRootTag(root);
        // invalidateAll has to run after every field is assigned, because the rebind it schedules
        // reads those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the writes in executeBindings even when no bean was ever set.
                // With a null bean, every text becomes null and the row in slot 6 is GONE, since
                // isEmpty(null) is true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is due. That includes the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.detailBean is accepted, and any other id returns false without changing
        // anything. A value of the wrong type makes the cast throw ClassCastException.
        if (BR.detailBean == variableId) {
            setDetailBean((AccountStayEntryDetailBean.StayEntryDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetailBean(@Nullable AccountStayEntryDetailBean.StayEntryDetailBean DetailBean) {
        // The field is written before the flag, so the rebind pass, which reads mDetailBean after
        // clearing the flags, sees the new bean.
        this.mDetailBean = DetailBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for BR.detailBean hear of the change now. The view update itself
        // waits for requestRebind.
        notifyPropertyChanged(BR.detailBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountStayEntryDetailBean.StayEntryDetailBean detailBean = mDetailBean;
        java.lang.String detailBeanHaveDeductedAmount = null;
        java.lang.String detailBeanDeductTypeStr = null;
        java.lang.String detailBeanOriginalAmount = null;
        java.lang.String detailBeanDeductDate = null;
        boolean dateEmpty = false;
        java.lang.String detailBeanDeductOrderNumber = null;
        java.lang.String detailBeanStatusStr = null;
        java.lang.String detailBeanOddAmount = null;
        java.lang.String detailBeanBusinessOrderNumber = null;
        int dateVISIBLEGONE = 0;

        // The mask 0x3 covers a bean change (0x1) and a full invalidation (0x2). With neither bit
        // set, the pass writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all eight strings null. That clears every text view and hides
                // the row in slot 6.
                if (detailBean != null) {
                    // read detailBean.deductTypeStr
                    detailBeanDeductTypeStr = detailBean.getDeductTypeStr();
                    // read detailBean.businessOrderNumber
                    detailBeanBusinessOrderNumber = detailBean.getBusinessOrderNumber();
                    // read detailBean.originalAmount
                    detailBeanOriginalAmount = detailBean.getOriginalAmount();
                    // read detailBean.deductDate
                    detailBeanDeductDate = detailBean.getDeductDate();
                    // read detailBean.deductOrderNumber
                    detailBeanDeductOrderNumber = detailBean.getDeductOrderNumber();
                    // read detailBean.oddAmount
                    detailBeanOddAmount = detailBean.getOddAmount();
                    // read detailBean.statusStr
                    detailBeanStatusStr = detailBean.getStatusStr();
                    // read detailBean.haveDeductedAmount
                    detailBeanHaveDeductedAmount = detailBean.getHaveDeductedAmount();
                }


                // read TextUtils.isEmpty(detailBean.deductDate)
                dateEmpty = TextUtils.isEmpty(detailBeanDeductDate);
                // Bits 0x4 and 0x8 record which branch the date check took. They are added only to
                // the local copy, and nothing after this reads them.
                if((dirtyFlags & 0x3L) != 0) {
                    if(dateEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read TextUtils.isEmpty(detailBean.deductDate) ? View.GONE : View.VISIBLE
                dateVISIBLEGONE = ((dateEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, detailBeanOddAmount);
            TextViewBindingAdapter.setText(this.mboundView2, detailBeanOriginalAmount);
            TextViewBindingAdapter.setText(this.mboundView3, detailBeanHaveDeductedAmount);
            TextViewBindingAdapter.setText(this.mboundView4, detailBeanStatusStr);
            TextViewBindingAdapter.setText(this.mboundView5, detailBeanDeductTypeStr);
            // Visibility is set only on the LinearLayout in slot 6. The text in slot 7 is still
            // written when that layout is gone.
            this.mboundView6.setVisibility(dateVISIBLEGONE);
            TextViewBindingAdapter.setText(this.mboundView7, detailBeanDeductDate);
            TextViewBindingAdapter.setText(this.mboundView8, detailBeanDeductOrderNumber);
            TextViewBindingAdapter.setText(this.tvDeductionOrderId, detailBeanBusinessOrderNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailBean
        flag 1 (0x2L): null
        flag 2 (0x4L): android.text.TextUtils.isEmpty(detailBean.deductDate) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): android.text.TextUtils.isEmpty(detailBean.deductDate) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
