/*
 * Holds one month's income summary with its year-on-year change, and derives a month number and a
 * falling flag from the stored fields.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;
import com.sf.trtms.lib.util.DateUtil;

import java.util.Date;

import org.joda.time.DateTime;

/**
 * 月份收入总览
 */
public class InComeMonthOfYearBean extends BaseBean {

    private String amountStr; //余额
    private String changePercent; // 同比
    private int changeType; //变动类型
    private String summaryMonth; // 月份

    public String getAmountStr() {
        return amountStr;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public int getChangeType() {
        return changeType;
    }

    /**获取月份*/
    public int getMonth(){
        // summaryMonth must be in yyyy-MM form. It is parsed by DateUtil and read through Joda's
        // DateTime, whose getMonthOfYear is 1-based, so a value for March gives 3.
        Date date = DateUtil.parseDate(summaryMonth, "yyyy-MM");
        return new DateTime(date.getTime()).getMonthOfYear();
    }

    public String getSummaryMonth() {
        return summaryMonth;
    }

    /**是否下跌*/
    public boolean isFalling(){
        // Only changeType 2 counts as falling; every other value, including the default 0, returns
        // false.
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

    public void setSummaryMonth(String summaryMonth) {
        this.summaryMonth = summaryMonth;
    }
}
