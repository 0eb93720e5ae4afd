/*
 * Callback interface that delivers a FlowListBean result on success.
 */
package com.sf.trtms.component.tocwallet.view.widget;

import com.sf.trtms.component.tocwallet.bean.FlowListBean;

public interface OnQueryListener {
    /**
     * 成功返回
     */
    void onSuccess(FlowListBean data);
}
