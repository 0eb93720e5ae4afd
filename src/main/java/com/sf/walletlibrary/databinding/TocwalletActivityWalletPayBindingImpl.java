/*
 * Builds the concrete binding for the wallet pay layout. The public constructor walks the view
 * tree once, collecting the root and eighteen id-marked views into a 19-slot array, and the
 * private constructor hands those slots to the parent's typed fields. No variables or expressions
 * are bound, so the dirty-flag methods only track whether a rebind was requested, and
 * executeBindings just clears that state.
 */
package com.sf.walletlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.walletlibrary.R;

public class TocwalletActivityWalletPayBindingImpl extends TocwalletActivityWalletPayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The value for each id is its slot in the bindings array; slot 0 is kept for the root, so
    // numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_container, 1);
    sViewsWithIds.put(R.id.rl_pay_top, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.iv_close, 4);
    sViewsWithIds.put(R.id.line_1, 5);
    sViewsWithIds.put(R.id.rl_pay_container, 6);
    sViewsWithIds.put(R.id.tv_pay_scene, 7);
    sViewsWithIds.put(R.id.tv_money, 8);
    sViewsWithIds.put(R.id.line_2, 9);
    sViewsWithIds.put(R.id.view_pay_way, 10);
    sViewsWithIds.put(R.id.tv_pay_way, 11);
    sViewsWithIds.put(R.id.rl_check_container, 12);
    sViewsWithIds.put(R.id.tv_check_title, 13);
    sViewsWithIds.put(R.id.tv_check_description, 14);
    sViewsWithIds.put(R.id.password_view, 15);
    sViewsWithIds.put(R.id.tv_forget_password, 16);
    sViewsWithIds.put(R.id.key_board_container, 17);
    sViewsWithIds.put(R.id.key_board, 18);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public TocwalletActivityWalletPayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 19 covers the root plus the eighteen ids above; sIncludes is null, so no included
    // layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private TocwalletActivityWalletPayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must agree with the slot numbers in sViewsWithIds; for example, slot 4 is
    // R.id.iv_close and becomes ivClose.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (com.sf.walletlibrary.widget.NumberKeyboardView) bindings[18]
        , (android.widget.FrameLayout) bindings[17]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[9]
        , (com.sf.walletlibrary.widget.PasswordView) bindings[15]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (com.sf.walletlibrary.widget.MoneyTextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[10]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Removes the layout marker string that DataBinderMapperImpl checked, leaving the plain tag
    // empty.
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so later lookups from that view return it.
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag set here; the lock is shared with executeBindings and
        // hasPendingBindings.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
