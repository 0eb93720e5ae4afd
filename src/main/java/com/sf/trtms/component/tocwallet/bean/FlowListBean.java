/*
 * Holds one account's fund view: balances as text, a freeze status, and two lists of
 * AccountFlowBean entries, one for frozen funds and one for the general ledger. Each entry decides
 * on its own which id identifies it and whether it can open a detail view. getFlowItemId picks an
 * id by businessType, canNavigate rejects a missing or zero id and then defers to SlCodeChecks,
 * and getFlowExplain prefers the error text over the trade text. The outer class only stores and
 * returns its fields.
 */
package com.sf.trtms.component.tocwallet.bean;

import android.text.TextUtils;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import app.sl.SlCodeChecks;

import java.util.List;

/**
 * 一级账户资金详情/新
 */
public class FlowListBean extends BaseBean {

    /**　账户冻结流水*/
    private List<AccountFlowBean> accountFreezingFlowWaters;
    /**　账户类型*/
    private int accountType;
    /**　可用余额*/
    private String availableBalance;
    /**　冻结余额*/
    private String freezingBalance;
    /**　账户流水*/
    private List<AccountFlowBean> queryAccountFlowWater;
    /** 0: 没冻结 1: 有冻结*/
    private int status;
    /** 账号id */
    private int accountId;


    /**
     * Either list stays null until set; no getter substitutes an empty list.
     */
    public List<AccountFlowBean> getAccountFreezingFlowWaters() {
        return accountFreezingFlowWaters;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Balances are kept as the strings supplied and are not parsed or formatted here.
     */
    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getFreezingBalance() {
        return freezingBalance;
    }

    public List<AccountFlowBean> getQueryAccountFlowWater() {
        return queryAccountFlowWater;
    }

    /**
     * Used as a flag: 0 for no frozen funds and 1 for some, per the field note. Other values are
     * not checked.
     */
    public int getStatus() {
        return status;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountFreezingFlowWaters(List<AccountFlowBean> accountFreezingFlowWaters) {
        this.accountFreezingFlowWaters = accountFreezingFlowWaters;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setFreezingBalance(String freezingBalance) {
        this.freezingBalance = freezingBalance;
    }

    public void setQueryAccountFlowWater(List<AccountFlowBean> queryAccountFlowWater) {
        this.queryAccountFlowWater = queryAccountFlowWater;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each amount is held twice, as a double and as text with a unit. The two are set
     * independently, so nothing here keeps them in step.
     */
    public static class AccountFlowBean extends BaseBean {
        /** 业务类型*/
        private int businessType;
        /**　创建时间*/
        private String createTime;
        /** 目标用户*/
        private String destName;
        /** 申诉原因*/
        private String errorMsg;
        /** 预计解冻时间*/
        private String expectedThawingTime;
        /** 冻结金额数字类型*/
        private double freezingOperateAmount;
        /** 冻结金额(带单位)*/
        private String freezingOperateAmountStr;
        /** 冻结流水Id  元钱包冻结流水id, 专线钱包冻结流水id*/
        private String id;
        /** 操作金额数字类型*/
        private double operateAmount;
        /** 操作金额(带单位)*/
        private String operateAmountStr;
        /** 订单号*/
        private String orderId;
        /** 回单截止 此时间后退押金 时间戳字符串*/
        private String receiptDeadline;
        /**　来源用户*/
        private String srcName;
        /** 标题*/
        private String title;
        /** 交易时间*/
        private String tradeDate;
        /** 交易说明*/
        private String tradeExplain;
        /** 交易方 1:收入 2:支出 4:其他*/
        private String tradeSource;
        /** 交易类型*/
        private String tradeType;


        /**
         * Takes the id chosen by getFlowItemId. If that id is null, empty or "0", the answer is
         * false whatever the businessType. For any other id, the result is whatever
         * SlCodeChecks.isSlCodeAny returns for businessType.
         */
        public boolean canNavigate() {
            String itemId = getFlowItemId();
            // TextUtils.isEmpty covers both null and the empty string. "0" is compared as text, so
            // "00" would pass this check.
            if (TextUtils.isEmpty(itemId) || "0".equals(itemId)){
                return false;
            }
            return SlCodeChecks.isSlCodeAny(businessType);
        }

        /**获取流水id*/
        public String getFlowItemId() {
            // When SlCodeChecks.isCodeGroupC(businessType) holds, the freeze flow id field is
            // returned, otherwise orderId. With id F1 and orderId O9, a group C entry yields F1
            // and any other entry yields O9.
            return SlCodeChecks.isCodeGroupC(businessType) ? id : orderId;
        }

        /**获取最终展示的文案*/
        public String getFlowExplain() {
            // A non-empty errorMsg replaces tradeExplain, so an entry with an appeal reason shows
            // that reason. When errorMsg is null or empty, tradeExplain is returned even if it is
            // null too.
            return TextUtils.isEmpty(errorMsg) ? tradeExplain : errorMsg;
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDestName() {
            return destName;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getExpectedThawingTime() {
            return expectedThawingTime;
        }

        public double getFreezingOperateAmount() {
            return freezingOperateAmount;
        }

        public String getFreezingOperateAmountStr() {
            return freezingOperateAmountStr;
        }

        public String getId() {
            return id;
        }

        public double getOperateAmount() {
            return operateAmount;
        }

        public String getOperateAmountStr() {
            return operateAmountStr;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getReceiptDeadline() {
            return receiptDeadline;
        }

        public String getSrcName() {
            return srcName;
        }

        public String getTitle() {
            return title;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public String getTradeExplain() {
            return tradeExplain;
        }

        public String getTradeSource() {
            // Kept as a string code, 1, 2 or 4 per the field note, and not converted to a number
            // here.
            return tradeSource;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDestName(String destName) {
            this.destName = destName;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setExpectedThawingTime(String expectedThawingTime) {
            this.expectedThawingTime = expectedThawingTime;
        }

        public void setFreezingOperateAmount(double freezingOperateAmount) {
            this.freezingOperateAmount = freezingOperateAmount;
        }

        public void setFreezingOperateAmountStr(String freezingOperateAmountStr) {
            this.freezingOperateAmountStr = freezingOperateAmountStr;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOperateAmount(double operateAmount) {
            this.operateAmount = operateAmount;
        }

        public void setOperateAmountStr(String operateAmountStr) {
            this.operateAmountStr = operateAmountStr;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setReceiptDeadline(String receiptDeadline) {
            this.receiptDeadline = receiptDeadline;
        }

        public void setSrcName(String srcName) {
            this.srcName = srcName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public void setTradeExplain(String tradeExplain) {
            this.tradeExplain = tradeExplain;
        }

        public void setTradeSource(String tradeSource) {
            this.tradeSource = tradeSource;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }
    }
}
