/*
 * A three-column grid of buttons that serves as a digit pad. Both the fixed order and
 * shuffleKeyboard rebuild every key through layoutKeys, digits first and delete last. Each key's
 * click forwards its code and label to whichever listener is set at the moment of the click.
 */
package com.sf.walletlibrary.widget;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Digit keys 0-9 (in a shuffled order after shuffleKeyboard) and a delete key; each tap reports its key
 * code and digit.
 */
public class NumberKeyboardView extends GridLayout {
    private static final String DELETE = "⌫";

    private OnKeyboardClickListener mListener;

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the fixed order the rows are 1-3, 4-6 and 7-9, then 0 and delete.
        setColumnCount(3);
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        digits.add("0");
        layoutKeys(digits);
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        mListener = listener;
    }

    public void shuffleKeyboard() {
        List<String> digits = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        Collections.shuffle(digits);
        layoutKeys(digits);
    }

    private void layoutKeys(List<String> digits) {
        // Old keys are cleared first, so a reshuffle replaces the keys instead of adding more.
        removeAllViews();
        for (String digit : digits) {
            // The key code is the digit's character code: '7' gives 55.
            addKey(digit, digit.charAt(0));
        }
        // The delete key reports KEYCODE_DELETE, with the ⌫ label as its value.
        addKey(DELETE, Keyboard.KEYCODE_DELETE);
    }

    private void addKey(String label, int keyCode) {
        Button key = new Button(getContext());
        key.setText(label);
        key.setOnClickListener(v -> {
            if (mListener != null) {
                // The listener is read at click time, so one set after the keys exist still
                // receives the clicks.
                mListener.onClick(keyCode, label);
            }
        });
        addView(key);
    }

    public interface OnKeyboardClickListener {
        void onClick(int keyCode, String value);
    }
}
