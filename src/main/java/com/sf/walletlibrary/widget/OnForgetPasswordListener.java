/*
 * Single no-argument callback for the forget-password action.
 */
package com.sf.walletlibrary.widget;

public interface OnForgetPasswordListener {
    void forgetPassword();
}
