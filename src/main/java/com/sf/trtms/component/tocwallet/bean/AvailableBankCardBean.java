package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import java.util.ArrayList;

/**
 * The bound cards a withdrawal can go to; exists is false when the rider has none.
 */
public class AvailableBankCardBean extends BaseBean {
    public boolean exists;
    public ArrayList<BankCardInfo> bankList;
}
