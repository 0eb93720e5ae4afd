/*
 * Carries the values of one withdrawal request: source account id, amount as text, payee bank
 * code, bank name and account holder name, a password string and a numeric bank id. All of them
 * are set by the seven-argument constructor and passed out through getters unchanged, with no
 * checks on amount or bank details.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

public class WalletWithdrawRequestBean extends BaseBean {
    private long accountId;
    private String amount;
    /**
     * bankId is an int kept apart from the String payeeBankCode, and neither is derived from the
     * other.
     */
    private int bankId;
    private String password;
    private String payeeAcctName;
    private String payeeBankCode;
    private String payeeBankName;

    /**
     * After amount the constructor takes four String parameters in a row, payee bank code, bank
     * name, account name and password, so a swapped pair still compiles; bankId comes last.
     */
    public WalletWithdrawRequestBean(long accountId, String amount, String payeeBankCode, String payeeBankName, String payeeAcctName, String password, int bankId) {
        this.accountId = accountId;
        this.amount = amount;
        this.payeeBankCode = payeeBankCode;
        this.payeeBankName = payeeBankName;
        this.payeeAcctName = payeeAcctName;
        this.password = password;
        this.bankId = bankId;
    }


    public long getAccountId() {
        return this.accountId;
    }

    public String getAmount() {
        return this.amount;
    }

    public int getBankId() {
        return this.bankId;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPayeeAcctName() {
        return this.payeeAcctName;
    }

    public String getPayeeBankCode() {
        return this.payeeBankCode;
    }

    public String getPayeeBankName() {
        return this.payeeBankName;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayeeAcctName(String payeeAcctName) {
        this.payeeAcctName = payeeAcctName;
    }

    public void setPayeeBankCode(String payeeBankCode) {
        this.payeeBankCode = payeeBankCode;
    }

    public void setPayeeBankName(String payeeBankName) {
        this.payeeBankName = payeeBankName;
    }
}
