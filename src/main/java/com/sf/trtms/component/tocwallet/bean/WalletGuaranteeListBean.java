/*
 * Holds one deposit payment's id, amount strings, method code, status name, scene, time and
 * failure message, plus a withdrawable flag. It also carries a selection flag kept only on the
 * list screen.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

/**
 * One deposit (guarantee) payment of the redemption list.
 */
public class WalletGuaranteeListBean extends BaseBean {
    public String id;
    public String paymentBalance;
    public String paymentBalanceStr;
    public int paymentMethod;
    public String appStatusName;
    public String sceneName;
    public String createTime;
    public String errMsg;
    public boolean ableWithdraw;

    //UI层使用
    public boolean isSelect;

    /**
     * Returns the ableWithdraw field as received.
     */
    public boolean isAbleWithdraw() {
        return ableWithdraw;
    }
}
