package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

/**
 * One step of a withdrawal; status is a WalletWithDrawProgressType code.
 */
public class TocWalletWithdrawProgressBean extends BaseBean {
    public Integer status;
    public String orderEndTime;
    public String errMsg;
}
