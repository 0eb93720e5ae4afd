/*
 * Summarises one wallet account: its id, numeric type and status, and its available and frozen
 * balances kept as strings. No logic ties the fields together, so callers read each one as it was
 * set.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

public class WalletInfo extends BaseBean {
    private long accountId;
    private int accountType;
    /**
     * Balances are text, so a caller doing arithmetic must parse them, and an unset balance comes
     * back as null.
     */
    private String availableBalance;
    private String freezingBalance;
    private int status;

    public long getAccountId() {
        return this.accountId;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public String getAvailableBalance() {
        return this.availableBalance;
    }

    public String getFreezingBalance() {
        return this.freezingBalance;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setFreezingBalance(String freezingBalance) {
        this.freezingBalance = freezingBalance;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
