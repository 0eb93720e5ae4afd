package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import java.io.Serializable;

/**
 * The bank a card number belongs to (step one of binding a card), handed on to step two.
 */
public class CheckBankBean extends BaseBean implements Serializable {
    public String bankCode;
    public String bankName;
    public String superOnlineBankNo;
    public String bankCardNumber;
    public String cardType;
    public boolean exists;
}
