/*
 * Same shape as the guarantee flow holder but for WalletTradeListBean records: one list of flow
 * entries plus a separately set totalSize, which nothing here keeps in step with the list length.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import java.util.List;

public class WalletTradeFlowBean extends BaseBean {

    private List<WalletTradeListBean> accountFlowWaters;

    private int totalSize;

    public List<WalletTradeListBean> getAccountFlowWaters() {
        return this.accountFlowWaters;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public void setAccountFlowWaters(List<WalletTradeListBean> accountFlowWaters) {
        this.accountFlowWaters = accountFlowWaters;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
