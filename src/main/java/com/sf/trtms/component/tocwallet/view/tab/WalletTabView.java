/*
 * A vertical tab showing a name and a balance whose text color and auto-size range change with
 * selection. bindData copies a WalletTabBean's text and value into the two views, and the
 * SelectableView callbacks restyle them. Reselection passes this view to TabSelectionKt.selectTab.
 */
package com.sf.trtms.component.tocwallet.view.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.widget.tab.SelectableView;

import app.wallet.tab.TabSelectionKt;

public class WalletTabView extends LinearLayout implements SelectableView<WalletTabBean> {

    public TextView mBalanceText;
    public AppCompatTextView mBalanceNumber;

    public WalletTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // The layout is attached to this view, so the two findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.tocwallet_tab_my_wallet, this, true);
        mBalanceText = findViewById(R.id.tv_balance_name);
        mBalanceNumber = findViewById(R.id.tv_available_balance);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onSelected() {
        mBalanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_color_black));
        mBalanceNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_color_black));
        // A selected tab lets the balance shrink from 20sp down to 12sp in 1sp steps to fit its
        // bounds.
        mBalanceNumber.setAutoSizeTextTypeUniformWithConfiguration(12, 20, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onUnselected() {
        mBalanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_color_999));
        mBalanceNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.wallet_color_999));
        // An unselected tab uses a smaller range of 8 to 16sp with the same step.
        mBalanceNumber.setAutoSizeTextTypeUniformWithConfiguration(8, 16, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    @Override
    public void onReselected() {
        TabSelectionKt.selectTab(this);
    }

    @Override
    public void bindData(int position, WalletTabBean data) {
        mBalanceText.setText(data.text);
        mBalanceNumber.setText(data.value);
        // Clears any compound drawables on the name, including ones set in the layout.
        mBalanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
