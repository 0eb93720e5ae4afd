/*
 * Holds only the pending-entry balance, as a string returned exactly as it was set.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

/**
 * 待入账金额
 */
public class PendingAccountAmountBean extends BaseBean {

    private String stayIncomeBalance; //待入账余额

    public String getStayIncomeBalance() {
        return stayIncomeBalance;
    }

    public void setStayIncomeBalance(String stayIncomeBalance) {
        this.stayIncomeBalance = stayIncomeBalance;
    }
}
