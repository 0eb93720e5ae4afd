/*
 * Text tab label that binds a String and switches between bold in the selected color and normal
 * weight in the unselected color. Both colors come from XML attributes, with two color resources
 * as defaults; reselection is handed to TabSelectionKt.selectTab with this view.
 */
package com.sf.trtms.component.tocwallet.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.sf.trtms.component.tocwallet.R;

import app.wallet.tab.TabSelectionKt;

public class TextSelectableView extends AppCompatTextView implements SelectableView<String> {

    private int mSelectedTextColor;
    private int mUnselectedTextColor;

    public TextSelectableView(Context context) {
        this(context, null);
    }

    public TextSelectableView(Context context, AttributeSet attrs) {
        // Chains through the text view default style attribute so theme styling still applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextSelectableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs, as from the one-argument constructor, both color fields stay 0.
        if(attrs != null){
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.tocwalletTextSelectableView);
            mSelectedTextColor = array.getColor(R.styleable.tocwalletTextSelectableView_selectedTextColor, ContextCompat.getColor(context, R.color.wallet_color_main_text));
            mUnselectedTextColor = array.getColor(R.styleable.tocwalletTextSelectableView_unselectedTextColor, ContextCompat.getColor(context, R.color.wallet_color_999));
            // recycle returns the TypedArray for reuse, so no read may follow it.
            array.recycle();
        }
    }

    @Override
    public void bindData(int position, String data) {
        setText(data);
    }

    @Override
    public void onSelected() {
       setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
       setTextColor(mSelectedTextColor);
    }

    @Override
    public void onReselected() {
        TabSelectionKt.selectTab(this);
    }

    @Override
    public void onUnselected() {
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        setTextColor(mUnselectedTextColor);
    }
}
