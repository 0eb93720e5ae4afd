/*
 * Holds the data for an income trend chart: head carries the total with its change and falling
 * flag, and detail holds the points to plot. ChartItem keeps both a numeric amount and a display
 * string. Total applies the same changeType rule as the other income beans.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

import java.util.List;

/**
 * 走势数据
 */
public class IncomeChartBean extends BaseBean {

    /**
     * 走势数据
     */
    private List<ChartItem> detail;
    /**
     * Null until set, like detail; no getter supplies a default.
     */
    private Total head;

    public List<ChartItem> getDetail() {
        return detail;
    }

    public Total getHead() {
        return head;
    }

    public void setDetail(List<ChartItem> detail) {
        this.detail = detail;
    }

    public void setHead(Total head) {
        this.head = head;
    }

    public static class ChartItem extends BaseBean{

        /**
         * Numeric value kept apart from amountStr. The two are set independently, and nothing here
         * derives one from the other.
         */
        private double amount;
        private String amountStr; //金额
        /**
         * Both labels are plain strings; nothing here chooses between them or parses them.
         */
        private String summaryDate; //天
        private String summaryMonth; //月

        public double getAmount() {
            return amount;
        }

        public String getAmountStr() {
            return amountStr;
        }

        public String getSummaryDate() {
            return summaryDate;
        }

        public String getSummaryMonth() {
            return summaryMonth;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setAmountStr(String amountStr) {
            this.amountStr = amountStr;
        }

        public void setSummaryDate(String summaryDate) {
            this.summaryDate = summaryDate;
        }

        public void setSummaryMonth(String summaryMonth) {
            this.summaryMonth = summaryMonth;
        }
    }

    public static class Total extends BaseBean{
        private String amountStr; // 月份余额
        private String changePercent; // 同比
        private int changeType; //变动类型

        public String getAmountStr() {
            return amountStr;
        }

        public String getChangePercent() {
            return changePercent;
        }

        public int getChangeType() {
            return changeType;
        }

        /**
         * True only for changeType 2, matching isFalling in the month and day beans.
         */
        public boolean isFalling(){
            return changeType == 2;
        }

        public void setAmountStr(String amountStr) {
            this.amountStr = amountStr;
        }

        public void setChangePercent(String changePercent) {
            this.changePercent = changePercent;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }
    }
}
