/*
 * Pairs a withdrawal's head record with its list of progress steps. The head carries the payment
 * order number, amount, receiving bank account, account name, opening bank and creation time.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import java.util.List;

/**
 * A withdrawal: its head (amount, card, time) and its progress steps.
 */
public class WalletWithDrawDetail extends BaseBean {
    public WithDrawHead withdrawalHead;
    public List<TocWalletWithdrawProgressBean> withdrawalProgress;

    /**
     * Nested so the head maps to its own object inside the detail record.
     */
    public static class WithDrawHead extends BaseBean {
        public String paymentOrderNumber;
        public String paymentBalance;
        public String bankAccount;
        public String bankAccountName;
        public String openBank;
        public String createTime;
    }
}
