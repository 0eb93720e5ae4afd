/*
 * Binds one pending-account row to a PendingAccountListBean. Setting the bean, directly or through
 * setVariable, marks bit 1 in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the lock, reads the bean's strings and pushes text and visibility onto
 * the row's text views and arrow. The private constructor receives the view array from
 * mapBindings, passes the text views to the superclass and calls invalidateAll, so the first pass
 * binds every view. An empty string hides its view with GONE, while the arrow switches between
 * VISIBLE and INVISIBLE so it keeps its space.
 */
package com.sf.trtms.component.tocwallet.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sf.trtms.component.tocwallet.BR;
import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.PendingAccountListBean;

public class TocwalletItemPendingAccountBindingImpl extends TocwalletItemPendingAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Arrow at bindings slot 7, held here rather than in the superclass; its visibility follows
     * canNavigate.
     */
    private final ImageView arrowView;
    @NonNull
    private final ConstraintLayout rootLayout;
    // 用于记录当前绑定生效的 layout 及 view 是否发生变化
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // 用于缓存 View 信息
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression get slots 8 and 9, after the bound
        // views, so mapBindings puts the divider and the water-bill container where the superclass
        // constructor expects them.
        sViewsWithIds.put(R.id.tv_divider, 8);
        sViewsWithIds.put(R.id.ll_water_bill, 9);
    }

    public TocwalletItemPendingAccountBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: slots 0-7 for the root and bound views, plus the
        // two id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a setter that runs during this pass marks a
        // fresh flag for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String amount = null;
        String withdrawDate = null;
        String remark = null;
        String title = null;
        boolean curCanNavigate = false;

        String transactionCompletionTime = null;
        int curCreateTimeVisibility = 0;
        String createTime = null;
        int curRemarkVisibility = 0;
        String estimateIncomeText = null;
        String missionFinishedText = null;
        int curFinishedVisibility = 0;
        int curEstimatedVisibility = 0;

        PendingAccountListBean curPendingAccount = mPendingAccount;
        // Mask 3 covers bit 1 (bean set) and bit 2 (invalidateAll); when neither is set the views
        // keep their current values.
        if ((dirtyFlags & 3) != 0) {
            // With a null bean every string stays null and curCanNavigate stays false, so each
            // optional view is hidden and the arrow becomes invisible.
            if (curPendingAccount != null) {
                amount = curPendingAccount.getAmount();
                withdrawDate = curPendingAccount.getWithdrawDate();
                remark = curPendingAccount.getRemark();
                title = curPendingAccount.getTitle();
                curCanNavigate = curPendingAccount.canNavigate();
                transactionCompletionTime = curPendingAccount.getTransactionCompletionTime();
                createTime = curPendingAccount.getCreateTime();
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (curCanNavigate) {
                    dirtyFlags = dirtyFlags | 32L;
                } else {
                    dirtyFlags = dirtyFlags | 16L;
                }
            }
            // The withdraw date is put into the string resource even when it is empty; the text is
            // still set, but the visibility below hides the view.
            estimateIncomeText = tvEstimateIncome.getResources().getString(R.string.tocwallet_expect_income_time_is, withdrawDate);
            boolean withdrawDateEmpty = TextUtils.isEmpty(withdrawDate);
            boolean remarkEmpty = TextUtils.isEmpty(remark);

            boolean finishedTimeEmpty = TextUtils.isEmpty(transactionCompletionTime);
            missionFinishedText = tvMissionFinished.getResources().getString(R.string.tocwallet_mission_finished_time_is, transactionCompletionTime);
            boolean createTimeEmpty = TextUtils.isEmpty(createTime);
            if ((dirtyFlags & 3) != 0) {
                if (remarkEmpty) {
                    dirtyFlags = dirtyFlags | 2048;
                } else {
                    dirtyFlags = dirtyFlags | 1024;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (finishedTimeEmpty) {
                    dirtyFlags = dirtyFlags | 512;
                } else {
                    dirtyFlags = dirtyFlags | 256;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (createTimeEmpty) {
                    dirtyFlags = dirtyFlags | 8;
                } else {
                    dirtyFlags = dirtyFlags | 4;
                }
            }
            // Example: a remark of "" or null gives GONE, which removes the view from the layout;
            // any non-empty remark gives VISIBLE.
            curRemarkVisibility = remarkEmpty ? View.GONE : View.VISIBLE;
            curFinishedVisibility = finishedTimeEmpty ? View.GONE : View.VISIBLE;
            curCreateTimeVisibility = createTimeEmpty ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags = !withdrawDateEmpty ? dirtyFlags | 128L : dirtyFlags | 64L;
            }
            curEstimatedVisibility = withdrawDateEmpty ? View.GONE : View.VISIBLE;
        }
        // 为视图 View 绑定其对应的属性值
        if ((dirtyFlags & 3) != 0) {
            // INVISIBLE keeps the arrow's space in the layout, so the other views do not shift
            // when navigation is off.
            int visibility = curCanNavigate ? View.VISIBLE : View.INVISIBLE;
            arrowView.setVisibility(visibility);
        }
        if ((dirtyFlags & 3) != 0) {
            tvCreateTime.setVisibility(curCreateTimeVisibility);
            TextViewBindingAdapter.setText(tvCreateTime, createTime);
            TextViewBindingAdapter.setText(tvEstimateIncome, estimateIncomeText);
            tvEstimateIncome.setVisibility(curEstimatedVisibility);
            TextViewBindingAdapter.setText(tvMissionFinished, missionFinishedText);
            tvMissionFinished.setVisibility(curFinishedVisibility);
            tvRemark.setVisibility(curRemarkVisibility);
            TextViewBindingAdapter.setText(tvRemark, remark);
            TextViewBindingAdapter.setText(tvTitle, title);
            TextViewBindingAdapter.setText(tvWaterBill, amount);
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
            // Replacing the flags with 2 is enough, because executeBindings tests only mask 3 and
            // bit 2 alone makes it rebind every view.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setPendingAccount(@Nullable PendingAccountListBean p) {
        // The field is written before the flag is set, so a pass that sees bit 1 also reads the
        // new bean.
        mPendingAccount = p;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        // Observers of BR.pendingAccount are notified first, then requestRebind schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(BR.pendingAccount);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int varId, @Nullable Object data) {
        boolean varSet = true;
        // Returns false for any other variable id so the caller knows this layout lacks it; data
        // that is not a PendingAccountListBean fails the cast.
        if (BR.pendingAccount == varId) {
            setPendingAccount((PendingAccountListBean) data);
        } else {
            return false;
        }
        return varSet;
    }

    private TocwalletItemPendingAccountBindingImpl(DataBindingComponent bindingComponent, View root,
                                                   Object[] bindings) {
        // Local field count 0 because nothing observable is registered; the order of the array
        // slots must match the superclass constructor's parameter order and the slots set up in
        // sViewsWithIds.
        super(bindingComponent, root, 0, (LinearLayout) bindings[9], (TextView) bindings[2],
                (View) bindings[8], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5],
                (TextView) bindings[1], (TextView) bindings[6]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to find these views.
        rootLayout.setTag(null);
        arrowView = (ImageView) bindings[7];
        arrowView.setTag(null);
        tvCreateTime.setTag(null);
        tvEstimateIncome.setTag(null);
        tvMissionFinished.setTag(null);
        tvRemark.setTag(null);
        tvTitle.setTag(null);
        tvWaterBill.setTag(null);
        // Links the root view to this binding, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }
}
