/*
 * Text view that keeps typed characters in a buffer and shows one dot for each. append adds input
 * until six characters are held, redraws, and reports the full text. delete removes the last
 * character so entry can continue.
 */
package com.sf.walletlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Six-digit password field fed by the number keyboard: shows one dot a digit and reports the password
 * once six are in.
 */
public class PasswordView extends AppCompatTextView {
    private static final int LENGTH = 6;

    /**
     * Holds the real characters; the displayed text is only dots.
     */
    private final StringBuilder mInput = new StringBuilder();

    private OnInputCompleteListener mListener;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        mListener = listener;
    }

    /**
     * This overload takes String, so a call with a String argument reaches this method rather than
     * TextView's append(CharSequence).
     */
    public void append(String value) {
        if (mInput.length() >= LENGTH) {
            return;
        }
        mInput.append(value);
        show();
        // Reported only when the length is exactly six right after an append, so deleting one
        // character and typing again reports again.
        if (mInput.length() == LENGTH && mListener != null) {
            mListener.onInputComplete(mInput.toString());
        }
    }

    public void delete() {
        if (mInput.length() > 0) {
            mInput.deleteCharAt(mInput.length() - 1);
            show();
        }
    }

    private void show() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mInput.length(); i++) {
            dots.append('●');
        }
        setText(dots);
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String input);
    }
}
