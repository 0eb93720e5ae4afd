/*
 * Holds one month number with its income amount, kept as text; both fields are stored and returned
 * unchanged.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

/**
 * 月度收入
 */
public class MonthlyIncomeBean extends BaseBean {

    private String amount;
    private int month;

    public String getAmount() {
        return amount;
    }

    public int getMonth() {
        return month;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
