/*
 * Gives TextWatcher empty callbacks, so a subclass or anonymous class overrides only the ones it
 * needs; every method here does nothing.
 */
package com.sf.trtms.lib.base.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 适配器，子类只需重写关心的回调
 */
public class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
