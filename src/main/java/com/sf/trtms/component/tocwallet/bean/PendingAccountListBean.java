/*
 * Holds one pending wallet account entry, keeping amount and remark as text and three timestamps
 * as raw long values. The time getters turn those longs into formatted text through DateUtil, so a
 * value that is set and the value read back differ in type. canNavigate builds on getFlowItemId,
 * which picks either id or orderId by business type, and then lets SlCodeChecks judge the business
 * type.
 */
package com.sf.trtms.component.tocwallet.bean;

import android.text.TextUtils;

import com.sf.tbp.lib.slbase.bean.BaseBean;
import com.sf.trtms.lib.util.DateUtil;

import app.sl.SlCodeChecks;

public class PendingAccountListBean extends BaseBean {
    private String amount;
    private int businessType;
    /**
     * The three time fields use zero as the unset value, and each time getter returns an empty
     * string for zero instead of formatting it.
     */
    private long createTime;
    private String id;
    private String orderId;
    private String remark;
    private String title;
    private long transactionCompletionTime;
    private long withdrawDate;

    /**
     * Navigation needs a usable flow item id. A null, empty or "0" id always gives false, whatever
     * the business type. Only a real id lets SlCodeChecks decide.
     */
    public boolean canNavigate() {
        String itemId = getFlowItemId();
        // Example: a group C entry with id "0" and orderId "A1" gives itemId "0" and so false,
        // because orderId is never consulted for that group.
        if (!TextUtils.isEmpty(itemId) && !"0".equals(itemId)) {
            return SlCodeChecks.isSlCodeAny(businessType);
        } else {
            return false;
        }
    }

    public String getAmount() {
        return this.amount;
    }

    public int getBusinessType() {
        return this.businessType;
    }

    public String getCreateTime() {
        long createTime = this.createTime;
        if (createTime == 0) {
            return "";
        }
        // All three time getters use the same pattern, so their text reads alike; what comes back
        // is a string, not the long that setCreateTime takes.
        return DateUtil.formatDate(createTime, "yyyy-MM-dd HH:mm:ss");
    }

    // Some business types identify their flow item by id instead of orderId.
    public String getFlowItemId() {
        String orderId = this.orderId;
        // The check runs on every call, so changing businessType after setting id or orderId
        // changes which one is returned, and canNavigate follows.
        if (SlCodeChecks.isCodeGroupC(this.businessType)) {
            return this.id;
        }
        return orderId;
    }

    public String getId() {
        return this.id;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTransactionCompletionTime() {
        long transactionCompletionTime = this.transactionCompletionTime;
        if (transactionCompletionTime == 0) {
            return "";
        }
        return DateUtil.formatDate(transactionCompletionTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getWithdrawDate() {
        long withdrawDate = this.withdrawDate;
        if (withdrawDate == 0) {
            return "";
        }
        return DateUtil.formatDate(withdrawDate, "yyyy-MM-dd HH:mm:ss");
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransactionCompletionTime(long transactionCompletionTime) {
        this.transactionCompletionTime = transactionCompletionTime;
    }

    public void setWithdrawDate(long withdrawDate) {
        this.withdrawDate = withdrawDate;
    }
}
