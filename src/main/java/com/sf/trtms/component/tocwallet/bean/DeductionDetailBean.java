/*
 * Plain holder for one pending deduction tied to a lease contract and its repayment, with no logic
 * in any accessor. Unlike the beans that format on read, amounts come back as raw doubles and
 * planDeductionDate as a raw long. Any rounding or date formatting is left to the caller; leaseDt
 * is already a string.
 */
package com.sf.trtms.component.tocwallet.bean;

import com.sf.tbp.lib.slbase.bean.BaseBean;

/**
 * 待抵扣信息详情
 */
public class DeductionDetailBean extends BaseBean {
    private String contractNumber; //租赁单号
    private double deductedAmount; //已抵扣金额
    private String leaseDt; //租赁开始时间
    private int leaseNumber; //租赁天数
    private double outstandingAmount; //待抵扣金额
    private String paymentOrderNumber; //还款单号
    /**
     * Stored as a bare int. No mapping to text is done here, unlike statusStr in the repayment
     * bean.
     */
    private int paymentStatus; //还款状态
    private double permittedRent; //已结算金额
    /**
     * A long that defaults to 0 when never set. Callers that format it need their own zero check,
     * as getDeductDate does in AccountStayEntryDetailBean.
     */
    private long planDeductionDate; //计划抵扣时间
    private String supplierName; //租赁运力公司

    public String getContractNumber() {
        return contractNumber;
    }

    public double getDeductedAmount() {
        return deductedAmount;
    }

    public String getLeaseDt() {
        return leaseDt;
    }

    public int getLeaseNumber() {
        return leaseNumber;
    }

    public double getOutstandingAmount() {
        return outstandingAmount;
    }

    public String getPaymentOrderNumber() {
        return paymentOrderNumber;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public double getPermittedRent() {
        return permittedRent;
    }

    public long getPlanDeductionDate() {
        return planDeductionDate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setDeductedAmount(double deductedAmount) {
        this.deductedAmount = deductedAmount;
    }

    public void setLeaseDt(String leaseDt) {
        this.leaseDt = leaseDt;
    }

    public void setLeaseNumber(int leaseNumber) {
        this.leaseNumber = leaseNumber;
    }

    public void setOutstandingAmount(double outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public void setPaymentOrderNumber(String paymentOrderNumber) {
        this.paymentOrderNumber = paymentOrderNumber;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPermittedRent(double permittedRent) {
        this.permittedRent = permittedRent;
    }

    public void setPlanDeductionDate(long planDeductionDate) {
        this.planDeductionDate = planDeductionDate;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
