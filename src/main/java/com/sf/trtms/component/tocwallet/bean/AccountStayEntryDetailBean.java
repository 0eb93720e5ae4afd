/*
 * Holds the detail of one pending-entry bill: baseInfo is the deduction record and list holds the
 * repayments made against it. Both nested types keep their raw numbers and timestamps as they were
 * set. Their getters turn amounts and dates into display text on each read, so the stored values
 * stay numeric while callers only see strings. Nothing is computed across the two parts; each
 * getter works on its own field alone.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;
import com.sf.trtms.lib.util.DateUtil;
import com.sf.trtms.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 待入账账单详情
 */
public class AccountStayEntryDetailBean extends BaseBean {

    /**
     * Public and unguarded; stays null until assigned, so callers must check it before iterating.
     */
    public List<PaymentBean> list;
    /**
     * Also public and null until assigned; holds the single deduction record that the repayments
     * in list belong to.
     */
    public StayEntryDetailBean baseInfo;

    /**
     * Serializable so instances can be passed whole. The createTime and paymentBalance getters
     * return strings while their setters take a Long and a double, so the read and write types of
     * those properties differ.
     */
    public static class PaymentBean implements Serializable{
        private Long createTime;
        private double paymentBalance; //还款金额
        private String paymentOrderNumber; //还款单号
        private int status;
        private String statusStr; //还款状态： 还款中， 还款成功， 还款失败

        public String getCreateTime() {
            // createTime is a boxed Long so that absence can be told apart from zero. Null gives
            // an empty string; any other value is formatted with the pattern yyyy-MM-dd HH:mm.
            return createTime == null ? "" : DateUtil.formatDate(createTime.longValue(), "yyyy-MM-dd HH:mm");
        }

        public String getPaymentBalance() {
            // The double is never exposed. Its text comes from
            // StringUtil.removeLastZeroIfNumberIsInteger, the same helper every amount getter in
            // StayEntryDetailBean uses.
            return StringUtil.removeLastZeroIfNumberIsInteger(paymentBalance);
        }

        public String getPaymentOrderNumber() {
            return paymentOrderNumber;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setPaymentBalance(double paymentBalance) {
            this.paymentBalance = paymentBalance;
        }

        public void setPaymentOrderNumber(String paymentOrderNumber) {
            this.paymentOrderNumber = paymentOrderNumber;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }
    }

    /**
     * The deduction's base record. The four amount getters return helper-formatted strings and the
     * date getter formats deductDate, while the id, type and status fields come back as stored.
     */
    public static class StayEntryDetailBean implements Serializable{
        private long businessOrderId;
        private String businessOrderNumber;
        private double deductAmount;
        private long deductDate;
        private String deductOrderNumber;
        private int deductType;
        private String deductTypeStr;
        private double haveDeductedAmount;
        private long id;
        private double oddAmount;
        private double originalAmount;
        private int status;
        private String statusStr;

        public long getBusinessOrderId() {
            return businessOrderId;
        }

        public String getBusinessOrderNumber() {
            return businessOrderNumber;
        }

        public String getDeductAmount() {
            return StringUtil.removeLastZeroIfNumberIsInteger(deductAmount);
        }

        public String getDeductDate() {
            // deductDate is a primitive long, so 0, the default when it was never set, stands for
            // no date and yields an empty string instead of being passed to DateUtil.
            return deductDate == 0 ? "" : DateUtil.formatDate(deductDate, "yyyy-MM-dd HH:mm");
        }

        public String getDeductOrderNumber() {
            return deductOrderNumber;
        }

        public int getDeductType() {
            return deductType;
        }

        public String getDeductTypeStr() {
            return deductTypeStr;
        }

        public String getHaveDeductedAmount() {
            return StringUtil.removeLastZeroIfNumberIsInteger(haveDeductedAmount);
        }

        public long getId() {
            return id;
        }

        public String getOddAmount() {
            return StringUtil.removeLastZeroIfNumberIsInteger(oddAmount);
        }

        public String getOriginalAmount() {
            return StringUtil.removeLastZeroIfNumberIsInteger(originalAmount);
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setBusinessOrderId(long businessOrderId) {
            this.businessOrderId = businessOrderId;
        }

        public void setBusinessOrderNumber(String businessOrderNumber) {
            this.businessOrderNumber = businessOrderNumber;
        }

        public void setDeductAmount(double deductAmount) {
            this.deductAmount = deductAmount;
        }

        public void setDeductDate(long deductDate) {
            this.deductDate = deductDate;
        }

        public void setDeductOrderNumber(String deductOrderNumber) {
            this.deductOrderNumber = deductOrderNumber;
        }

        public void setDeductType(int deductType) {
            this.deductType = deductType;
        }

        public void setDeductTypeStr(String deductTypeStr) {
            this.deductTypeStr = deductTypeStr;
        }

        public void setHaveDeductedAmount(double haveDeductedAmount) {
            this.haveDeductedAmount = haveDeductedAmount;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOddAmount(double oddAmount) {
            this.oddAmount = oddAmount;
        }

        public void setOriginalAmount(double originalAmount) {
            this.originalAmount = originalAmount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }
    }
}
