/*
 * Holds one page of guarantee flow records together with a total count. totalSize is set on its
 * own and is not taken from the list, so it can be larger than the number of records held.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import java.util.List;

public class WalletGuaranteeFlowBean extends BaseBean {

    private int totalSize;

    private List<WalletGuaranteeListBean> accountFlowWaters;

    public List<WalletGuaranteeListBean> getAccountFlowWaters() {
        return this.accountFlowWaters;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public void setAccountFlowWaters(List<WalletGuaranteeListBean> accountFlowWaters) {
        this.accountFlowWaters = accountFlowWaters;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
