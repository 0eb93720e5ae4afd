package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

/**
 * One deposit payment or redemption; describe holds the failure reason of a failed redemption.
 */
public class DepositDetailBean extends BaseBean {
    public String amount;
    public String sceneName;
    public String paymentOrderNumber;
    public int paymentMethod;
    public String operateTime;
    public String describe;
}
