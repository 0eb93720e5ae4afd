/*
 * Pairs a bank code with its name; the constructor fills only those two, leaving the public
 * createTime and createUser null until assigned directly.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

public class WalletBankInfoBean extends BaseBean {
    public String bankCode;
    public String bankName;
    public String createTime;
    public String createUser;

    public WalletBankInfoBean(String bankCode, String bankName) {
        this.bankCode = bankCode;
        this.bankName = bankName;
    }
}
