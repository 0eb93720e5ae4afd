/*
 * Shows the header of a deposit record: the amount, plus a caption chosen by flow type, plus a
 * highlighted tips line for a deposit redemption. The constructor inflates the layout and caches
 * the views. Callers then pass a bean and a flow type to updateView. It maps the type through
 * getType to an index into the caption array and, for a redemption, inflates the tips stub.
 */
package com.sf.trtms.component.tocwallet.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.sf.trtms.component.tocwallet.R;
import com.sf.trtms.component.tocwallet.bean.DepositDetailBean;
import com.sf.walletlibrary.domain.WalletFlowType;

public class DepositHeaderView extends ConstraintLayout {

    public ViewStub mStub;
    public TextView mDeposit;
    public TextView mDepositDesc;
    /**
     * Caption strings indexed by getType: 0 for paying a deposit, 1 for either redemption type.
     */
    private int[] mDepositDescTextIds = {R.string.tocwallet_deposit_pay, R.string.tocwallet_deposit_redemption};

    public DepositHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.tocwallet_deposit_header, this);
        mStub = findViewById(R.id.stub);
        mDeposit = findViewById(R.id.deposit);
        mDepositDesc = findViewById(R.id.deposit_desc);
    }

    private ForegroundColorSpan getHighlightSpan() {
        return new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.wallet_color_blue));
    }

    private ForegroundColorSpan getNormalSpan() {
        return new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.wallet_color_main_text));
    }

    /**
     * Inflates the stub into the tips view and colours the tips string in two spans, normal then
     * highlighted.
     */
    private void showTips() {
        View tips = mStub.inflate();
        if (tips != null) {
            String tipsText = getResources().getString(R.string.tocwallet_deposit_tips);
            SpannableString styledText = new SpannableString(tipsText);
            int length = tipsText.length();
            // The last five characters are highlighted
            int textLength = length - 5;
            styledText.setSpan(getNormalSpan(), 0, textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            styledText.setSpan(getHighlightSpan(), textLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView depositTipsView = tips.findViewById(R.id.deposit_tips);
            depositTipsView.setText(styledText);
        }
    }

    public void updateView(DepositDetailBean bean, int payType) {
        // Flow types that getType maps to -1 leave the header unchanged.
        if (getType(payType) != -1) {
            // Only a redemption shows the tips; a failed redemption gets the redemption caption
            // without them.
            if (payType == WalletFlowType.TYPE_REDEMPTION_DEPOSIT) {
                showTips();
            }
            mDeposit.setText(bean.amount);
            mDepositDesc.setText(getContext().getString(mDepositDescTextIds[getType(payType)]));
        }
    }

    private int getType(int payType) {
        if (payType == WalletFlowType.TYPE_REDEMPTION_DEPOSIT || payType == WalletFlowType.TYPE_REDEMPTION_DEPOSIT_FAIL) {
            return 1;
        }
        if (payType == WalletFlowType.TYPE_PAY_DEPOSIT) {
            return 0;
        }
        return -1;
    }

}
