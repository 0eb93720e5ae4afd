package com.sf.walletlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows an amount; setTargetText sets the amount to show.
 */
public class MoneyTextView extends AppCompatTextView {
    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetText(String text) {
        setText(text);
    }
}
