/*
 * Binds one account-flow row of the frozen-balance list. setItem stores the item, marks a dirty
 * bit and asks for a rebind; executeBindings later reads the item's getters and writes text and
 * visibility into the row's views. The 64-bit dirty mask is the only state shared by setItem,
 * invalidateAll, hasPendingBindings and executeBindings, and each of them touches it while
 * synchronized on the binding. Bit 0x1 means the item changed and 0x2 means a full refresh, and
 * views are updated only when one of the two is set. The higher bits are set only in the local
 * copy during a pass, to record which branch each test took.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;

public class TocwalletItemFrozenBalanceBindingImpl extends TocwalletItemFrozenBalanceBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by resource id and placed in fixed slots 9 to 11
     * of the bindings array. Slots 0 to 8 hold the root and the views that carry expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_flow_info, 9);
        sViewsWithIds.put(R.id.ll_water_bill, 10);
        sViewsWithIds.put(R.id.tv_divider, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView8;

    /**
     * Scans root once and fills a 12-slot array (indexes 0 to 11), which the private constructor
     * then unpacks into typed fields.
     */
    public TocwalletItemFrozenBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TocwalletItemFrozenBalanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, so no observable is tracked. Each cast relies on its
        // slot number matching the layout, and a mismatch fails with ClassCastException at
        // inflation.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings read to find this view; each expression view below gets
        // the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvErrorMassage.setTag(null);
        this.tvEstimateUnfreeze.setTag(null);
        this.tvMissionFinished.setTag(null);
        this.tvReceiptTime.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUnfreezeTime.setTag(null);
        this.tvWaterBill.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find the existing binding for the
        // view later.
        setRootTag(root);
        // Marks the binding dirty so the first pass fills every view, even before an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.sf.trtms.component.tocwallet.bean.FlowListBean.AccountFlowBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.sf.trtms.component.tocwallet.bean.FlowListBean.AccountFlowBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask in one locked step. A setItem that arrives during this pass
        // raises a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses one item, even if setItem replaces it in the
        // meantime.
        com.sf.trtms.component.tocwallet.bean.FlowListBean.AccountFlowBean item = mItem;
        java.lang.String itemGetExpectedThawingTime = null;
        java.lang.String itemGetErrorMsg = null;
        java.lang.String itemGetFreezingOperateAmountStr = null;
        java.lang.String itemGetTitle = null;
        java.lang.String itemGetCreateTime = null;
        int itemCanNavigateVisibility = 0;
        boolean itemCanNavigate = false;
        java.lang.String tvEstimateUnfreezeAndroidStringTocwalletExpectUnfrozenTimeIsTvEstimateUnfreezeItem = null;
        java.lang.String tvMissionFinishedAndroidStringTocwalletMissionFinishedTimeIsTvMissionFinishedItem = null;
        java.lang.String tvReceiptTimeAndroidStringTocwalletReceiptTimeTvReceiptTimeItem = null;
        java.lang.String itemReceiptDeadline = null;
        int expectedThawingTimeVisibility = 0;
        boolean itemCreateTimeIsEmpty = false;
        boolean itemReceiptDeadlineIsEmpty = false;
        java.lang.String itemTradeDate = null;
        boolean itemTradeDateIsEmpty = false;
        boolean tvErrorMassageErrorMsgIsEmpty = false;
        int errorMsgVisibility = 0;
        int receiptDeadlineVisibility = 0;
        int tradeDateVisibility = 0;
        int createTimeVisibility = 0;
        boolean expectedThawingTimeVisible = false;

        // Either bit 0x1 or bit 0x2 triggers a full recompute; nothing is recomputed field by
        // field.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item every string stays null. TextUtils.isEmpty(null) is true, so the
            // error, create-time, receipt and trade-date views become GONE and the image becomes
            // INVISIBLE.
            if (item != null) {
                // read item.expectedThawingTime
                itemGetExpectedThawingTime = item.getExpectedThawingTime();
                // read item.errorMsg
                itemGetErrorMsg = item.getErrorMsg();
                // read item.freezingOperateAmountStr
                itemGetFreezingOperateAmountStr = item.getFreezingOperateAmountStr();
                // read item.title
                itemGetTitle = item.getTitle();
                // read item.createTime
                itemGetCreateTime = item.getCreateTime();
                // read item.canNavigate()
                itemCanNavigate = item.canNavigate();
                // read item.receiptDeadline
                itemReceiptDeadline = item.getReceiptDeadline();
                // read item.tradeDate
                itemTradeDate = item.getTradeDate();
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Records the canNavigate branch in bits 0x100 and 0x200 of the local copy only.
                if(itemCanNavigate) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // Formats the expected-thaw label even when the value is null or the view will be
            // hidden; visibility is decided separately further down.
            tvEstimateUnfreezeAndroidStringTocwalletExpectUnfrozenTimeIsTvEstimateUnfreezeItem = tvEstimateUnfreeze.getResources().getString(R.string.tocwallet_expect_unfrozen_time_is, itemGetExpectedThawingTime);
            tvErrorMassageErrorMsgIsEmpty = android.text.TextUtils.isEmpty(itemGetErrorMsg);
            itemCreateTimeIsEmpty = android.text.TextUtils.isEmpty(itemGetCreateTime);
                // read itemCanNavigate ? 0 : 4
                itemCanNavigateVisibility = ((itemCanNavigate) ? (View.VISIBLE) : (View.INVISIBLE));
            tvReceiptTimeAndroidStringTocwalletReceiptTimeTvReceiptTimeItem = tvReceiptTime.getResources().getString(R.string.tocwallet_receipt_time, itemReceiptDeadline);
            itemReceiptDeadlineIsEmpty = android.text.TextUtils.isEmpty(itemReceiptDeadline);
            itemTradeDateIsEmpty = android.text.TextUtils.isEmpty(itemTradeDate);
            tvMissionFinishedAndroidStringTocwalletMissionFinishedTimeIsTvMissionFinishedItem = tvMissionFinished.getResources().getString(R.string.tocwallet_mission_finished_time_is, itemTradeDate);

            // The error view is shown only when the message is non-empty; these bits just record
            // which branch was taken.
            if((dirtyFlags & 0x3L) != 0) {
                if(tvErrorMassageErrorMsgIsEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                // Sets 0x8 when the create time is empty. Of all the branch bits, only 0x8 is read
                // again, to gate the expected-thaw test below.
                if(itemCreateTimeIsEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(itemReceiptDeadlineIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                if(itemTradeDateIsEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            // read android.text.TextUtils.isEmpty(item.errorMsg) ? 8 : 0
            errorMsgVisibility = ((tvErrorMassageErrorMsgIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // read android.text.TextUtils.isEmpty(item.createTime) ? 8 : 0
            createTimeVisibility = ((itemCreateTimeIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // read android.text.TextUtils.isEmpty(item.receiptDeadline) ? 8 : 0
            receiptDeadlineVisibility = ((itemReceiptDeadlineIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // read android.text.TextUtils.isEmpty(item.tradeDate) ? 8 : 0
            tradeDateVisibility = ((itemTradeDateIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }

        // Example: createTime "" and expectedThawingTime "X" set 0x8, so this yields true; the
        // estimate view becomes VISIBLE and tvUnfreezeTime becomes GONE. With a non-empty
        // createTime, 0x8 is absent and the value stays false.
        if ((dirtyFlags & 0x8L) != 0) {
            // read !android.text.TextUtils.isEmpty(item.expectedThawingTime)
            expectedThawingTimeVisible = !android.text.TextUtils.isEmpty(itemGetExpectedThawingTime);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // the expected thawing time is only shown while the create time is empty
            if (!itemCreateTimeIsEmpty) {
                expectedThawingTimeVisible = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(expectedThawingTimeVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // GONE rather than INVISIBLE, so a hidden estimate view takes no space.
            expectedThawingTimeVisibility = ((expectedThawingTimeVisible) ? (View.VISIBLE) : (View.GONE));
        }

        // Every view write happens here, and only on passes caused by an item change or a full
        // refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            // INVISIBLE keeps the image's space when canNavigate is false, so the rest of the row
            // does not shift.
            this.mboundView8.setVisibility(itemCanNavigateVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvErrorMassage, itemGetErrorMsg);
            this.tvErrorMassage.setVisibility(errorMsgVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEstimateUnfreeze, tvEstimateUnfreezeAndroidStringTocwalletExpectUnfrozenTimeIsTvEstimateUnfreezeItem);
                // tvEstimateUnfreeze and tvUnfreezeTime depend on opposite outcomes of the
                // create-time test, so at most one of them is visible.
                this.tvEstimateUnfreeze.setVisibility(expectedThawingTimeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMissionFinished, tvMissionFinishedAndroidStringTocwalletMissionFinishedTimeIsTvMissionFinishedItem);
            this.tvMissionFinished.setVisibility(tradeDateVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReceiptTime, tvReceiptTimeAndroidStringTocwalletReceiptTimeTvReceiptTimeItem);
            this.tvReceiptTime.setVisibility(receiptDeadlineVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnfreezeTime, itemGetCreateTime);
            this.tvUnfreezeTime.setVisibility(createTimeVisibility);
            // The amount view has no visibility rule and is written on every such pass, null
            // amount included.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaterBill, itemGetFreezingOperateAmountStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flags 2, 3 (0x4L, 0x8L): android.text.TextUtils.isEmpty(item.createTime) false / true
        flags 4, 5 (0x10L, 0x20L): android.text.TextUtils.isEmpty(item.receiptDeadline) false / true
        flags 6, 7 (0x40L, 0x80L): expected thawing time visible false / true
        flags 8, 9 (0x100L, 0x200L): item.canNavigate() false / true
        flags 10, 11 (0x400L, 0x800L): android.text.TextUtils.isEmpty(item.createTime) false / true
        flags 12, 13 (0x1000L, 0x2000L): android.text.TextUtils.isEmpty(item.tradeDate) false / true
        flags 14, 15 (0x4000L, 0x8000L): android.text.TextUtils.isEmpty(item.errorMsg) false / true
    flag mapping end*/
}
