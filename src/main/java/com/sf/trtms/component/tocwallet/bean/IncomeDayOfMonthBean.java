/*
 * Holds one entry of a month's income list, which may be a plain row or a summary card, with its
 * amount text, change figures and creation time. Its only logic is two flags: isCardItem, taken
 * from detailType, and isFalling, taken from changeType.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

/**
 * 某天列表详情
 */
public class IncomeDayOfMonthBean extends BaseBean {

    private String amountStr;
    private String businessId; //单号
    private String businessTitle; //标题
    private String changePercent;
    private int changeType;
    /**
     * Milliseconds kept as a raw long. No formatting or zero check is done here, unlike the date
     * getters in AccountStayEntryDetailBean.
     */
    private long detailCreateTime; //创建时间，毫秒
    private String detailMonth;
    private int detailType; //详情类型，0：租赁收入，1：接单收入，2：租赁账单卡片，3：接单账单卡片
    /**
     * Per the note, 0 means expense and 1 means income; nothing in this class checks or maps the
     * value.
     */
    private int feeType; //费用类型 ，支出：0，收入：1

    public String getAmountStr() {
        return amountStr;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public int getChangeType() {
        return changeType;
    }

    public long getDetailCreateTime() {
        return detailCreateTime;
    }

    public String getDetailMonth() {
        return detailMonth;
    }

    public int getDetailType() {
        return detailType;
    }

    public int getFeeType() {
        return feeType;
    }

    /**是否是卡片*/
    public boolean isCardItem(){
        // detailType 2 and 3 count as cards; every other type is treated as a list row.
        return detailType == 2 || detailType == 3;
    }

    /**
     * Same rule as the other beans: changeType 2 is falling, and anything else is not.
     */
    public boolean isFalling(){
        return changeType == 2;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setDetailCreateTime(long detailCreateTime) {
        this.detailCreateTime = detailCreateTime;
    }

    public void setDetailMonth(String detailMonth) {
        this.detailMonth = detailMonth;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }
}
