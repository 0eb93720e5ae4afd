/*
 * Relative request paths for the wallet component's back-end calls, kept as public string
 * constants so models and presenters share one spelling of each path. Every path starts with a
 * slash and has no host or scheme, so a base address has to be joined to it before a request can
 * be sent. Most paths sit under /bill-personal, with one under /bill-pay and one under
 * /tbp-resource-personal. Each field is a compile-time constant, so Java copies its value into the
 * classes that read it, and a changed path takes effect only in callers that are recompiled.
 */
package com.sf.trtms.component.tocwallet.config;

/**
 * Holds only static fields and declares no constructor, so nothing here keeps per-instance state.
 */
public class HttpURL {
    /**
     * 获取用户的账户余额
     */
    public static final String QUERY_BALANCE_URL = "/bill-personal/accountBalanceService/findAccountBalancebyUserId";
    /**
     * 检查司机绑定的银行卡
     */
    public static final String QUERY_BANK_CARD_URL = "/bill-personal/userBankInfoService/checkStepOneUserBankInfo";
    /**
     * 绑定银行卡
     */
    public static final String BIND_BANK_CARD_URL = "/bill-personal/userBankInfoService/saveUserBankInfo";
    /**
     * 激活银行卡
     */
    public static final String ACTIVE_BANK_CARD_URL = "/bill-personal/userBankInfoService/saveExistsUserBankInfo";
    /**
     * 核对银行卡
     */
    public static final String CHECK_BANK_CARD_URL = "/bill-personal/userBankInfoService/checkStepTwoUserBankInfo";
    /**
     * 查询可用银行卡
     */
    public static final String GET_AVAILABLE_CARD_URL = "/bill-personal/userBankInfoService/queryUserBankInfo";
    /**
     * 银行列表
     */
    public static final String GET_BANK_LIST_URL = "/bill-personal/bankInformationService/queryBankInfoList";
    /**
     * 获取押金的流水信息
     */
    public static final String GET_DEPOSIT_FLOW_URL = "/bill-personal/accountInfoService/queryAccountFlowWaterInfo";
    /**
     * 获取可用余额的流水信息
     */
    public static final String GET_ACCOUNT_FLOW_URL = "/bill-personal/appAccountInfoService/queryAccountAvailableFlowWaterInfoApp";

    /**
     * 解绑银行卡
     */
    public static final String UNBIND_BANK_CARD = "/bill-personal/userBankInfoService/updateUserBankInfo";
    /**
     * 查询绑定的银行卡
     */
    public static final String QUERY_BIND_BANK_CARD = "/bill-personal/userBankInfoService/queryUserBankInfoList";
    /**
     * 提现
     */
    public static final String WITHDRAW_URL = "/bill-personal/payToBankService/addPayToBank";
    /**
     * 钱包信息
     */
    public static final String QUERY_WALLET_INFO = "/bill-personal/accountInfoService/queryWalletInfo";


    /**
     * Unlike its neighbours, this path is served under /tbp-resource-personal rather than
     * /bill-personal.
     */
    public static final String QUERY_MY_DRIVER_AND_VEHICLE = "/tbp-resource-personal/checkPersonalDataService/queryMyDriverAndVehicle";

    /**
     * To C新钱包
     */
    public static final String CURRENT_MONTH_INCOME = "/bill-personal/accountIncomeService/queryIncomeByMonth";
    /**
     * This path and the two below share the accountIncomeService prefix with CURRENT_MONTH_INCOME,
     * so a change to that service prefix must be made on all four.
     */
    public static final String INCOME_CHART_LIST_URL = "/bill-personal/accountIncomeService/queryAccountIncome";
    public static final String INCOME_DAY_OF_MONTH_DETAIL_LIST_URL = "/bill-personal/accountIncomeService/queryAccountDayDetailByMonth";
    public static final String INCOME_MONTH_OF_YEAR_DETAIL_LIST_URL = "/bill-personal/accountIncomeService/queryAccountMonthDetailByYear";
    public static final String DEPOSIT_PAYMENT_LIST_URL = "/bill-personal/paymentOrderService/findDepositPaymentOrderList";
    public static final String DEPOSIT_DETAIL = "/bill-personal/depositManageService/queryDepositDetail";
    public static final String REDUCTION_DETAIL = "/bill-personal/leaseCollectionService/queryLeasePayment";
    public static final String FROZEN_BALANCE_LIST_URL = "/bill-personal/appAccountInfoService/queryAccountFreezingFlowWaterInfoApp";
    /**
     * The only path on /bill-pay, so it goes to a different service root from every other constant
     * here.
     */
    public static final String DRAWBACK_URL = "/bill-pay/marginManageService/refundConfirm";
    /**
     * From here down to QUERYRECORDDETAIL, every path except QUERY_WALLET_WITHDRAW_URL shares the
     * appAccountInfoService prefix with GET_ACCOUNT_FLOW_URL and FROZEN_BALANCE_LIST_URL.
     */
    public static final String WALLET_PROFILE = "/bill-personal/appAccountInfoService/queryTotalBalanceApp";
    public static final String PENDING_ACCOUNT = "/bill-personal/appAccountInfoService/queryStayIncomeApp";
    public static final String PENDING_ACCOUNT_LIST = "/bill-personal/appAccountInfoService/queryAccountStayEntryFlowWaterInfoApp";
    public static final String QUERY_WALLET_WITHDRAW_URL = "/bill-personal/accountInfoService/queryCashWithdrawalResult";
    public static final String QUERYRECORDDETAIL = "/bill-personal/appAccountInfoService/queryAccountStayEntryDetailApp";



}
