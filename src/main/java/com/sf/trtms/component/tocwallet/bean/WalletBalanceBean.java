/*
 * Holds one balance record of a wallet account: identifiers, account type, three money figures as
 * double, and who created and last modified it and when. It is built through the all-field
 * constructor and then read or changed through plain getters and setters, with no derived values
 * or checks.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import java.util.Date;

public class WalletBalanceBean extends BaseBean {
    /**
     * The three amounts are doubles, so sums of them can carry binary rounding, e.g. 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double accountBalance;
    private long accountId;
    private String accountType;
    private double availableBalance;
    private Date createTime;
    private String createUser;
    private double freezingBalance;
    private long id;
    private Date modifyTm;
    private String modifyUser;
    private String tradeSerialNumber;

    /**
     * No no-argument constructor is offered here, so every caller must pass all eleven values in
     * this order: id, accountId, accountType, accountBalance, tradeSerialNumber, the two create
     * values, the two modify values, then availableBalance and freezingBalance, which are adjacent
     * doubles, so swapping them still compiles.
     */
    public WalletBalanceBean(long id, long accountId, String accountType, double accountBalance, String tradeSerialNumber, Date createTime, String createUser, Date modifyTm, String modifyUser, double availableBalance, double freezingBalance) {
        this.id = id;
        this.accountId = accountId;
        this.accountType = accountType;
        this.accountBalance = accountBalance;
        this.tradeSerialNumber = tradeSerialNumber;
        this.createTime = createTime;
        this.createUser = createUser;
        this.modifyTm = modifyTm;
        this.modifyUser = modifyUser;
        this.availableBalance = availableBalance;
        this.freezingBalance = freezingBalance;
    }


    public double getAccountBalance() {
        return accountBalance;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public Date getCreateTime() {
        // The stored Date object itself is returned, so a caller changing it changes this bean
        // too.
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public double getFreezingBalance() {
        return freezingBalance;
    }

    public long getId() {
        return id;
    }

    public Date getModifyTm() {
        return modifyTm;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public String getTradeSerialNumber() {
        return tradeSerialNumber;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setFreezingBalance(double freezingBalance) {
        this.freezingBalance = freezingBalance;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModifyTm(Date modifyTm) {
        this.modifyTm = modifyTm;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public void setTradeSerialNumber(String tradeSerialNumber) {
        this.tradeSerialNumber = tradeSerialNumber;
    }
}
