/*
 * Holds a wallet tab's label, icon id, displayed value (a "- -" placeholder until set) and an
 * enabled flag.
 */
package com.sf.trtms.component.tocwallet.view.tab;

public class WalletTabBean {
    public int drawable;
    public String text;
    public String value = "- -";

    private boolean mEnable;

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * Only code 0 enables the tab; 1 disables it.
     */
    public void setEnable(int enable) {
        this.mEnable = (enable == 0);
    }

    public WalletTabBean() {
    }

    public WalletTabBean(String text, int drawable) {
        this.text = text;
        this.drawable = drawable;
    }

}
