/*
 * Holds four balance figures as strings: base, bond, oil and a total. Every getter returns the
 * stored string, or null when it was never set.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

public class WalletProfileBean extends BaseBean {

    private String baseAccountBalance;

    private String bondAccountBalance;

    private String oilAccountBalance;

    /**
     * The total is stored as given and is not computed from the other three here, so nothing keeps
     * it equal to their sum.
     */
    private String totalAccountBalance;

    public String getBaseAccountBalance() {
        return this.baseAccountBalance;
    }

    public String getBondAccountBalance() {
        return this.bondAccountBalance;
    }

    public String getOilAccountBalance() {
        return this.oilAccountBalance;
    }

    public String getTotalAccountBalance() {
        return this.totalAccountBalance;
    }

    public void setBaseAccountBalance(String baseAccountBalance) {
        this.baseAccountBalance = baseAccountBalance;
    }

    public void setBondAccountBalance(String bondAccountBalance) {
        this.bondAccountBalance = bondAccountBalance;
    }

    public void setOilAccountBalance(String oilAccountBalance) {
        this.oilAccountBalance = oilAccountBalance;
    }

    public void setTotalAccountBalance(String totalAccountBalance) {
        this.totalAccountBalance = totalAccountBalance;
    }
}
